package com.brabevel.screen.wxapi;

import android.content.Context;
import android.os.Build;

import com.brabevel.screen.AD.ADSDK;
import com.brabevel.screen.MyApp;
import com.brabevel.screen.Util.DataUtil;

import java.util.UUID;

/**
 * The device facts the account server is told.
 */
public class PhoneUtil {

    /**
     * The device ID: made once (ADSDK.appFlag and a random part) and stored; after
     * DataUtil.setUserID(context, "") the next call makes a new one.
     */
    public static String getIMEI(Context context) {
        String id = DataUtil.getUserID(context);
        if (id.isEmpty()) {
            id = ADSDK.appFlag + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            DataUtil.setUserID(context, id);
        }
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersion() {
        return DataUtil.getAppVersionName(MyApp.getContext());
    }

    public static String getAPPVersionName() {
        return getVersion();
    }
}
