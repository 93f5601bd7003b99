/*
 * Static image helpers: they set a PopupWindow's touch-modal flag by reflection, rotate a bitmap
 * about its centre and write a bitmap as JPEG. They also choose a power-of-two sample size so that
 * a decoded image fits the device's OpenGL texture limit. calculateInSampleSize reads only the
 * image bounds, then gets the limit from getMaxBitmapSize. That method queries GL_MAX_TEXTURE_SIZE
 * through getMaxTextureSize and clamps the answer.
 */
package me.pelsatix.imagepicker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES10;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class BitmapUtils {

    public static void setTouchModal(PopupWindow popupWindow, boolean touchable) {
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            // The method is looked up by name and setAccessible lets it be invoked even if it is
            // not public; any failure is printed and the popup is left unchanged.
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap rotateBitmap(Bitmap bmp, int degree) {
        Matrix matrix = new Matrix();

        // The matrix moves the centre to the origin, rotates, then moves it back, so the turn is
        // about the centre; a null bitmap or degree 0 leaves the identity matrix.
        if (bmp != null && degree != 0) {
            int offsetX = bmp.getWidth() / 2;
            int offsetY = bmp.getHeight() / 2;
            matrix.preTranslate(-offsetX, -offsetY);
            matrix.postRotate(degree);
            matrix.postTranslate(bmp.getWidth() / 2, bmp.getHeight() / 2);
        }

        if (bmp == null) {
            return null;
        }
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            FileUtils.closeQuietly(fos);
        }
    }

    /**
     * 根据要显示的图片大小和OpenGL的输出的最大尺寸 , 计算合适的inSampleSize值
     *
     * @param file 图片路径
     * @return 图片解码时的inSampleSize值
     */
    public static int calculateInSampleSize(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are decoded: outWidth and outHeight are filled without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(fileInputStream, null, options);
        } finally {
            FileUtils.closeQuietly(fileInputStream);
        }

        int sampleSize = 1;
        // 计算设备的OpenGL的Texture的最大尺寸
        int texturesize = getMaxBitmapSize();
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        // Doubles the sample size until both sides fit, e.g. a 6000 by 4000 image with a limit of
        // 4096 stops at 2, since 6000 / 2 = 3000.
        while (imageHeight / sampleSize > texturesize || imageWidth / sampleSize > texturesize) {
            // 每一次除以2
            sampleSize = sampleSize << 1;
        }
        return sampleSize;
    }

    private static int getMaxBitmapSize() {
        final int maxSize = getMaxTextureSize();
        // A result of 0 means the GL query gave no value, so 2048 is used; any other result is
        // capped at 4096.
        if (maxSize == 0) {
            return 2048;
        }

        return Math.min(maxSize, 4096);
    }

    private static int getMaxTextureSize() {
        // 查询OpenGl
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }
}
