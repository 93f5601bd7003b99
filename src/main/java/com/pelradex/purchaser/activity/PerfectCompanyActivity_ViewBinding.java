/*
 * Looks up the views of the company-details screen in the source view, stores them in the
 * PerfectCompanyActivity's fields and sends clicks from eight views to the activity's single
 * onClickEvent. The constructor does all the wiring, and unbind undoes it. Each view a listener
 * was set on is also kept here, so unbind can remove that listener later. The target reference
 * doubles as the bound state: unbind clears it first, so a second unbind throws
 * IllegalStateException.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.pelradex.purchaser.widget.imageview.CircularImage;
import com.pelradex.purchaser.widget.imageview.SquareCornerImage;

public class PerfectCompanyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect that the bindings were
     * already cleared.
     */
    private PerfectCompanyActivity target;

    /**
     * Each of these eight fields holds a view that got a click listener, so unbind can detach it.
     * Three of them (toolbar right text, license sample, sample download) have no matching field
     * on the activity and are kept only here.
     */
    private View avatarView;
    private View selectAreaView;
    private View businessLicenseView;
    private View enterAuthorView;
    private View submitView;
    private View toolbarRightTextView;
    private View licenseSampleView;
    private View sampleDownloadView;

    public PerfectCompanyActivity_ViewBinding(final PerfectCompanyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is missing from the source
        // layout, and uses the quoted description in the message. A layout without this id
        // therefore fails at bind time, not at first use.
        view = Utils.findRequiredView(source, R.id.img_perfect_company_mine_avatar, "field 'mImgAvatar' and method 'onClickEvent'");
        // castView fails if the found view is not a CircularImage, so the layout type must match
        // the field type.
        target.mImgAvatar = Utils.castView(view, R.id.img_perfect_company_mine_avatar, "field 'mImgAvatar'", CircularImage.class);
        avatarView = view;
        // The debouncing listener drops further clicks on debounced views until the main thread
        // re-enables them, so a fast double tap calls onClickEvent once. The anonymous class
        // captures the final target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // These four text fields and the two views at 82–83 get no listener, so only the activity
        // field is set and no view reference is kept.
        target.mEtOrgName = Utils.findRequiredViewAsType(source, R.id.editText_perfect_company_organization_name, "field 'mEtOrgName'", EditText.class);
        target.mEtOrgCode = Utils.findRequiredViewAsType(source, R.id.editText_perfect_company_organization_code, "field 'mEtOrgCode'", EditText.class);
        target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.editText_perfect_company_contacts, "field 'mEtContacts'", EditText.class);
        target.mEtContactsTel = Utils.findRequiredViewAsType(source, R.id.editText_perfect_company_contacts_tel, "field 'mEtContactsTel'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_perfect_company_select_area, "field 'mBtnSelectArea' and method 'onClickEvent'");
        target.mBtnSelectArea = Utils.castView(view, R.id.btn_perfect_company_select_area, "field 'mBtnSelectArea'", TextView.class);
        selectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_perfect_company_business_license, "field 'mImgBusinessLicense' and method 'onClickEvent'");
        target.mImgBusinessLicense = Utils.castView(view, R.id.img_perfect_company_business_license, "field 'mImgBusinessLicense'", SquareCornerImage.class);
        businessLicenseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_perfect_company_enterprise_authorization, "field 'mImgEnterAuthor' and method 'onClickEvent'");
        target.mImgEnterAuthor = Utils.castView(view, R.id.img_perfect_company_enterprise_authorization, "field 'mImgEnterAuthor'", SquareCornerImage.class);
        enterAuthorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The submit field is bound to the generic bottom-operation button id, not a
        // screen-specific one.
        view = Utils.findRequiredView(source, R.id.btn_length_bottom_operation, "field 'mBtnSubmit' and method 'onClickEvent'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_length_bottom_operation, "field 'mBtnSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mTxStandardNotice = Utils.findRequiredViewAsType(source, R.id.tx_perfect_company_standard_notice, "field 'mTxStandardNotice'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_perfect_company, "field 'mWebView'", CustomX5WebView.class);
        // Bound for its click only, with no activity field; onClickEvent must tell these views
        // apart by id.
        view = Utils.findRequiredView(source, R.id.id_toolbar_right_text, "method 'onClickEvent'");
        toolbarRightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_perfect_company_business_license_sample, "method 'onClickEvent'");
        licenseSampleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_perfect_company_sample_download, "method 'onClickEvent'");
        sampleDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared before the fields are reset, so a later
        // unbind sees null and throws.
        PerfectCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to views of a layout that may be
        // going away.
        target.mImgAvatar = null;
        target.mEtOrgName = null;
        target.mEtOrgCode = null;
        target.mEtContacts = null;
        target.mEtContactsTel = null;
        target.mBtnSelectArea = null;
        target.mImgBusinessLicense = null;
        target.mImgEnterAuthor = null;
        target.mBtnSubmit = null;
        target.mTxStandardNotice = null;
        target.mWebView = null;

        // Each view still holds a listener that references the activity; clearing it stops the
        // view from keeping the activity reachable.
        avatarView.setOnClickListener(null);
        avatarView = null;
        selectAreaView.setOnClickListener(null);
        selectAreaView = null;
        businessLicenseView.setOnClickListener(null);
        businessLicenseView = null;
        enterAuthorView.setOnClickListener(null);
        enterAuthorView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        toolbarRightTextView.setOnClickListener(null);
        toolbarRightTextView = null;
        licenseSampleView.setOnClickListener(null);
        licenseSampleView = null;
        sampleDownloadView.setOnClickListener(null);
        sampleDownloadView = null;
    }
}
