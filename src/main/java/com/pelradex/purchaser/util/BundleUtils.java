/*
 * Builds small Bundles carrying "_type" and, optionally, "_mode", the same key names
 * ActivityNavigator uses for its extras. It also probes whether the default camera can be opened
 * and configured.
 */
package com.pelradex.purchaser.util;

import android.hardware.Camera;
import android.os.Bundle;

public class BundleUtils {
    /**
     * 创建一个携带type类型的bundle
     * @param type 类型
     * @return Bundle
     */
    public static Bundle createBundle(String type) {
        Bundle data = new Bundle();
        data.putString("_type", type);
        return data;
    }

    /**
     * 创建一个携带type类型 mode模式的bundle
     * @param type 类型
     * @param mode 模式
     * @return Bundle
     */
    public static Bundle createBundleWithMode(String type, String mode) {
        Bundle data = new Bundle();
        data.putString("_type", type);
        data.putString("_mode", mode);
        return data;
    }

    /**
     * 检测相机是否可以打开并设置参数
     * @return 相机是否可用
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            // If there is no camera to open, Camera.open returns null or throws; either way the
            // next call fails, and the catch turns that into false.
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The camera is released in every outcome, including after "return true", so the check
            // never keeps the device busy for later opens.
            if (null != camera) {
                camera.release();
            }
        }
    }
}
