/*
 * Shows a warning text and a delete button; after the user confirms in a dialog, it logs out
 * through YYPaySDK, clears the stored user ID, reports success and closes. Leaving through the
 * title bar's back button or refusing in the dialog changes nothing.
 */
package com.brabevel.screen.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevel.screen.Activity.BaseActivity;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * Deletes the account after a confirm: logs out and forgets the stored user.
 */
public class DelUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_user);
        ((TextView) findViewById(R.id.id_del_msg)).setText("注销后，本机的登录信息和会员记录将被清除，且不可恢复。");
        ((TitleBarView) findViewById(R.id.id_title_del)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        findViewById(R.id.id_del_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelable is true, so the back key closes the dialog without calling the
                // listener at all.
                LayoutDialogUtil.showSureDialog(DelUserActivity.this, true, "温馨提示", "您确定要注销账号吗？",
                        true, true, "取消", "确定注销", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                // Only the right button acts; the left one reports false and
                                // nothing happens.
                                if (isSure) {
                                    YYPaySDK.getInstance().loginOut();
                                    // Clears the device ID that PhoneUtil.getIMEI stored; its next
                                    // call rebuilds the same ID from ADSDK.appFlag and ANDROID_ID.
                                    DataUtil.setUserID(DelUserActivity.this, "");
                                    ToastUtil.success("账号已注销");
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
