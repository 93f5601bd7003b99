// Stand-in for the Tencent X5 (TBS) SDK's QbSdk: the real SDK downloads and loads its own browser
// core from its maker's servers. Here the web views are android.webkit ones, so there is no core
// to load: initialisation reports at once that the system web view is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /**
     * Callbacks of {@link #initX5Environment(Context, PreInitCallback)}.
     */
    public interface PreInitCallback {
        /**
         * @param isX5Core true when the X5 core is in use, false for the system web view
         */
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }

    /**
     * Reports the core as ready, with the system web view in use.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
