/*
 * Connects an UpdateVersionDialogFragment to its inflated layout. The constructor stores the
 * message TextView in mTxMsgContent and gives the cancel and confirm buttons debouncing listeners
 * that call onClickEvent. unbind clears the field and both listeners once, and a second call
 * throws IllegalStateException.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class UpdateVersionDialogFragment_ViewBinding implements Unbinder {
    private UpdateVersionDialogFragment target;

    private View viewSource;
    private View viewSource1;

    public UpdateVersionDialogFragment_ViewBinding(final UpdateVersionDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field, when the id is missing from the layout or the view is not a
        // TextView.
        target.mTxMsgContent = Utils.findRequiredViewAsType(source, R.id.tx_update_version_msg_content, "field 'mTxMsgContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_update_version_cancel, "method 'onClickEvent'");
        viewSource = view;
        // The debouncing listener keeps a fast second tap on a button from running onClickEvent
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update_version_confirm, "method 'onClickEvent'");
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
        UpdateVersionDialogFragment target = this.target;
        // target is cleared before anything else, so a repeat unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxMsgContent = null;

        // viewSource is the cancel button and viewSource1 is the confirm button, in the order they
        // were bound.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
