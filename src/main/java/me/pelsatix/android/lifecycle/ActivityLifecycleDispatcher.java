/*
 * Singleton that fans each activity lifecycle event out to a list of ActivityLifecycleListener
 * objects, but only on devices below API 14 as SdkCheck.LEGACY reports. On newer devices each
 * method returns without calling anyone. Every event takes a snapshot of the list under its lock,
 * then calls the listeners from that snapshot in list order, outside the lock.
 */
package me.pelsatix.android.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import me.pelsatix.android.lifecycle.activity.ActivityLifecycleListener;

public class ActivityLifecycleDispatcher implements ActivityLifecycleListener {

    private static final ActivityLifecycleDispatcher INSTANCE = new ActivityLifecycleDispatcher();
    /**
     * Guarded by its own monitor in copyListeners; the dispatch methods never iterate it directly.
     */
    private ArrayList<ActivityLifecycleListener> listeners = new ArrayList<ActivityLifecycleListener>();

    private ActivityLifecycleDispatcher() {
    }

    public static ActivityLifecycleDispatcher getInstance() {
        return INSTANCE;
    }


    /**
     * Returns an array copy of the listeners taken while holding the lock. The listeners then run
     * without the lock held, and a listener that changes the list during dispatch does not disturb
     * the loop. Returns null when the list is empty, which every dispatch method treats as nothing
     * to do.
     */
    private Object[] copyListeners() {
        synchronized (listeners) {
            if (listeners.size() > 0) {
                return listeners.toArray();
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // On API 14 and above SdkCheck.LEGACY is false and the event is dropped here; the same
        // gate opens each method below.
        if (SdkCheck.LEGACY) {
            Object[] objs = copyListeners();
            if (objs != null) {
                for (Object obj : objs) {
                    ((ActivityLifecycleListener) obj).onActivityCreated(activity, savedInstanceState);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (SdkCheck.LEGACY) {
            Object[] objs = copyListeners();
            if (objs != null) {
                for (Object obj : objs) {
                    ((ActivityLifecycleListener) obj).onActivityStarted(activity);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (SdkCheck.LEGACY) {
            Object[] objs = copyListeners();
            if (objs != null) {
                for (Object obj : objs) {
                    ((ActivityLifecycleListener) obj).onActivityPaused(activity);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (SdkCheck.LEGACY) {
            Object[] objs = copyListeners();
            if (objs != null) {
                for (Object obj : objs) {
                    ((ActivityLifecycleListener) obj).onActivityResumed(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (SdkCheck.LEGACY) {
            Object[] objs = copyListeners();
            if (objs != null) {
                for (Object obj : objs) {
                    ((ActivityLifecycleListener) obj).onActivityStopped(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (SdkCheck.LEGACY) {
            Object[] objs = copyListeners();
            if (objs != null) {
                for (Object obj : objs) {
                    ((ActivityLifecycleListener) obj).onActivitySaveInstanceState(activity, outState);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (SdkCheck.LEGACY) {
            Object[] objs = copyListeners();
            if (objs != null) {
                for (Object obj : objs) {
                    ((ActivityLifecycleListener) obj).onActivityDestroyed(activity);
                }
            }
        }
    }
}
