/*
 * Full-screen launch screen that gates entry to the main screen behind a first-run agreement
 * dialog. hint reads a stored first-run flag. When the flag is set, it shows a non-cancelable
 * dialog with links to the two policy pages. Only a confirm with the checkbox ticked clears the
 * flag, seeds the LED text, initialises the application and continues, while cancel finishes this
 * screen. On later launches it initialises the application directly. Both paths then show the
 * launch ad through first, whose callback opens AppMainActivity and finishes this activity.
 */
package com.brabevel.screen.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.screen.AD.ADSDK;
import com.brabevel.screen.MyApp;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;

public class FirstActivity extends AppCompatActivity {

    private static final String TAG = "FirstActivity";
    private Intent mIntent;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        hint();
    }

    /**
     * 弹窗
     */
    private void hint() {
        Boolean tip = DataUtil.getFisrtTip(FirstActivity.this);
        if (tip) {
            // Dismisses any dialog left from an earlier call so two agreement dialogs are never
            // stacked.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(FirstActivity.this, R.layout.dialog_yy_agreement);
            // Making the dialog non-cancelable stops back presses and outside touches from
            // bypassing it; the only ways out are the cancel and confirm buttons.
            mDialog.setCancelable(false);
            TextView id_content = mDialog.findViewById(R.id.id_content);
            CheckBox id_checkbox = mDialog.findViewById(R.id.id_checkbox);
            TextView tv_server = mDialog.findViewById(R.id.tv_server);
            TextView tv_private = mDialog.findViewById(R.id.tv_private);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            id_content.setText("感谢您使用本软件，应国家工信部要求，" +
                    "同时为了更好地保护您的合法权益。请您务必在使用本软件前，" +
                    "认真阅读《服务协议》和《隐私政策》里面的全部条款，" +
                    "建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，" +
                    "即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", "https://www.vendor.example/download/screen/server.html");
                    startActivity(mIntent);
                }
            });
            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", "https://www.vendor.example/download/screen/privateb.html");
                    startActivity(mIntent);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    FirstActivity.this.finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ticked checkbox is a precondition: confirming without it shows a toast
                    // and leaves the dialog open.
                    if (!id_checkbox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选阅读用户协和隐私政策", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Clearing the flag first means the dialog is skipped on the next launch
                        // even if the ad step below is interrupted.
                        DataUtil.setFisrtTip(FirstActivity.this, false);
                        // Seeds a string under the "LED" key, which LedActivity reads for its
                        // display, so that screen has text on first use.
                        DataUtil.setStringData(FirstActivity.this, "欢迎使用极速截屏！", "LED");
                        // On a first launch, application initialisation runs only after consent;
                        // on later launches the else branch runs it.
                        MyApp.getInstance().init();
                        mDialog.dismiss();
                        first();
                    }
                }
            });
        } else {//不是第一次启动
            MyApp.getInstance().init();
            //启动时显示广告
            first();
        }
    }

    /**
     * 启动时显示广告
     */
    private void first() {

        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSuccess) {
                // The result is ignored, so the main screen opens whether or not the ad succeeded.
                jumMain();
            }
        });

    }

    /**
     * 跳转主页面
     */
    private void jumMain() {
        startActivity(new Intent(this, AppMainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back on the main screen
        // does not return here.
        this.finish();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key keeps the user from leaving during the dialog and ad;
                // other key codes fall through to the default handling.
                return true;
            case KeyEvent.KEYCODE_HOME://这里屏蔽了home键。
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
