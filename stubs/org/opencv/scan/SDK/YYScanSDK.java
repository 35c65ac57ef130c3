// Stand-in written for this project for the outside document-scan library org.opencv.scan:
// there is no camera here; the newest picture in the camera folder (DCIM/Camera) is taken as
// the captured frame.
package org.opencv.scan.SDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.brabevel.yychosesdk.SDK.PictureFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YYScanSDK {

    public interface OnBitmapListResultListener {
        void result(boolean isSuccess, List<Bitmap> bitmaps);
    }

    private static final YYScanSDK INSTANCE = new YYScanSDK();

    private YYScanSDK() {
    }

    public static YYScanSDK getInstance() {
        return INSTANCE;
    }

    /** Reports the newest camera picture as a one-item list; fails with an empty list when none. */
    public void cameraScan(Activity activity, OnBitmapListResultListener listener) {
        List<Bitmap> bitmaps = new ArrayList<>();
        File cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (File f : PictureFinder.newest(1, cameraDir)) {
            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        listener.result(!bitmaps.isEmpty(), bitmaps);
    }
}
