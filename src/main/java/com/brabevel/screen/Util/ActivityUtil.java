/*
 * Starts the given screen class from an activity with an explicit intent and no extras.
 */
package com.brabevel.screen.Util;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtil {
    public static void skipActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
