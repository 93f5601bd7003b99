/*
 * Lets a ViewPager be switched off for touch input, and keeps IllegalArgumentException thrown
 * during touch handling from escaping.
 */
package me.pelsatix.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager异常修复
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        this(context, null);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When disabled, isEnabled() short-circuits so the superclass never sees the event. An
            // IllegalArgumentException from the superclass is printed and the event is reported as
            // not consumed.
            return isEnabled() && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return isEnabled() && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
