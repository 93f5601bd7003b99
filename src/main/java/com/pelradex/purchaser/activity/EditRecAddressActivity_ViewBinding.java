/*
 * Binds the seven form views of the address edit activity from the inflated source, and sends taps
 * on the district button, the save button and the toolbar text to its onClickEvent. unbind nulls
 * those fields and detaches all three listeners, and a second call to unbind throws.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class EditRecAddressActivity_ViewBinding implements Unbinder {
    private EditRecAddressActivity target;
    /**
     * The three clickable views are kept here so unbind can remove each listener from the view it
     * was set on.
     */
    private View viewSelDistrict;
    private View viewAddressSave;
    private View viewToolbarRightText;

    public EditRecAddressActivity_ViewBinding(final EditRecAddressActivity target, View source) {
        this.target = target;

        target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.editText_rec_address_company_name, "field 'mEtCompanyName'", EditText.class);
        target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.editText_rec_address_contacts, "field 'mEtContacts'", EditText.class);
        target.mEtContactsTel = Utils.findRequiredViewAsType(source, R.id.editText_rec_address_mobile, "field 'mEtContactsTel'", EditText.class);
        View view;
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is a TextView before it is assigned.
        view = Utils.findRequiredView(source, R.id.btn_rec_address_sel_district, "field 'mBtnDistrict' and method 'onClickEvent'");
        target.mBtnDistrict = Utils.castView(view, R.id.btn_rec_address_sel_district, "field 'mBtnDistrict'", TextView.class);
        viewSelDistrict = view;
        // Debouncing keeps a burst of taps from opening several pickers or starting several saves
        // at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mEtAddressDetail = Utils.findRequiredViewAsType(source, R.id.editText_rec_address_detail, "field 'mEtAddressDetail'", EditText.class);
        target.mCkBoxSetDef = Utils.findRequiredViewAsType(source, R.id.checkbox_rec_address_set_def, "field 'mCkBoxSetDef'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_edit_rec_address_save, "field 'mBtnAddressSave' and method 'onClickEvent'");
        target.mBtnAddressSave = Utils.castView(view, R.id.btn_edit_rec_address_save, "field 'mBtnAddressSave'", TextView.class);
        viewAddressSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The toolbar text is bound only for clicks, with no field, and it reaches the same save
        // branch as the save button.
        view = Utils.findRequiredView(source, R.id.id_toolbar_right_text, "method 'onClickEvent'");
        viewToolbarRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditRecAddressActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of dereferencing
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtCompanyName = null;
        target.mEtContacts = null;
        target.mEtContactsTel = null;
        target.mBtnDistrict = null;
        target.mEtAddressDetail = null;
        target.mCkBoxSetDef = null;
        target.mBtnAddressSave = null;

        // Removing the listeners lets the views drop their hold on the anonymous listeners and,
        // through them, the activity.
        viewSelDistrict.setOnClickListener(null);
        viewSelDistrict = null;
        viewAddressSave.setOnClickListener(null);
        viewAddressSave = null;
        viewToolbarRightText.setOnClickListener(null);
        viewToolbarRightText = null;
    }
}
