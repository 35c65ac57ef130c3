/*
 * Drives the login screen: it binds its views, requires the agreement checkbox to be ticked before
 * either login path starts, and finishes itself once the server registration call reports success.
 * The local-device path asks for storage permission through YYPerUtils, clears the stored user ID
 * and posts a LoginDevSuccessBean on the default EventBus. The WeChat path checks that the app is
 * installed and calls YYPaySDK.loginWx(). Both bean types are handled by main-thread subscribers
 * that record the login type, show a loading dialog and call regist with "phone" or "wx". The
 * activity is registered with EventBus from onCreate until onDestroy, so it receives these events
 * only in that span.
 */
package com.brabevel.screen.wxapi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.screen.AD.ADSDK;
import com.brabevel.screen.MyApp;
import com.brabevel.screen.AD.OnBasicListener;
import com.brabevel.screen.Activity.BaseActivity;
import com.brabevel.screen.Activity.WebViewActivity;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.screen.Util.StateBarUtil;
import com.brabevel.screen.wxapi.Bean.LoginDevSuccessBean;
import com.brabevel.screen.wxapi.Bean.LoginWxSuccessBean;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.MyButtomView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 * 1.本机登录 逻辑处理
 * 2.微信登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
   private static final String TAG = "LoginActivity";
    /**
     * These views are bound in initView and stay null until onCreate has called it.
     */
    LinearLayout mIdRemain;
    ImageView mIdBack;
    LinearLayout mIdLoginWx;
    LinearLayout mIdLoginPhone;
    CheckBox mIdCheckbox;
    TextView mDServer;
    TextView mDPrivate;
    LinearLayout mIdCheckboxLayout;
    /**
     * Shared by both web-page clicks and overwritten on each one, so it only holds the most
     * recently started intent.
     */
    private Intent mIntent;
    private ImageView mLoginHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_login);
        // Must run before the StateBarUtil calls, because setPadding receives mIdRemain and needs
        // it already found.
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Guarded to API 23 and above because the light-status-bar flag does not exist
            // earlier; together the flags let content draw under the status bar with dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Needed for both onMessageEvent subscribers; a bean posted before this line would not
        // reach this activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginWxSuccessBean message) {//微信登录成功
        // The login type is stored before the network call, so it stays set even when regist
        // fails.
        YYPaySDK.setLoginByWx(MyApp.getContext(),true);
        LoadingDialog.show(LoginActivity.this, LoadingDialog.DialogType.CENTER,true,"登录中……");
        HttpUtilXYPro.getInstance().regist("wx", new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                // The dialog is hidden in both outcomes; on failure the activity stays open for
                // another attempt, and a fixed message is shown instead of msg.
                LoadingDialog.hidden();
                if (isSuccess){
                    LoginActivity.this.finish();
                    ToastUtil.success("微信登录成功！");
                } else {
                    ToastUtil.err("登录失败，请检查手机网络或重启一次APP！");
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginDevSuccessBean message) {//本机登录成功
        // Mirrors the WeChat handler but stores false and registers with "phone".
        YYPaySDK.setLoginByWx(MyApp.getContext(),false);
        LoadingDialog.show(LoginActivity.this, LoadingDialog.DialogType.CENTER,true,"登录中……");
        HttpUtilXYPro.getInstance().regist("phone", new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                LoadingDialog.hidden();
                if (isSuccess){
                    ToastUtil.success("登录本机成功！");
                    LoginActivity.this.finish();
                } else {
                    // Unlike the WeChat path, the failure text comes straight from regist's msg.
                    ToastUtil.err(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销activity主动注销
        EventBus.getDefault().unregister(this);
    }


    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdBack = findViewById(R.id.id_back);
        mIdLoginWx = findViewById(R.id.id_login_wx);
        mIdLoginPhone = findViewById(R.id.id_login_phone);
        mIdCheckbox = findViewById(R.id.id_checkbox);
        mDServer = findViewById(R.id.d_server);
        mDPrivate = findViewById(R.id.d_private);
        mIdCheckboxLayout = findViewById(R.id.id_checkbox_layout);
        mIdBack.setOnClickListener(this);
        mIdLoginWx.setOnClickListener(this);
        mIdLoginPhone.setOnClickListener(this);
        mIdCheckbox.setOnClickListener(this);
        mDServer.setOnClickListener(this);
        mDPrivate.setOnClickListener(this);
        mIdCheckboxLayout.setOnClickListener(this);
        mLoginHelp=findViewById(R.id.login_help);
        mLoginHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view wired in initView shares this listener, and the branch is chosen by
        // view ID.
        switch (v.getId()) {

            case R.id.login_help:
                final Dialog dialog=LayoutDialogUtil.createBottomDailog(this,R.layout.http_dialog_buttom_vip_help);
                LinearLayout idHideVipHelp=dialog.findViewById(R.id.id_hide_vip_help);
                // The help section inside the bottom dialog is hidden when ADSDK.mIsGDT is true
                // and shown otherwise; both dialog buttons only dismiss it.
                if (ADSDK.mIsGDT){
                    idHideVipHelp.setVisibility(View.GONE);
                } else {
                    idHideVipHelp.setVisibility(View.VISIBLE);
                }
                MyButtomView idMyButtomView = dialog.findViewById(R.id.id_my_buttomview);
                idMyButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSureClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.d_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title","《隐私政策》");
                // The path is appended to ADSDK.HOST with no separator check, so a HOST ending in
                // a slash would produce a double slash.
                mIntent.putExtra("url", ADSDK.HOST +"/private.html");
                startActivity(mIntent);
                break;
            case R.id.d_server:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title","《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST +"/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_checkbox_layout:
                // Tapping the surrounding layout toggles the checkbox, just like tapping the box
                // itself.
                if (mIdCheckbox.isChecked()){
                    mIdCheckbox.setChecked(false);
                } else {
                    mIdCheckbox.setChecked(true);
                }
                break;
            case R.id.id_back:
                finish();
                break;
            case R.id.id_login_phone:
                // The return leaves onClick entirely, so no permission request is made until
                // consent is ticked.
                if (!mIdCheckbox.isChecked()){
                    ToastUtil.err("请先勾选并阅读隐私政策后再登录");
                    return;
                }
                YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地配置文件、历史记录、用于实现本机登录", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String msg) {
                        if (isSuccess){
                            // The stored user ID is cleared to an empty string before the bean is
                            // posted. If permission is refused, nothing happens and no message is
                            // shown.
                            DataUtil.setUserID(MyApp.getContext(),"");
                            // Posting from the listener is safe for the UI work in the subscriber,
                            // because ThreadMode.MAIN delivers it on the main thread.
                            EventBus.getDefault().post(new LoginDevSuccessBean(true));
                        }
                    }
                });

                break;
            case R.id.id_login_wx:
                if (!mIdCheckbox.isChecked()){
                    ToastUtil.err("请先勾选并阅读隐私政策后再登录");
                    return;
                }

                // The check goes through the SDK's API object; if it reports no install, the login
                // is not started.
                if (!YYPaySDK.getInstance().getApi().isWXAppInstalled()){
                    ToastUtil.warning("请先下载安装微信！");
                    return;
                }
                YYPaySDK.getInstance().loginWx();
                break;
        }
    }

    /**
     * Walks every package from getInstalledPackages(0) and returns true on the first exact
     * package-name match. A null or empty list returns false.
     */
    public boolean hasInstallWx(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> infos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                PackageInfo info = infos.get(i);
                String pn = info.packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

//通过包名打开应用市场
    public void openAPPByMark(Context context, String packageName) {
        try {
            // Builds a market: URI for the given package; if no activity can handle it, the
            // exception is caught and only printed, so the user sees nothing.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
