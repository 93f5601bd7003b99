/*
 * Wires the activity's three buttons: each is looked up, stored in its field and given a click
 * listener calling onClickEvent, and unbind undoes all of it once.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class AccountManageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private AccountManageActivity target;

    /**
     * The bound views are kept so unbind can take their listeners off.
     */
    private View viewMineAccount;
    private View viewReceiverAddress;
    private View viewCompanySetting;

    public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout has no such id, so a missing
        // button fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_account_manage_mine_por, "field 'mBtnMineAccount' and method 'onClickEvent'");
        // castView checks that the view is a TextView before the field is assigned.
        target.mBtnMineAccount = Utils.castView(view, R.id.btn_account_manage_mine_por, "field 'mBtnMineAccount'", TextView.class);
        viewMineAccount = view;
        // The debouncing listener ignores further clicks until the current one is handled, so a
        // quick double tap calls onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_manage_receiver_address, "field 'mBtnReceiverAddress' and method 'onClickEvent'");
        target.mBtnReceiverAddress = Utils.castView(view, R.id.btn_account_manage_receiver_address, "field 'mBtnReceiverAddress'", TextView.class);
        viewReceiverAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_manage_company_setting, "field 'mBtnCompanySetting' and method 'onClickEvent'");
        target.mBtnCompanySetting = Utils.castView(view, R.id.btn_account_manage_company_setting, "field 'mBtnCompanySetting'", TextView.class);
        viewCompanySetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountManageActivity target = this.target;
        // A second unbind throws here instead of running on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnMineAccount = null;
        target.mBtnReceiverAddress = null;
        target.mBtnCompanySetting = null;

        // Removing listeners drops their references to the activity.
        viewMineAccount.setOnClickListener(null);
        viewMineAccount = null;
        viewReceiverAddress.setOnClickListener(null);
        viewReceiverAddress = null;
        viewCompanySetting.setOnClickListener(null);
        viewCompanySetting = null;
    }
}
