/*
 * Finds the ad fragment's image and skip views by id, stores them in its fields, and sends their
 * clicks to onClickEvent through debouncing listeners. unbind undoes all of this and may run only
 * once.
 */
package com.pelradex.purchaser.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class AdShowFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private AdShowFragment target;

    /**
     * Both views are kept so unbind can detach their click listeners.
     */
    private View adImageView;
    private View skipView;

    public AdShowFragment_ViewBinding(final AdShowFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the text names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.img_ad_content, "field 'mImgAdContent' and method 'onClickEvent'");
        target.mImgAdContent = Utils.castView(view, R.id.img_ad_content, "field 'mImgAdContent'", ImageView.class);
        adImageView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickEvent(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_ad_show_skip, "field 'mBtnSkip' and method 'onClickEvent'");
        target.mBtnSkip = Utils.castView(view, R.id.btn_ad_show_skip, "field 'mBtnSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickEvent(view);
            }
        });
    }

    @Override
    public void unbind() {
        AdShowFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAdContent = null;
        target.mBtnSkip = null;

        // Removing the listeners drops the anonymous classes that hold the fragment.
        adImageView.setOnClickListener(null);
        adImageView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
