/*
 * Shows a modal agreement notice that turns parts of the layout's content text into styled,
 * tappable links and reports the user's choice. Link taps and the agree and disagree buttons are
 * forwarded to an AgreementListener, taken from the attaching context when it implements that
 * interface. Without a listener, link taps do nothing and the buttons only dismiss. The back key
 * cannot close the dialog; either button closes it after notifying the listener.
 */
package com.pelradex.purchaser.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;

public class MIITNotificationDialogFragment extends NeatCenterDialogFragment {

    public interface AgreementListener {
        void onUserAgreementClick(Context context);

        void onPrivacyPolicyClick(Context context);

        void onDisagree();

        void onAgree();
    }

    /**
     * Set only in onAttach and null when the host context does not implement AgreementListener;
     * every call site checks for that.
     */
    private AgreementListener listener;
    @BindView(R.id.tx_miit_notification_content)
    TextView mTxContent;
    @BindView(R.id.tx_miit_notification_disagree)
    TextView mTxDisagree;
    @BindView(R.id.tx_miit_notification_agree)
    TextView mTxAgree;

    public MIITNotificationDialogFragment() {
        setHorizontalMarginDp(50);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AgreementListener) {
            listener = (AgreementListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_miit_notification, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The next call replaces this one. LinkMovementMethod is needed for ClickableSpan taps to
        // reach onClick, and it extends ScrollingMovementMethod, so the text still scrolls.
        mTxContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTxContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Spans are laid over the text already in the layout. The offsets below are fixed
        // character indices, so they must match that text; an end index past its length makes
        // setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mTxContent.getText());
        // Characters 190 up to 285 get the hint color but no click handling.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_input_hint)),
                190, 285, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Characters 73 to 78 open the user agreement; the paint override removes the default
        // underline and applies a fixed link color.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onUserAgreementClick(getContext());
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0d78e3"));
                ds.setUnderlineText(false);
            }
        }, 73, 79, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Characters 80 to 87 open the privacy policy and use the same styling.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPrivacyPolicyClick(getContext());
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0d78e3"));
                ds.setUnderlineText(false);
            }
        }, 80, 88, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxContent.setText(spannableStringBuilder);
        // A highlight color with zero alpha hides the background flash that appears when a link is
        // tapped.
        mTxContent.setHighlightColor(Color.parseColor("#00ffffff"));

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 屏蔽返回键,不能通过返回键关闭
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Both buttons call the listener first and dismiss afterwards, so the listener runs while the
     * dialog is still showing.
     */
    @OnClick({R.id.tx_miit_notification_disagree, R.id.tx_miit_notification_agree})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tx_miit_notification_disagree:
                if (listener != null) {
                    listener.onDisagree();
                }
                break;
            case R.id.tx_miit_notification_agree:
                if (listener != null) {
                    listener.onAgree();
                }
                break;

            default:
                break;
        }
        // 因为固定弹出该页面,不能取消,因此需要要手动取消
        dismiss();
    }
}
