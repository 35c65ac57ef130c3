/*
 * Lets the user pick a VIP level with radio buttons and pay for it with WeChat or Alipay; both pay
 * buttons share onClick, which looks up the checked level's number, price and name and hands them
 * to HttpUtilXYPro. After an Alipay payment reports success, the user record is fetched again.
 */
package com.brabevel.screen.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.brabevel.screen.AD.OnBasicListener;
import com.brabevel.screen.Activity.BaseActivity;
import com.brabevel.screen.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * VIP levels, paid through WeChat or Alipay by the account server's order.
 */
public class PayVIPActivity extends BaseActivity implements View.OnClickListener {

    //会员等级：等级、金额、说明，与单选按钮同序
    private static final String[][] LEVELS = {{"1", "9.9", "月度会员"}, {"2", "49.9", "年度会员"}, {"3", "99.9", "永久会员"}};
    /**
     * Its radio buttons must be its direct children, in the same order as LEVELS.
     */
    private RadioGroup mIdVipGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        mIdVipGroup = findViewById(R.id.id_vip_group);
        findViewById(R.id.id_pay_wx).setOnClickListener(this);
        findViewById(R.id.id_pay_zfb).setOnClickListener(this);
        ((TitleBarView) findViewById(R.id.id_title_pay)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
    }

    @Override
    public void onClick(View v) {
        // The index comes from the checked button's place among the group's children, not from its
        // ID: with the second button checked, index 1 picks {"2", "49.9", "年度会员"}.
        String[] level = LEVELS[mIdVipGroup.indexOfChild(findViewById(mIdVipGroup.getCheckedRadioButtonId()))];
        if (v.getId() == R.id.id_pay_wx) {
            HttpUtilXYPro.getInstance().wxPay(level[0], level[1], level[2]);
        } else {
            HttpUtilXYPro.getInstance().zfbPay(level[0], level[1], level[2], new OnBasicListener() {
                @Override
                public void result(boolean isSuccess, String alipayCode) {
                    // The Alipay app takes the order; afterwards the VIP state is read again from
                    // the server.
                    if (isSuccess) {
                        HttpUtilXYPro.getInstance().findUserBean(null, null);
                    }
                }
            });
        }
    }
}
