/*
 * Hosts a bottom navigation bar that swaps one of three fragments into a single frame container.
 * onCreate inflates the layout, looks up the container and the navigation view, then builds the
 * three fragments once and wires the selection listener. The fragment instances are kept in fields
 * and reused on each switch rather than recreated. Selecting the first item in code at the end
 * makes the first fragment appear on launch.
 */
package com.brabevel.screen.Activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.brabevel.screen.Frgment.AsregardsFrgment;
import com.brabevel.screen.Frgment.ScreenFrgment;
import com.brabevel.screen.Frgment.ToolFrgment;
import com.brabevel.screen.R;

public class AppMainActivity extends BaseActivity {


    private static final String TAG = "AppMainActivity";
    private FrameLayout mIdMainFramelayout;
    private ScreenFrgment mScreenFrgment;
    private AsregardsFrgment mAsregardsFrgment;
    private BottomNavigationView mNavigation;
    private ToolFrgment mToolFrgment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        // initView must run before navigation, because navigation dereferences mNavigation, which
        // stays null until the lookup has run.
        initView();
        navigation();
    }

    /**
     * 底部导航
     */
    private void navigation() {
        mScreenFrgment = new ScreenFrgment(AppMainActivity.this);
        mToolFrgment = new ToolFrgment(AppMainActivity.this);
        mAsregardsFrgment = new AsregardsFrgment(AppMainActivity.this);
        /**
         * 切换
         */
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            /**
             * 点击切换
             */
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_plus:
                        // replace removes whatever fragment is in the container.
                        // commitAllowingStateLoss lets the switch go through even after state has
                        // been saved, at the cost of that change not being restored.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mScreenFrgment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_tool:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mToolFrgment).commitAllowingStateLoss();
                        break;
                    case R.id.id_asregards:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mAsregardsFrgment).commitAllowingStateLoss();
                        break;
                }
                // Returning true for every item, including ids that match no case, marks the
                // tapped item as selected.
                return true;
            }
        });
        // Setting the selected id fires the listener above, so this line has to come after
        // setOnNavigationItemSelectedListener for the first fragment to be shown.
        mNavigation.setSelectedItemId(R.id.id_plus);
    }


    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);

    }


}
