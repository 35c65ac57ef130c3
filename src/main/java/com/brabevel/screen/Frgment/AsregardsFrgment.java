/*
 * An about-page fragment in which each row starts a separate action: a feedback mail, sharing the
 * app, policy and agreement pages shown in WebViewActivity, a version dialog, an exit confirmation
 * and an ad-watching row. The ad row is hidden while ADSDK.isCheck is true. Every handler uses
 * mContext, which comes from the constructor or from onAttach. The version dialog's confirm button
 * opens an app market: a search by app name on Xiaomi devices, or a details page by package name
 * elsewhere.
 */
package com.brabevel.screen.Frgment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.brabevel.screen.AD.ADSDK;
import com.brabevel.screen.Activity.WebViewActivity;
import com.brabevel.screen.MyApp;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

//关于页
public class AsregardsFrgment extends Fragment {
    private Context mContext;
    private Activity mActivity;
    /**
     * Shared by the privacy and service handlers; each click replaces it with a new Intent.
     */
    private Intent mIntent;

    public AsregardsFrgment() {

    }

    /**
     * mContext is set here and again in onAttach; the click handlers and the update dialog use
     * it, also after the framework recreates the fragment with the no-argument constructor.
     */
    public AsregardsFrgment(Context context) {
        mContext=context;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for getMyActivity and the context; this deprecated overload receives the host
        // activity.
        super.onAttach(activity);
        mActivity=activity;
        mContext=activity;
    }

    /**
     * Returns the activity recorded by the latest onAttach, or null before the first attach.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes on the root element of the XML are
        // not applied.
        View view =inflater.inflate(R.layout.fragment_asregards,null);
        LinearLayout idBtEncourage = view.findViewById(R.id.id_bt_encourage);
        LinearLayout idBtQuetion = view.findViewById(R.id.id_bt_quetion);
        LinearLayout idBtShare = view.findViewById(R.id.id_bt_share);
        LinearLayout idPrivate = view.findViewById(R.id.id_private);
        LinearLayout idServer = view.findViewById(R.id.id_server);
        LinearLayout idBtUpdate = view.findViewById(R.id.id_bt_update);
        TextView idBtExit = view.findViewById(R.id.id_bt_exit);

        // ADSDK.isCheck is read only when the view is created, so a later change takes effect the
        // next time the view is built.
        if (ADSDK.isCheck) {
            idBtEncourage.setVisibility(View.GONE);
        }else{
            idBtEncourage.setVisibility(View.VISIBLE);
        }

        idBtQuetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtil.sendMail(mContext);
            }
        });

        idBtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUtil.shareapk(mContext);
            }
        });

        idPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebViewActivity receives the page heading in "title" and the address to load in
                // "url".
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "https://www.docs-host.example/download/screen/privateb.html");
                startActivity(mIntent);
            }
        });

        idServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", "https://www.docs-host.example/download/screen/server.html");
                startActivity(mIntent);
            }
        });

        idBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogUpdate();
            }
        });


        idBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true result from the confirm dialog exits, through MyApp's exit; any
                // other result leaves the app running.
                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean boo) {
                        if (boo) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });

        idBtEncourage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thanks toast is shown whether or not isSuccess is true.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isSuccess) {
                        ToastUtil.success("感谢支持！！");
                    }
                });
            }
        });
        return view;
    }

    private void showDialogUpdate() {
        // The message is the installed version name; the confirm button is labelled for checking
        // updates.
        YYSDK.getInstance().showSure(mContext, "关于", DataUtil.getAppVersionName(mContext), "取消", "检查更新", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // No version comparison is made here: confirming shows this toast and then opens
                // the market.
                YYSDK.toast(YYSDK.YToastEnum.success, "已是最新版本！");
                //返回到应用市场
                if (YYPerUtils.isXiaoMi()) {
                    try {
                        Uri uri = Uri.parse("market://search?q=" + getString(R.string.app_name));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK together with CLEAR_TOP starts the market in a new task instead
                        // of the fragment's own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.err("搜索失败");
                    }
                } else {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + DeviceConfig.getPackageName(mContext));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.err("搜索失败");
                    }
                }
            }
        }, new OnCancelListener() {
            // Cancel only closes the dialog; no other action is taken.
            @Override
            public void onCancel() {

            }
        });
    }

}
