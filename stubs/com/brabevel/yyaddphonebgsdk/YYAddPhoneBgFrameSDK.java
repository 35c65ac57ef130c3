// Stand-in written for this project for the outside library com.brabevel.yyaddphonebgsdk:
// no phone picker UI here; it draws a phone body (a rounded dark case with room above and below,
// the picture as its screen) and saves the result as a new PNG file in the app's files folder.
package com.brabevel.yyaddphonebgsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class YYAddPhoneBgFrameSDK {

    public interface OnFrameListener {
        void result(boolean isSuccess, String localPath);
    }

    private static final int BODY_COLOR = 0xFF222222;
    private static final int DETAIL_COLOR = 0xFF555555;

    private static final YYAddPhoneBgFrameSDK INSTANCE = new YYAddPhoneBgFrameSDK();

    private YYAddPhoneBgFrameSDK() {
    }

    public static YYAddPhoneBgFrameSDK getInstance() {
        return INSTANCE;
    }

    /** Puts the picture into a drawn phone body and reports the new file's path. */
    public void start(Activity activity, String path, OnFrameListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, null);
            return;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int side = Math.max(1, Math.min(w, h) * 5 / 100);   // case edge left and right
        int bar = Math.max(2 * side, h * 10 / 100);          // case margin above and below
        int outW = w + 2 * side;
        int outH = h + 2 * bar;
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(BODY_COLOR);
        float radius = 3f * side;
        canvas.drawRoundRect(new RectF(0, 0, outW, outH), radius, radius, paint);
        // Speaker slot above the screen and a home button below it.
        paint.setColor(DETAIL_COLOR);
        canvas.drawRoundRect(new RectF(outW * 0.4f, bar * 0.4f, outW * 0.6f, bar * 0.55f), bar * 0.1f, bar * 0.1f, paint);
        canvas.drawCircle(outW / 2f, outH - bar / 2f, bar * 0.3f, paint);
        canvas.drawBitmap(src, side, bar, null);

        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        try {
            dir.mkdirs();
            File file = File.createTempFile("phone_", ".png", dir);
            try (OutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            listener.result(true, file.getAbsolutePath());
        } catch (IOException e) {
            listener.result(false, null);
        }
    }
}
