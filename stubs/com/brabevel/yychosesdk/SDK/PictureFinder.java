// Stand-in written for this project for the outside library com.brabevel.yychosesdk:
// the shared picture search behind the pickers here (no picker UI): finds the newest pictures
// on the device by file name and last-modified time.
package com.brabevel.yychosesdk.SDK;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class PictureFinder {

    private PictureFinder() {
    }

    /** The newest max pictures under the device's Pictures and DCIM folders, newest first. */
    public static List<File> newest(int max) {
        return newest(max,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
    }

    /** The newest max pictures (jpg/jpeg/png/webp) found recursively under the roots, newest first. */
    public static List<File> newest(int max, File... roots) {
        List<File> found = new ArrayList<>();
        for (File root : roots) {
            collect(root, found);
        }
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return found.size() > max ? new ArrayList<>(found.subList(0, Math.max(max, 0))) : found;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                    out.add(f);
                }
            }
        }
    }
}
