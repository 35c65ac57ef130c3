// Stand-in written for this project for the outside library umeng common SDK
// (com.umeng.commonsdk): only the package-name lookup the app calls.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {

    private DeviceConfig() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
