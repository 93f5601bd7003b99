/*
 * Process-wide registry of activities, reached through getInstance, with the instance created by
 * the holder class the first time it is used. Callers push and remove activities, and
 * finishAllExcept asks every registered activity whose exact class differs from the given one to
 * finish.
 */
package me.pelsatix.android.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity Stack
 */
public final class ActivityStack {
    private Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first equal entry, so an activity pushed twice stays
            // registered once.
            activities.remove(activity);
        }
    }

    /**
     * @param clazz finish all without clazz
     */
    public void finishAllExcept(Class<?> clazz) {
        for (Activity a : activities) {
            if (a != null) {
                // getClass().equals compares exact classes, so a subclass of clazz is still
                // finished.
                if (!a.getClass().equals(clazz)) {
                    a.finish();
                }
            }
        }
    }

    public static ActivityStack getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static ActivityStack INSTANCE = new ActivityStack();
    }

}
