/*
 * Builds paths for new JPEG files under a named subfolder of the app cache. The subfolder is
 * created, but the file itself is not.
 */
package me.pelsatix.imagepicker.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageFiles {

    public static File getTakePhotoFile(Context context) {
        return createImageFile(context, "TakePhoto");
    }

    public static File getCropImageFile(Context context) {
        return createImageFile(context, "CropImage");
    }

    private static File createImageFile(Context context, String dir) {
        File parentFile;
        // External cache is used when storage is mounted or not removable; otherwise internal
        // cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            parentFile = context.getExternalCacheDir();
        } else {
            parentFile = context.getCacheDir();
        }
        parentFile = new File(parentFile, dir);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        long timeStamp = System.currentTimeMillis();
        // Names come from the current time in milliseconds, so two calls within the same
        // millisecond return the same path.
        String fileName = timeStamp + ".JPEG";
        return new File(parentFile, fileName);
    }
}
