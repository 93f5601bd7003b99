/*
 * Holds process-wide static settings: an enabled flag read once from FeatureFlags at class load, a
 * Context slot and several mutable codes.
 */
package cn.braretro.runtime.config;

import android.content.Context;

import cn.do_.service.FeatureFlags;

public final class CoreConfig
{
    public static final boolean enabled= FeatureFlags.isEnabled();

    public static Context context;

    public static int reportCode=285;

    public static int statusCode=290;

    public static String sdkTag="JCore-IMPL";

    public static byte mode=(byte)1;

    public static int reserved;

}
