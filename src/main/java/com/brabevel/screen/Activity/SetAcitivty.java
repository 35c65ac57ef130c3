/*
 * Shows a settings screen with two switches, each backed by a boolean stored through DataUtil
 * under the key "float" or "vibration". onCreate sets the layout, binds the views with Butter
 * Knife and only then calls openClick. openClick makes the title bar's back button close the
 * screen, sets each switch from its stored value and attaches change listeners. Turning the float
 * switch on or off also shows or hides the floating view and posts a ChangeFloatBean event. The
 * vibration switch only saves its value.
 */
package com.brabevel.screen.Activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.brabevel.screen.Bean.ChangeFloatBean;
import com.brabevel.screen.R;
import com.brabevel.screen.Util.DataUtil;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class SetAcitivty extends BaseActivity {


    @Bind(R.id.id_title_set)
    TitleBarView mIdTitleSet;
    @Bind(R.id.id_set_float)
    MyNameDetailView mIdSetFloat;
    @Bind(R.id.id_set_voice)
    MyNameDetailView mIdSetVoice;
    private static final String TAG = "SetAcitivty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // This must run before openClick, because the listeners are attached to fields that stay
        // null until they are bound.
        ButterKnife.bind(this);
        openClick();
    }

    private void openClick() {
        mIdTitleSet.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                SetAcitivty.this.finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });


        // The switch takes its starting state from the stored flag, and this is set before the
        // listener is attached.
        if (DataUtil.getdyp(this, "float")) {
            mIdSetFloat.setChecked(true);
        } else {
            mIdSetFloat.setChecked(false);
        }
        mIdSetFloat.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean ischeck) {
                if (ischeck) {
                    // The SDK call and the stored flag change together, so the next time this
                    // screen opens the switch matches whether the view is shown.
                    YYFloatViewSDK.getInstance().show("locationMove");
                    DataUtil.setdyp(SetAcitivty.this, true, "float");
                } else {
                    YYFloatViewSDK.getInstance().hide("locationMove");
                    DataUtil.setdyp(SetAcitivty.this, false, "float");
                }
                // This is posted on every toggle, both on and off, after the flag has been
                // written.
                EventBus.getDefault().post(new ChangeFloatBean());
            }
        });

        if (DataUtil.getdyp(this, "vibration")) {
            mIdSetVoice.setChecked(true);
        } else {
            mIdSetVoice.setChecked(false);
        }
        mIdSetVoice.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean ischeck) {
                if (ischeck) {
                    // Only the stored flag changes here, and nothing else is notified.
                    DataUtil.setdyp(SetAcitivty.this, true, "vibration");
                } else {
                    DataUtil.setdyp(SetAcitivty.this, false, "vibration");
                }
            }
        });
    }

}
