/*
 * Connects ForgetPasswordActivity's fields to views under a given root and routes clicks on five
 * of them to onClickEvent. The constructor must run before the activity touches any bound field.
 * unbind reverses everything once: it nulls the fields, removes the listeners and marks the
 * binding as cleared.
 */
package com.pelradex.purchaser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.LoadImageView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the cleared marker: unbind sets it to null, and a second unbind then throws.
     */
    private ForgetPasswordActivity target;

    /**
     * The five clickable views are kept so that unbind can remove their listeners without another
     * lookup.
     */
    private View viewBtnNextStep;
    private View viewBtnPwInputType;
    private View viewBtnTakeMsgCode;
    private View viewImgVerificationCode;
    private View viewBtnHotline;

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // or has the wrong type.
        target.mLayoutAccountInput = Utils.findRequiredViewAsType(source, R.id.layout_account_password_input, "field 'mLayoutAccountInput'", LinearLayout.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.editText_account, "field 'mEtAccount'", EditText.class);
        target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.editText_verification_code, "field 'mEtVerificationCode'", EditText.class);
        // The view is looked up first and cast afterwards, because both the field and the click
        // listener need it.
        view = Utils.findRequiredView(source, R.id.img_verification_code, "field 'mImgVerificationCode' and method 'onClickEvent'");
        target.mImgVerificationCode = Utils.castView(view, R.id.img_verification_code, "field 'mImgVerificationCode'", LoadImageView.class);
        viewImgVerificationCode = view;
        // ButterKnife's debouncing listener drops a click that comes in right after another,
        // before passing it to onClickEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_length_bottom_operation, "field 'mBtnNextStep' and method 'onClickEvent'");
        target.mBtnNextStep = Utils.castView(view, R.id.btn_length_bottom_operation, "field 'mBtnNextStep'", TextView.class);
        viewBtnNextStep = view;
        // The bottom button shares onClickEvent, which branches on currentStep.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mLayoutSendMsg = Utils.findRequiredViewAsType(source, R.id.layout_forget_password_send_msg, "field 'mLayoutSendMsg'", LinearLayout.class);
        target.mTxAlreadyMsgHint = Utils.findRequiredViewAsType(source, R.id.tx_forget_password_already_msg_hint, "field 'mTxAlreadyMsgHint'", TextView.class);
        target.mTxInputAccount = Utils.findRequiredViewAsType(source, R.id.tx_forget_password_input_account, "field 'mTxInputAccount'", TextView.class);
        target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.editText_forget_password_msg_code, "field 'mEtMsgCode'", EditText.class);
        // The send-code button is routed the same way; canSendCode decides in onClickEvent whether
        // a request is made.
        view = Utils.findRequiredView(source, R.id.btn_forget_password_take_msg_code, "field 'mBtnTakeMsgCode' and method 'onClickEvent'");
        target.mBtnTakeMsgCode = Utils.castView(view, R.id.btn_forget_password_take_msg_code, "field 'mBtnTakeMsgCode'", TextView.class);
        viewBtnTakeMsgCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // Clicks on the hotline link open the confirm dialog through onClickEvent.
        view = Utils.findRequiredView(source, R.id.btn_forget_password_hotline, "field 'mBtnHotline' and method 'onClickEvent'");
        target.mBtnHotline = Utils.castView(view, R.id.btn_forget_password_hotline, "field 'mBtnHotline'", TextView.class);
        viewBtnHotline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mLayoutReset = Utils.findRequiredViewAsType(source, R.id.layout_reset_password_input, "field 'mLayoutReset'", LinearLayout.class);
        target.mEtResetPw = Utils.findRequiredViewAsType(source, R.id.editText_reset_password_new, "field 'mEtResetPw'", EditText.class);
        // The eye button toggles the masking of mEtResetPw only, not mEtConfirmPw.
        view = Utils.findRequiredView(source, R.id.btn_reset_password_input_type, "field 'mBtnPwInputType' and method 'onClickEvent'");
        target.mBtnPwInputType = Utils.castView(view, R.id.btn_reset_password_input_type, "field 'mBtnPwInputType'", ImageView.class);
        viewBtnPwInputType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        // The confirm field is bound without a listener; it is only read in resetPassword.
        target.mEtConfirmPw = Utils.findRequiredViewAsType(source, R.id.editText_reset_password_confirm, "field 'mEtConfirmPw'", EditText.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the clearing below can
        // still reach the activity.
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, activity code that touches these fields will find null; ButtonEnableHandler
        // checks mBtnNextStep for that reason.
        target.mLayoutAccountInput = null;
        target.mEtAccount = null;
        target.mEtVerificationCode = null;
        target.mImgVerificationCode = null;
        target.mBtnNextStep = null;
        target.mLayoutSendMsg = null;
        target.mTxAlreadyMsgHint = null;
        target.mTxInputAccount = null;
        target.mEtMsgCode = null;
        target.mBtnTakeMsgCode = null;
        target.mBtnHotline = null;
        target.mLayoutReset = null;
        target.mEtResetPw = null;
        target.mBtnPwInputType = null;
        target.mEtConfirmPw = null;

        // Listeners are removed so the views no longer call back into the activity.
        viewImgVerificationCode.setOnClickListener(null);
        viewImgVerificationCode = null;
        viewBtnNextStep.setOnClickListener(null);
        viewBtnNextStep = null;
        viewBtnTakeMsgCode.setOnClickListener(null);
        viewBtnTakeMsgCode = null;
        viewBtnHotline.setOnClickListener(null);
        viewBtnHotline = null;
        viewBtnPwInputType.setOnClickListener(null);
        viewBtnPwInputType = null;
    }
}
