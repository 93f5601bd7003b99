/*
 * Stores the address list's RecyclerView, refresh layout and add button in
 * ReceiverAddressActivity's fields and forwards add-button clicks to its onClickEvent. unbind
 * clears those fields and the listener, and throws IllegalStateException if called a second time.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;

public class ReceiverAddressActivity_ViewBinding implements Unbinder {
    private ReceiverAddressActivity target;

    /**
     * Kept so unbind can remove the click listener from the add button.
     */
    private View addressAddView;

    public ReceiverAddressActivity_ViewBinding(final ReceiverAddressActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.receiver_address_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.receiver_address_swipe_refreshLayout, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        // A missing id or a non-TextView at this id fails here with the quoted description.
        view = Utils.findRequiredView(source, R.id.btn_receiver_address_add, "field 'mBtnAddressAdd' and method 'onClickEvent'");
        target.mBtnAddressAdd = Utils.castView(view, R.id.btn_receiver_address_add, "field 'mBtnAddressAdd'", TextView.class);
        addressAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiverAddressActivity target = this.target;
        // Null means unbind already ran; target is cleared before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mBtnAddressAdd = null;

        // Removing the listener drops its captured reference to the activity.
        addressAddView.setOnClickListener(null);
        addressAddView = null;
    }
}
