// Stand-in for com.youth.banner 1.4's Transformer (only the 2.x banner API is served on Maven
// Central): the page animations a banner can be given.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /**
     * Plain sliding pages.
     */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * Leaves each page as the pager places it.
     */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
