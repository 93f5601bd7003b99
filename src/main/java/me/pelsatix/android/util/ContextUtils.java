package me.pelsatix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {

    /**
     * 获取上下文所属的Activity
     *
     * @param context 上下文
     * @return Activity，不属于任何Activity时返回null
     */
    public static Activity getActivity(Context context) {
        // Views get a ContextWrapper (e.g. a theme wrapper), so walk down to the Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
