package com.brabevel.screen.wxapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.brabevel.screen.AD.ADSDK;
import com.brabevel.screen.MyApp;
import com.brabevel.screen.Util.DataUtil;

import java.util.UUID;

/**
 * The device facts the account server is told.
 */
public class PhoneUtil {

    /**
     * The device ID: ADSDK.appFlag and this device's ANDROID_ID, stored; after
     * DataUtil.setUserID(context, "") the next call gives the same ID again.
     */
    public static String getIMEI(Context context) {
        String id = DataUtil.getUserID(context);
        if (id.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                // A host without an ANDROID_ID: its build fingerprint, which is the same on every call.
                androidId = UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes()).toString().replace("-", "").substring(0, 16);
            }
            id = ADSDK.appFlag + androidId;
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
