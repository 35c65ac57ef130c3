// Stand-in written for this project for the outside library com.brabevel.yymarkviewlibrary:
// there is no marking UI here; it hands back a copy of the picture, or a blank white canvas.
package com.brabevel.yymarkviewlibrary.SDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

public class YYMarkViewSDK {

    public interface OnMarkListener {
        void result(boolean success, Bitmap bitmap);
    }

    private static final YYMarkViewSDK INSTANCE = new YYMarkViewSDK();

    private YYMarkViewSDK() {
    }

    public static YYMarkViewSDK getInstance() {
        return INSTANCE;
    }

    /** Hands back a copy of the picture; fails when there is no picture. */
    public void startMarkByBitmap(Activity activity, Bitmap bitmap, OnMarkListener listener) {
        if (bitmap == null) {
            listener.result(false, null);
            return;
        }
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        listener.result(true, bitmap.copy(config, true));
    }

    /** Hands back a blank white canvas of width x height; fails when a side is not positive. */
    public void startMarkByEmpty(Activity activity, int width, int height, OnMarkListener listener) {
        if (width <= 0 || height <= 0) {
            listener.result(false, null);
            return;
        }
        Bitmap canvas = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(Color.WHITE);
        listener.result(true, canvas);
    }
}
