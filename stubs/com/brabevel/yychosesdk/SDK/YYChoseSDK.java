// Stand-in written for this project for the outside library com.brabevel.yychosesdk:
// there is no picker UI here; chosePic hands back at once the newest pictures on the device.
package com.brabevel.yychosesdk.SDK;

import android.app.Activity;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class YYChoseSDK {

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> imgList, boolean isOriginal);

        void onCancel();
    }

    private YYChoseSDK() {
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK();
    }

    /**
     * Hands back the newest max pictures (newest first) as originals; onCancel when none is found.
     * The flag has no meaning without a picker UI.
     */
    public void chosePic(boolean flag, int max, OnSelectListener listener) {
        ArrayList<Photo> photos = new ArrayList<>();
        for (File f : PictureFinder.newest(max)) {
            photos.add(new Photo(f.getAbsolutePath()));
        }
        if (photos.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onResult(photos, true);
        }
    }
}
