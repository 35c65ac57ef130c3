// Stand-in written for this project for the outside library com.brabevel.yycutsdklibrary:
// a real cut with no UI: the centred largest square, the oval inside that square, or the
// centred largest 4:3 landscape rectangle of the picture file.
package com.brabevel.yycutsdklibrary.SDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class YYCutSDK {

    public enum CutShape {
        Squar, Oval, Rect
    }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String issubError, Bitmap bitmap);
    }

    private YYCutSDK() {
    }

    public static YYCutSDK getInstance(Activity activity) {
        return new YYCutSDK();
    }

    /** Cuts the picture at path to the shape; the flag has no meaning without a cut UI. */
    public void cut(String path, boolean flag, CutShape shape, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, "图片读取失败", null);
            return;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out;
        if (shape == CutShape.Rect) {
            int rw = w;
            int rh = w * 3 / 4;
            if (rh > h) {
                rh = h;
                rw = h * 4 / 3;
            }
            out = Bitmap.createBitmap(src, (w - rw) / 2, (h - rh) / 2, Math.max(rw, 1), Math.max(rh, 1));
        } else {
            int side = Math.min(w, h);
            Bitmap square = Bitmap.createBitmap(src, (w - side) / 2, (h - side) / 2, side, side);
            if (shape == CutShape.Squar) {
                out = square;
            } else {
                // Everything outside the inscribed oval stays transparent.
                out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(out).drawOval(new RectF(0, 0, side, side), paint);
            }
        }
        listener.result(true, "", out);
    }
}
