/*
 * Two file helpers: closing a stream while ignoring errors, and turning a picture's EXIF
 * orientation into a clockwise angle in degrees.
 */
package me.pelsatix.imagepicker.util;

import android.media.ExifInterface;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Closes the stream and swallows any error. A null stream is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // An IOException from close is dropped, so callers cannot tell whether it failed.
        try {
            closeable.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * 读取图片EXIF中的旋转角度：0、90、180或270
     */
    public static int getExifRotation(File imageFile) throws IOException {
        // Throws IOException when the file can't be read as EXIF.
        ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
        // A missing orientation tag falls back to ORIENTATION_NORMAL and gives 0; flipped and
        // transposed values also give 0.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
