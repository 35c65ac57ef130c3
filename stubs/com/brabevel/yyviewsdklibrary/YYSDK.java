// Stand-in written for this project for the maker's view/dialog library (yyviewsdklibrary):
// toasts, confirm and list dialogs (android.app.AlertDialog), a full-screen picture dialog,
// plain pages listing the bundled third-party libraries, and a signature check that never passes.
package com.brabevel.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {

    private static final String TAG = "YYSDK";

    /** The outside libraries this app bundles, shown by jumpShareList / jumpShareSDK. */
    private static final String LIBRARIES = "本应用使用以下第三方库：\n"
            + "Glide（图片加载）\n"
            + "greenDAO（本地数据库）\n"
            + "EventBus（应用内消息）\n"
            + "OkHttp（网络请求）\n"
            + "Gson（数据解析）\n"
            + "微信 OpenSDK（微信登录与支付）";

    private static final YYSDK INSTANCE = new YYSDK();

    private Context mContext;

    public enum YToastEnum {
        success, err, warning, info
    }

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context used by the toasts. Call from Application.onCreate. */
    public void init(Application app) {
        mContext = app.getApplicationContext();
    }

    /** Shows msg as a short Toast; from another thread it is posted to the main thread. */
    public static void toast(YToastEnum type, final String msg) {
        final Context context = INSTANCE.mContext;
        if (context == null) {
            Log.w(TAG, "toast before init(): " + type + " " + msg);
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * Confirm dialog: negative button (cancelText) calls onCancel, positive button (sureText)
     * calls onConfirm. cancelable: back key / outside tap closes it; showCancel: whether the
     * negative button is there.
     */
    public void showSure(Context context, String title, String msg, String cancelText, String sureText,
                         boolean cancelable, boolean showCancel,
                         final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) confirmListener.onConfirm();
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelListener != null) cancelListener.onCancel();
                }
            });
        }
        builder.show();
    }

    /**
     * Menu of items next to anchor. This stand-in shows it as a list dialog (icons and anchor
     * are not used).
     */
    public void showPopup(Context context, String[] items, int[] icons, View anchor, OnSelectListener listener) {
        showList(context, null, items, listener);
    }

    /** List menu with an optional title (null for none). */
    public void showBottomListMenu(Activity activity, String title, String[] items, OnSelectListener listener) {
        showList(activity, title, items, listener);
    }

    private void showList(Context context, String title, final String[] items, final OnSelectListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onSelect(which, items[which]);
                    }
                })
                .show();
    }

    /**
     * Full-screen picture: bitmap, or the view's current drawable when bitmap is null. A tap
     * closes it; cancelable lets the back key close it too.
     */
    public void showBigImg(Context context, ImageView view, Bitmap bitmap, boolean cancelable) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(context);
        big.setBackgroundColor(Color.BLACK);
        big.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (bitmap != null) {
            big.setImageBitmap(bitmap);
        } else if (view != null && view.getDrawable() != null) {
            Drawable drawable = view.getDrawable();
            Drawable.ConstantState state = drawable.getConstantState();
            big.setImageDrawable(state != null ? state.newDrawable() : drawable);
        }
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(big);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** Personal-information sharing list (a plain dialog in this stand-in). */
    public void jumpShareList(Activity activity) {
        showLibraries(activity, "个人信息共享清单");
    }

    /** Third-party SDK list (a plain dialog in this stand-in). */
    public void jumpShareSDK(Activity activity) {
        showLibraries(activity, "第三方SDK清单");
    }

    private void showLibraries(Activity activity, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(LIBRARIES)
                .setPositiveButton("确定", null)
                .show();
    }

    /** Release-signature check: this stand-in holds no signature data, so it never passes. */
    public boolean isRightSign(SignEnum sign) {
        return false;
    }
}
