/*
 * Callback for configure, create and destroy events, each given a Context.
 */
package cn.do_.service;

import android.content.Context;

public interface LifecycleCallback {
    void onConfigure(Context context, String value);

    void onCreate(Context context);

    void onDestroy(Context context);
}
