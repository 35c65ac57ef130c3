// Stand-in written for this project for the outside library com.brabevel.imgsdklibrary:
// there is no picker UI here; chosePic hands back at once the newest pictures on the device
// (the search is shared with the yychosesdk stand-in).
package com.brabevel.imgsdklibrary.PhotoSDK;

import android.content.Context;

import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.yychosesdk.SDK.PictureFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YYImgSDK {

    public interface OnPicListener {
        void result(boolean isSuccess, String issubError, List<ImageBean> meds);
    }

    private YYImgSDK() {
    }

    public static YYImgSDK getInstance(Context context) {
        return new YYImgSDK();
    }

    /**
     * Hands back the newest max pictures (newest first); fails with an empty list when none is
     * found. The text and flag have no meaning without a picker UI.
     */
    public void chosePic(String text, boolean flag, int max, OnPicListener listener) {
        List<ImageBean> beans = new ArrayList<>();
        for (File f : PictureFinder.newest(max)) {
            beans.add(new ImageBean(f.getAbsolutePath()));
        }
        if (beans.isEmpty()) {
            listener.result(false, "没有找到图片", beans);
        } else {
            listener.result(true, "", beans);
        }
    }
}
