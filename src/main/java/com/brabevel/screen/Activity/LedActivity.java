/*
 * Shows the stored LED text in a scrolling LED view in landscape. On create the text is read from
 * storage under the "LED" key. Tapping the view opens an edit dialog seeded with the current text.
 * When the dialog reports back, the view is reloaded from storage under that same key.
 */
package com.brabevel.screen.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.brabevel.marqueeviewsdklibrary.Core.LED.LEDTextView;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class LedActivity extends BaseActivity {


    TitleBarView mIdTitleLed;
    LEDTextView mIdLedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);
        initView();
        // Requesting landscape while another orientation is in effect can make the system recreate
        // the activity, which runs onCreate again.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        super.onResume();
        String ledData = DataUtil.getStringData(LedActivity.this, "LED");
        mIdLedView.setText(ledData);
        inView();

    }


    /**
     * 监听
     */
    private void inView() {
        mIdTitleLed.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                LedActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        mIdLedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is seeded with the text currently shown, not re-read from storage.
                String ledText = mIdLedView.getLedText().toString();
                LayoutDialogUtil.LedWindows(LedActivity.this, ledText, new LayoutDialogUtil.OnSureListener() {
                    @Override
                    public void result(boolean isSuccess) {
                        Log.d("LedActivity", "isSure:" + isSuccess);
                        // The text is read back from storage whatever isSuccess is, so a cancelled
                        // dialog just redisplays the stored value.
                        String ledData = DataUtil.getStringData(LedActivity.this, "LED");
                        mIdLedView.setText(ledData);
                        initView();

                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // inView runs before initView here, relying on the fields already set in onCreate; the
        // lookups then return the same views.
        inView();
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mIdTitleLed = findViewById(R.id.id_title_led);
        mIdLedView = findViewById(R.id.id_led_view);
    }
}
