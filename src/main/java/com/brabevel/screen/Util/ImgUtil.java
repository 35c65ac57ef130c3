package com.brabevel.screen.Util;

import android.graphics.Bitmap;

import com.brabevel.screen.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {
    /**
     * Writes the bitmap to the file (JPEG for a .jpg/.jpeg name, PNG otherwise) and returns its
     * path, or "" when it can't be written.
     */
    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves the bitmap as name.jpg in the app's own picture folder.
     */
    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        return saveBitmpToFile(bitmap, new File(appDir("img"), name + ".jpg"));
    }

    /**
     * The app's own folder of that name on external storage, or in its private files when there
     * is none (the FileProvider shares both).
     */
    public static File appDir(String name) {
        File dir = MyApp.getContext().getExternalFilesDir(name);
        return dir != null ? dir : new File(MyApp.getContext().getFilesDir(), name);
    }
}
