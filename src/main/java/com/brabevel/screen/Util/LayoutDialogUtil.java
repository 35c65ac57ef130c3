package com.brabevel.screen.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.brabevel.screen.R;

/**
 * The app's dialogs. Confirm dialogs are android.app.AlertDialogs: the left (negative) button
 * reports false, the right (positive) one true.
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    public interface OnSureListener {
        void result(boolean isSuccess);
    }

    /**
     * Shows a dialog holding the layout, centred, without a title.
     */
    public static Dialog createDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a dialog holding the layout at the bottom of the screen, full width.
     */
    public static Dialog createBottomDailog(Context context, int layout) {
        Dialog dialog = createDailog(context, layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * @param showTitle  false leaves the title out
     * @param showCancel false leaves the left button out, so only the right one can answer
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg,
                                      boolean showTitle, boolean showCancel, String cancelText,
                                      String sureText, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        if (showTitle) {
            builder.setTitle(title);
        }
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.show();
    }

    /**
     * Asks to open the overlay permission that the float ball needs.
     */
    public static void showSureHint(Context context, OnResultClickListener listener) {
        showSureDialog(context, true, "温馨提示", "截屏需要悬浮球，请开启悬浮窗权限", true, true,
                "取消", "前往开启", listener);
    }

    /**
     * Edits the LED text: "确定" stores it under "LED" and reports true; "取消" reports false.
     */
    public static void LedWindows(final Context context, String text, final OnSureListener listener) {
        final Dialog dialog = createDailog(context, R.layout.dialog_led);
        final EditText edit = dialog.findViewById(R.id.id_led_edit);
        edit.setText(text);
        dialog.findViewById(R.id.id_led_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtil.setStringData(context, edit.getText().toString(), "LED");
                dialog.dismiss();
                listener.result(true);
            }
        });
        dialog.findViewById(R.id.id_led_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(false);
            }
        });
    }
}
