/*
 * A ViewPager for the picture preview; both constructors end in the two-argument constructor of
 * ViewPagerFixed.
 */
package me.pelsatix.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.pelsatix.android.view.ViewPagerFixed;

/**
 * 图片预览ViewPager：忽略缩放图片时ViewPager抛出的异常
 */
public class PreviewViewPager extends ViewPagerFixed {

    public PreviewViewPager(Context context) {
        this(context, null);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
