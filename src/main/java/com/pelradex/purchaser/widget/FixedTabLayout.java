/*
 * Makes each tab of a TabLayout as wide as its title text plus fixed side margins, with any
 * leftover width shared equally. After the normal measure pass, onMeasure reads private TabLayout
 * fields through reflection to reach each tab's title TextView. It then sets new layout params on
 * the matching child of the tab strip, and measures again only when some params changed. Any
 * reflection failure is caught and printed, which leaves the default tab widths.
 */
package com.pelradex.purchaser.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FixedTabLayout extends TabLayout {
    /**
     * Used only for its class loader, to load the private TabView class.
     */
    private Context context;
    public FixedTabLayout(Context context) {
        this(context, null);
    }

    public FixedTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // TabLayout's first child is the strip that holds one view per tab, in the same order as
        // mTabs.
        LinearLayout linearLayoutTitle = (LinearLayout) getChildAt(0);
        try {

            // These lookups rely on private field names of the support library's TabLayout; if a
            // name does not exist, the exception lands in the catch below.
            Field TabsField = TabLayout.class.getDeclaredField("mTabs");
            TabsField.setAccessible(true);
            ArrayList<TabLayout.Tab> mTabs = (ArrayList<TabLayout.Tab>) TabsField.get(this);

            int count = linearLayoutTitle.getChildCount();
            boolean changed = false;

            for (int i = 0; i < count; i++) {

                TabLayout.Tab tab = mTabs.get(i);

                Field tabViewField = tab.getClass().getDeclaredField("mView");
                tabViewField.setAccessible(true);
                Object tabView = tabViewField.get(tab);

                Class tabViewClass = context.getClassLoader().loadClass("android.support.design.widget.TabLayout$TabView");
                Field titleViewField = tabViewClass.getDeclaredField("mTextView");
                titleViewField.setAccessible(true);
                TextView mTextView = (TextView) titleViewField.get(tabView);

                // The title's width in pixels as drawn by its own paint, without padding.
                float textWidth = mTextView.getPaint().measureText(mTextView.getText().toString());

                View container = linearLayoutTitle.getChildAt(i);
                // set the margins appropriately you want
                container.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams layoutParams;

                // Example: two titles 100 and 60 px wide on a 400 px strip take 140 and 100 px
                // with their 20 px margins, and the 160 px left over is split by weight 1 each,
                // giving widths of 180 and 140 px.
                layoutParams = new LinearLayout.LayoutParams((int) textWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = 20;
                layoutParams.rightMargin = 20;
                layoutParams.weight = 1;

                ViewGroup.LayoutParams current = container.getLayoutParams();
                // Skipping unchanged params matters because setLayoutParams requests a new layout,
                // and setting them on every pass would start measuring again and again.
                if (current instanceof LinearLayout.LayoutParams
                        && sameParams((LinearLayout.LayoutParams) current, layoutParams)) {
                    continue;
                }
                changed = true;
                container.setLayoutParams(layoutParams);
                container.invalidate();
            }
            if (changed) {
                // The second measure lets the strip lay out with the new widths in this same pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean sameParams(LinearLayout.LayoutParams a, LinearLayout.LayoutParams b) {
        return a.width == b.width && a.height == b.height
                && a.leftMargin == b.leftMargin && a.rightMargin == b.rightMargin
                && a.topMargin == b.topMargin && a.bottomMargin == b.bottomMargin
                && a.weight == b.weight && a.gravity == b.gravity;
    }
}
