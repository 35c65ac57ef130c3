/*
 * Keeps the signed-in user's state in a private SharedPreferences file named YYPaySDK, one key per
 * value, behind static getters and setters reachable with any Context. An empty session ID counts
 * as logged out: checkLogin and checkVIP send the user to LoginActivity or PayVIPActivity from it,
 * and loginOut resets the keys. The singleton owns the WeChat API object used by loginWx and
 * WXEntryActivity, and a SecureRandom builds the session and order IDs.
 */
package com.brabevel.screen.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brabevel.screen.MyApp;
import com.brabevel.screen.Util.LayoutDialogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user: session, VIP state and expiry, login type and WeChat profile, all stored on
 * the phone; the WeChat SDK entry; the login and VIP prompts.
 */
public class YYPaySDK {

    //微信开放平台AppID，与下单时一致
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /**
     * Alphabet of getRandomString: 26 lower-case letters, 26 upper-case letters and 10 digits, 62
     * characters in all.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Built eagerly, and the constructor is private, so getInstance always returns this one object
     * and mApi is shared.
     */
    private static final YYPaySDK ourInstance = new YYPaySDK();
    /**
     * Null until the first getApi call.
     */
    private IWXAPI mApi;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * Every key lives in the same private file; apply updates memory at once and writes to disk in
     * the background.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    public static String getSessionID(Context context) {
        return sp(context).getString("session_id", "");
    }

    public static void setSessionID(Context context, String value) {
        sp(context).edit().putString("session_id", value).apply();
    }

    public static boolean getVip(Context context) {
        return sp(context).getBoolean("vip", false);
    }

    public static void setVip(Context context, boolean value) {
        sp(context).edit().putBoolean("vip", value).apply();
    }

    public static String getOffTime(Context context) {
        return sp(context).getString("off_time", "");
    }

    public static void setOffTime(Context context, String value) {
        // A null expiry is stored as "", so getOffTime never hands back null.
        sp(context).edit().putString("off_time", value == null ? "" : value).apply();
    }

    public static boolean getLoginByWx(Context context) {
        return sp(context).getBoolean("login_by_wx", false);
    }

    public static void setLoginByWx(Context context, boolean value) {
        sp(context).edit().putBoolean("login_by_wx", value).apply();
    }

    /**
     * Only written here; nothing in this class reads has_regist, and loginOut leaves it as it is.
     */
    public static void setUserHasRegist(Context context, boolean value) {
        sp(context).edit().putBoolean("has_regist", value).apply();
    }

    public static String getWxID(Context context) {
        return sp(context).getString("wx_id", "");
    }

    public static void setWxID(Context context, String value) {
        sp(context).edit().putString("wx_id", value).apply();
    }

    public static String getWxNickName(Context context) {
        return sp(context).getString("wx_nick_name", "");
    }

    public static void setWxNickName(Context context, String value) {
        sp(context).edit().putString("wx_nick_name", value).apply();
    }

    public static String getWxImg(Context context) {
        return sp(context).getString("wx_img", "");
    }

    public static void setWxImg(Context context, String value) {
        sp(context).edit().putString("wx_img", value).apply();
    }

    /**
     * Opens the login screen and returns true when nobody is logged in.
     */
    public boolean checkLogin(Activity activity) {
        // Reads through the application context, so the answer is the same whichever activity
        // asks.
        if (getSessionID(MyApp.getContext()).isEmpty()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Tells a free user what needs VIP and offers the VIP screen (after login).
     */
    public static void checkVIP(final Activity activity, String msg) {
        LayoutDialogUtil.showSureDialog(activity, true, "温馨提示", msg, true, true, "取消", "开通会员",
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        // checkLogin runs only after the right button; when it opens the login
                        // screen it returns true and the VIP screen is skipped, so a logged-out
                        // user must log in and ask again.
                        if (isSure && !getInstance().checkLogin(activity)) {
                            activity.startActivity(new Intent(activity, PayVIPActivity.class));
                        }
                    }
                });
    }

    public IWXAPI getApi() {
        // Created on the first call and registered once, at creation; every later call reuses it.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(MyApp.getContext(), WX_APP_ID, true);
            mApi.registerApp(WX_APP_ID);
        }
        return mApi;
    }

    /**
     * Asks WeChat for a login; its answer comes to WXEntryActivity.
     */
    public void loginWx() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the profile scope; the state string comes back unchanged in WeChat's answer.
        req.scope = "snsapi_userinfo";
        req.state = "screen_login";
        getApi().sendReq(req);
    }

    /**
     * Forgets the session, VIP state and WeChat profile; the device ID stays.
     */
    public void loginOut() {
        // Leaves has_regist and the device ID kept by DataUtil untouched; DelUserActivity clears
        // the latter itself.
        Context context = MyApp.getContext();
        setSessionID(context, "");
        setVip(context, false);
        setOffTime(context, "");
        setLoginByWx(context, false);
        setWxID(context, "");
        setWxNickName(context, "");
        setWxImg(context, "");
    }

    public void showSureDialog(Context context, boolean cancelable, String title, String msg,
                               boolean showTitle, boolean showCancel, String cancelText,
                               String sureText, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(context, cancelable, title, msg, showTitle, showCancel,
                cancelText, sureText, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        // Adapts the util's listener type to this class's own, passing the answer
                        // on unchanged.
                        listener.result(isSure);
                    }
                });
    }

    /**
     * A length of 0 gives ""; a negative length makes the StringBuilder constructor throw.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String createSessionID() {
        // A 13-digit millisecond time followed by 16 random characters gives 29 characters.
        return System.currentTimeMillis() + getRandomString(16);
    }

    public static String createWxPayID() {
        // The prefix names the payment way: 2 + 13 + 8 = 23 characters here, and 24 for the "zfb"
        // order IDs below.
        return "wx" + System.currentTimeMillis() + getRandomString(8);
    }

    public static String createZfbPayID() {
        return "zfb" + System.currentTimeMillis() + getRandomString(8);
    }

    public static String getCurrentTime() {
        // A 19-character stamp in the device's time zone; Locale.CHINA sets how the digits are
        // written, not the zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
