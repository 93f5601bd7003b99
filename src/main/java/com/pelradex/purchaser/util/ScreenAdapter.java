/*
 * Rescales an Activity's display density so layouts fit the screen. init records the device's base
 * density and scaled density and keeps the scaled one current; adaptScreen then writes a density
 * derived from the screen width, or from the height below the status bar, into the Activity's
 * metrics. init must run first, because adaptScreen reads what it stores.
 */
package com.pelradex.purchaser.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenAdapter {
    // 基准值
    private static float baseDensity;
    private static float baseScaledDensity;
    private static DisplayMetrics displayMetrics;
    private static int statusBarHeight;

    public static void init(final Application application) {
        displayMetrics = application.getResources().getDisplayMetrics();
        statusBarHeight = MetricsUtils.getStatusBarHeight(application.getApplicationContext());
        // baseDensity is 0 only before the first init, so the base values are captured and the
        // callback registered once; later calls only refresh displayMetrics and statusBarHeight.
        if (baseDensity == 0) {
            baseDensity = displayMetrics.density;
            baseScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if(newConfig != null && newConfig.fontScale > 0) {
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }
                @Override
                public void onLowMemory() {

                }
            });
        }
    }

    public static void adaptScreen(Activity activity, String direction) {
        applyScaleFactor(activity, direction);
    }


    private static void applyScaleFactor(Activity activity, String direction) {
        float targetDensity = 0;
        if(direction.equals("height")) {
            // With "height", the usable height (pixels minus the status bar) is divided by 667;
            // any other direction divides the width by 360, so 1080 pixels wide gives 3.0.
            targetDensity = (float) (displayMetrics.heightPixels - statusBarHeight) / 667;
        } else {
            targetDensity = (float) displayMetrics.widthPixels / 360;
        }
        // Keeps the user's font-scale ratio: base values of 3.0 and 3.3 with a target of 2.5 give
        // 2.75.
        float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        // Android's baseline is 160 dpi per density unit, so a density of 3.0 becomes 480.
        int targetDensityDpi = (int) (160 * targetDensity);

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        // The Activity's own DisplayMetrics is changed in place; only dp and sp conversions made
        // afterwards through its resources see the new values.
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

}
