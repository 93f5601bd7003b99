/*
 * Stores the wait dialog's message TextView in mWaitMsg, throwing if the id is missing or the view
 * has another type. unbind clears it once, and a repeat call throws IllegalStateException.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class WaitDialog_ViewBinding implements Unbinder {
    private WaitDialog target;

    public WaitDialog_ViewBinding(WaitDialog target, View source) {
        this.target = target;

        target.mWaitMsg = Utils.findRequiredViewAsType(source, R.id.id_dialog_wait_msg, "field 'mWaitMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        WaitDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWaitMsg = null;
    }
}
