/*
 * Binds the manage activity's list and refresh views from the inflated source view, and sends taps
 * on the toolbar's right-hand text to the activity's onClickEvent. The constructor assigns the
 * fields and installs the listener. unbind reverses both steps, and a second call to unbind
 * throws.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class CompanyManageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CompanyManageActivity target;
    /**
     * Kept so that unbind can detach the listener from the same view it was attached to.
     */
    private View viewToolbarRightText;

    public CompanyManageActivity_ViewBinding(final CompanyManageActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        View view;
        // findRequiredView fails at bind time if the layout lacks this id, so a missing toolbar
        // text shows up when the screen opens rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.id_toolbar_right_text, "method 'onClickEvent'");
        viewToolbarRightText = view;
        // Butter Knife's debouncing listener filters out rapid repeated taps before they reach
        // onClickEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CompanyManageActivity target = this.target;
        // Guards against a double unbind, since the target has already been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        // Detaching the listener stops the view from keeping a reference to the anonymous listener
        // and, through it, to the activity.
        viewToolbarRightText.setOnClickListener(null);
        viewToolbarRightText = null;
    }
}
