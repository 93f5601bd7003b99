/*
 * Callback contract for the seven activity lifecycle events that ActivityLifecycleDispatcher
 * relays. Each method takes the activity concerned, and the creation and state-saving methods also
 * take a Bundle, which on a first creation is null.
 */
package me.pelsatix.android.lifecycle.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity life callback listener
 */
public interface ActivityLifecycleListener {

    void onActivityStarted(Activity activity);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

}
