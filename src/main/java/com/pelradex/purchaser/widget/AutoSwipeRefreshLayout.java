/*
 * Lets code start a refresh that looks and acts like a pull. startRefreshAnimation shows the
 * spinner and calls the same listener a pull would; setOnRefreshListener keeps a copy of that
 * listener for this.
 */
package com.pelradex.purchaser.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 可自动刷新的SwipeRefreshLayout：startRefreshAnimation 显示刷新动画并回调刷新监听
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener refreshListener;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // The parent keeps its listener private, so a copy is kept for startRefreshAnimation.
        this.refreshListener = listener;
    }

    /**
     * 自动刷新：显示刷新动画，并像下拉刷新一样回调 onRefresh
     */
    public void startRefreshAnimation() {
        // The spinner is set before the listener runs, so a listener that checks
        // isRefreshAnimating sees true. The caller ends the spinner with setRefreshing(false).
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 是否正在显示刷新动画
     */
    public boolean isRefreshAnimating() {
        return isRefreshing();
    }
}
