/*
 * Stores the context and the result callback for subclasses, which report outcomes through the
 * listener.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.BaseCallback;

public abstract class TaskHost<T extends BaseCallback> {
    protected Context context;
    protected T listener;

    public TaskHost(Context context, T listener) {
        this.context = context;
        this.listener = listener;
    }
}
