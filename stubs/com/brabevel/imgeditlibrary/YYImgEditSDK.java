// Stand-in written for this project for the outside library com.brabevel.imgeditlibrary:
// there is no editor here; Edit decodes the picture file and hands it back unchanged.
package com.brabevel.imgeditlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYImgEditSDK {

    public interface OnEditCallback {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    private YYImgEditSDK() {
    }

    /** Reports the decoded picture, or failure when the file can't be decoded. */
    public static void Edit(Context context, String path, OnEditCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        callback.result(bitmap != null, bitmap);
    }
}
