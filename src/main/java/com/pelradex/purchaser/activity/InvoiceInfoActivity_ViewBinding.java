/*
 * Connects InvoiceInfoActivity's bound fields to views found in the inflated source. It routes
 * clicks on the region button, the save button and the toolbar right text to onClickEvent through
 * debouncing listeners. The constructor fills the fields and registers the listeners. unbind
 * reverses both and may run only once.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class InvoiceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind call finds it null and throws.
     */
    private InvoiceInfoActivity target;

    /**
     * Kept only so that unbind can detach the click listeners.
     */
    private View viewRegDistrict;
    private View viewSave;
    private View viewToolbarRightText;

    public InvoiceInfoActivity_ViewBinding(final InvoiceInfoActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws if the view is missing or of another type; the description string
        // names the failing field in that error.
        target.mTxReceipt = Utils.findRequiredViewAsType(source, R.id.tx_invoice_info_receipt, "field 'mTxReceipt'",
                TextView.class);
        target.mEtTaxpayerNumber = Utils.findRequiredViewAsType(source, R.id.editText_invoice_info_taxpayer_number,
                "field 'mEtTaxpayerNumber'", EditText.class);
        // Found once and then cast, so the same view serves as both the field and the click
        // source.
        view = Utils.findRequiredView(source, R.id.btn_invoice_info_reg_district,
                "field 'mBtnRegDistrict' and method 'onClickEvent'");
        target.mBtnRegDistrict = Utils.castView(view, R.id.btn_invoice_info_reg_district,
                "field 'mBtnRegDistrict'", TextView.class);
        viewRegDistrict = view;
        // Collapses clicks that arrive in quick succession into one onClickEvent call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mEtRegAddress = Utils.findRequiredViewAsType(source, R.id.editText_invoice_info_reg_address,
                "field 'mEtRegAddress'", EditText.class);
        target.mEtRegTel = Utils.findRequiredViewAsType(source, R.id.editText_invoice_info_reg_tel,
                "field 'mEtRegTel'", EditText.class);
        target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.editText_invoice_info_bank_name,
                "field 'mEtBankName'", EditText.class);
        target.mEtBankAccount = Utils.findRequiredViewAsType(source, R.id.editText_invoice_info_bank_account,
                "field 'mEtBankAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_invoice_info_save, "field 'mBtnSave' and method 'onClickEvent'");
        target.mBtnSave = Utils.castView(view, R.id.btn_invoice_info_save, "field 'mBtnSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The toolbar text gets a listener but no field, yet it must still exist in the source
        // view or binding throws.
        view = Utils.findRequiredView(source, R.id.id_toolbar_right_text, "method 'onClickEvent'");
        viewToolbarRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the fields and listeners so the views and the activity are no longer referenced
        // from each other.
        InvoiceInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxReceipt = null;
        target.mEtTaxpayerNumber = null;
        target.mBtnRegDistrict = null;
        target.mEtRegAddress = null;
        target.mEtRegTel = null;
        target.mEtBankName = null;
        target.mEtBankAccount = null;
        target.mBtnSave = null;

        viewRegDistrict.setOnClickListener(null);
        viewRegDistrict = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewToolbarRightText.setOnClickListener(null);
        viewToolbarRightText = null;
    }
}
