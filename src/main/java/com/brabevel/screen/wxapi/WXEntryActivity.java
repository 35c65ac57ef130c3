/*
 * Receives WeChat's answers through the SDK's handleIntent: a successful login stores the WeChat
 * open ID and posts the auth code on EventBus, and then the screen closes.
 */
package com.brabevel.screen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.screen.wxapi.Bean.LoginWxSuccessBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The callback screen the WeChat SDK opens with WeChat's answer: a login that WeChat allowed is
 * told to the login screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YYPaySDK.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer when this activity is reused.
        setIntent(intent);
        YYPaySDK.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth answer is passed on; a cancel, a refusal or any other answer type
        // just closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            YYPaySDK.setWxID(this, resp.openId);
            EventBus.getDefault().post(new LoginWxSuccessBean(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
