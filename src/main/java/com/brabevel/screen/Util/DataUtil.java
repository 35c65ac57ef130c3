/*
 * Reads and writes the app's flags and strings in one private SharedPreferences file. It also
 * holds helpers that save a bitmap, read the version name, and open the mail and share screens.
 * Every setter uses apply, so getters see the new value at once while the disk write finishes in
 * the background.
 */
package com.brabevel.screen.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.brabevel.screen.R;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

/**
 * The app's stored flags and strings (one SharedPreferences file), and saving or sending out what
 * the app makes.
 */
public class DataUtil {

    /**
     * Looked up on each call; Android caches the instance per file name, so repeated lookups are
     * cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    //第一次启动：同意协议前为true
    public static boolean getFisrtTip(Context context) {
        return sp(context).getBoolean("first_tip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        sp(context).edit().putBoolean("first_tip", value).apply();
    }

    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean("first_data", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("first_data", value).apply();
    }

    /**
     * A switch setting ("float", "vibration"); on until the user turns it off.
     */
    public static boolean getdyp(Context context, String key) {
        // Any key never written reads true, so a new switch starts on; e.g. getdyp(ctx,
        // "vibration") is true until setdyp(ctx, false, "vibration") runs.
        return sp(context).getBoolean(key, true);
    }

    public static void setdyp(Context context, boolean value, String key) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    //悬浮球开关，与设置页的"float"同一个值
    public static boolean getFloatRecord(Context context) {
        // Shares the "float" key, so MyApp.showMenu and this getter always agree.
        return getdyp(context, "float");
    }

    public static void setFloatRecord(Context context, boolean value) {
        setdyp(context, value, "float");
    }

    public static String getStringData(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setStringData(Context context, String value, String key) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getUserID(Context context) {
        return getStringData(context, "userID");
    }

    public static void setUserID(Context context, String userID) {
        setStringData(context, userID, "userID");
    }

    /**
     * Saves the bitmap as a PNG in the app's picture folder and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap) {
        // The file name is TimeUtils.createID plus ".png"; MyApp stores the returned path as the
        // link of an IMG_SRC_BEAN row.
        return ImgUtil.saveBitmpToFile(bitmap, new File(ImgUtil.appDir(Environment.DIRECTORY_PICTURES), TimeUtils.createID() + ".png"));
    }

    public static String getAppVersionName(Context context) {
        try {
            // Any failure, such as the package not being found, yields an empty version name
            // instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //意见反馈
    public static void sendMail(Context context) {
        try {
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps; when none exists,
            // startActivity throws and the catch shows a warning toast.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The body lists the phone's brand, model and Android release after labels taken from
            // string resources.
            String str = context.getString(R.string.pbb) + Build.BRAND + "\n" +
                    context.getString(R.string.pdn) + Build.MODEL + "\n" +
                    "【手机版本】: Android" + Build.VERSION.RELEASE + "\n" +
                    context.getString(R.string.qsn);
            data.setData(Uri.parse("mailto:" + "feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.bmd) + getAppVersionName(context));
            data.putExtra(Intent.EXTRA_TEXT, str);
            context.startActivity(data);
        } catch (Exception ex) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            ex.printStackTrace();
        }
    }

    //分享应用
    public static void shareapk(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + context.getPackageName());
        intent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain text instead of using a
        // default.
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
