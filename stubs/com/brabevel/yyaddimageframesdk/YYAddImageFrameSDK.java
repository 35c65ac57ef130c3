// Stand-in written for this project for the outside library com.brabevel.yyaddimageframesdk:
// no frame picker UI here; it draws a solid dark border around the picture and saves the result
// as a new JPEG file in the app's files folder.
package com.brabevel.yyaddimageframesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class YYAddImageFrameSDK {

    public interface OnFrameListener {
        void result(boolean isSuccess, String localPath);
    }

    private static final int BORDER_COLOR = 0xFF333333;

    private static final YYAddImageFrameSDK INSTANCE = new YYAddImageFrameSDK();

    private YYAddImageFrameSDK() {
    }

    public static YYAddImageFrameSDK getInstance() {
        return INSTANCE;
    }

    /** Draws a border 5% of the shorter side wide and reports the new file's path. */
    public void start(Activity activity, String path, OnFrameListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, null);
            return;
        }
        int border = Math.max(1, Math.min(src.getWidth(), src.getHeight()) * 5 / 100);
        Bitmap out = Bitmap.createBitmap(src.getWidth() + 2 * border, src.getHeight() + 2 * border,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(BORDER_COLOR);
        canvas.drawBitmap(src, border, border, null);

        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        try {
            dir.mkdirs();
            File file = File.createTempFile("frame_", ".jpg", dir);
            try (OutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 95, os);
            }
            listener.result(true, file.getAbsolutePath());
        } catch (IOException e) {
            listener.result(false, null);
        }
    }
}
