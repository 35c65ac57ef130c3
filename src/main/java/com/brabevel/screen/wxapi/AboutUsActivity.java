/*
 * Shows the about page: it sets the layout, lets the title bar's back button close the screen, and
 * puts an AsregardsFrgment built with this activity into the frame.
 */
package com.brabevel.screen.wxapi;

import android.os.Bundle;
import android.view.View;

import com.brabevel.screen.Activity.BaseActivity;
import com.brabevel.screen.Frgment.AsregardsFrgment;
import com.brabevel.screen.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * Hosts the about page.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TitleBarView) findViewById(R.id.id_title_about)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
        // replace rather than add: onCreate runs again after the activity is recreated, and
        // replace swaps out any fragment already in the frame instead of stacking a second one on
        // it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_about_frame, new AsregardsFrgment(this)).commit();
    }
}
