// Stand-in written for this project for the outside library yypermissionlibrary:
// real runtime-permission requests (through a headless support Fragment), overlay and
// Xiaomi background pop-up permission checks, and shortcuts into the system settings.
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class YYPerUtils {

    /** App-ops code of Xiaomi's "open windows from the background" permission. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static void camera(Activity activity, String why, OnPerListener listener) {
        request(activity, why, listener, Manifest.permission.CAMERA);
    }

    public static void sd(Activity activity, String why, OnPerListener listener) {
        request(activity, why, listener,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void sdThree(Activity activity, String why, OnPerListener listener) {
        sd(activity, why, listener);
    }

    public static void sdMIThree(Activity activity, String why, OnPerListener listener) {
        sd(activity, why, listener);
    }

    /** Overlay ("draw over other apps") permission. */
    public static boolean hasOp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return Settings.canDrawOverlays(sContext);
    }

    /** Opens the system page where the user grants the overlay permission. */
    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + sContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /** Background pop-up permission: exists only on Xiaomi phones, so others always pass. */
    public static boolean hasBgOp() {
        if (!isXiaoMi()) return true;
        try {
            AppOpsManager ops = (AppOpsManager) sContext.getSystemService(Context.APP_OPS_SERVICE);
            Method m = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (Integer) m.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), sContext.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isXiaoMi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void gotoSettingByPackName(Activity activity, String pkg) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
        activity.startActivity(intent);
    }

    private static void request(Activity activity, String why, OnPerListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            listener.result(true, "");
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            listener.result(false, why);
            return;
        }
        PerFragment fragment = new PerFragment();
        fragment.mWhy = why;
        fragment.mListener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PerFragment.TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), PerFragment.REQUEST_CODE);
    }

    /** Headless fragment that asks for the permissions and reports the answer once. */
    public static class PerFragment extends Fragment {
        /** Tag under which the fragment is added to the activity's support FragmentManager. */
        public static final String TAG = "YYPerUtils.PerFragment";
        public static final int REQUEST_CODE = 4301;

        String mWhy;
        OnPerListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            OnPerListener listener = mListener;
            mListener = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            }
            if (listener != null) listener.result(granted, granted ? "" : mWhy);
        }
    }
}
