/*
 * Binds the three buttons of TransactionManageActivity. The constructor finds each one by id,
 * stores it in the activity field, and attaches a debounced listener that calls onClickEvent.
 * unbind clears those fields, detaches the listeners through the views kept here, and throws if it
 * is called a second time.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class TransactionManageActivity_ViewBinding implements Unbinder {
    private TransactionManageActivity target;

    /**
     * Kept only so unbind can detach the listeners after the activity's fields are cleared.
     */
    private View viewMyCartList;
    private View viewMyOrder;
    private View viewContractManage;

    public TransactionManageActivity_ViewBinding(final TransactionManageActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error if the id is missing. Fields pair with ids
        // exactly as written here, e.g. mBtnMyCartList with btn_account_manage_mine_por.
        view = Utils.findRequiredView(source, R.id.btn_account_manage_mine_por, "field 'mBtnMyCartList' and method 'onClickEvent'");
        target.mBtnMyCartList = Utils.castView(view, R.id.btn_account_manage_mine_por, "field 'mBtnMyCartList'", TextView.class);
        viewMyCartList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_manage_receiver_address, "field 'mBtnMyOrder' and method 'onClickEvent'");
        target.mBtnMyOrder = Utils.castView(view, R.id.btn_account_manage_receiver_address, "field 'mBtnMyOrder'", TextView.class);
        viewMyOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_manage_company_setting, "field 'mBtnContractManage' and method 'onClickEvent'");
        target.mBtnContractManage = Utils.castView(view, R.id.btn_account_manage_company_setting, "field 'mBtnContractManage'", TextView.class);
        viewContractManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TransactionManageActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails here
        // before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnMyCartList = null;
        target.mBtnMyOrder = null;
        target.mBtnContractManage = null;

        // Removing the listeners keeps a view that outlives the activity from calling onClickEvent
        // on it.
        viewMyCartList.setOnClickListener(null);
        viewMyCartList = null;
        viewMyOrder.setOnClickListener(null);
        viewMyOrder = null;
        viewContractManage.setOnClickListener(null);
        viewContractManage = null;
    }
}
