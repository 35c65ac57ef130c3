package com.brabevel.screen.AD;

import android.content.Context;

/**
 * Ad set-up and flags. No ad network is here: showAD is a plain stand-in that reports at once
 * that no ad was shown.
 */
public class ADSDK {

    //广点通版本：不显示账号相关的界面
    public static boolean mIsGDT = false;
    //审核中：隐藏鼓励（看广告）入口
    public static boolean isCheck = false;
    //网页（协议、隐私政策）地址
    public static String HOST = "https://www.docs-host.example/download/screen";
    //设备ID前缀
    public static String appFlag = "screen";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }

    public void showAD(Context context, boolean isStart, OnADFinishListener listener) {
        listener.result(false);
    }
}
