/*
 * Connects a PromotionActionDialogFragment to its inflated layout. The banner view is stored in
 * mImgBanner, and the banner and the close button each get a debouncing click listener that calls
 * onClickEvent. unbind clears the field and both listeners, and a second call throws
 * IllegalStateException.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class PromotionActionDialogFragment_ViewBinding implements Unbinder {
    private PromotionActionDialogFragment target;

    private View viewSource;
    private View viewSource1;

    public PromotionActionDialogFragment_ViewBinding(final PromotionActionDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_promotion_action_banner, "field 'mImgBanner' and method 'onClickEvent'");
        // castView checks that the banner view already found is an ImageView before assigning it,
        // so one lookup serves both the field and the click listener.
        target.mImgBanner = Utils.castView(view, R.id.img_promotion_action_banner, "field 'mImgBanner'", ImageView.class);
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The close button has no field, so it is found only to attach the listener and is kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.btn_promotion_action_close, "method 'onClickEvent'");
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PromotionActionDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBanner = null;

        // viewSource is the banner and viewSource1 is the close button, in the order they were
        // bound.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
