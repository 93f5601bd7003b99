/*
 * Finds the banner's image view by id, stores it in mCoverImageView, and sends its debounced
 * clicks to onClick. unbind clears both the field and the listener.
 */
package com.pelradex.purchaser.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class BannerItemFragment_ViewBinding implements Unbinder {
    private BannerItemFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View coverView;

    public BannerItemFragment_ViewBinding(final BannerItemFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks this id, and the text names the field and
        // method for the error.
        view = Utils.findRequiredView(source, R.id.id_imageView, "field 'mCoverImageView' and method 'onClick'");
        target.mCoverImageView = Utils.castView(view, R.id.id_imageView, "field 'mCoverImageView'", ImageView.class);
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        BannerItemFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoverImageView = null;

        // Detaching the listener drops the anonymous class that holds the fragment.
        coverView.setOnClickListener(null);
        coverView = null;
    }
}
