/*
 * Shows a configurable confirm and cancel dialog. Callers set the title, content, colors, button
 * texts and flags on the instance before it is shown. onViewCreated applies only the values that
 * were set and otherwise keeps the layout's defaults. Cancel only dismisses; confirm dismisses and
 * then notifies an OnConfirmListener, which comes from the attaching context if it implements the
 * interface, or from setOnConfirmListener.
 */
package com.pelradex.purchaser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;

public class HintFragment extends NeatCenterDialogFragment {

    private OnConfirmListener confirmListener;

    /**
     * -1 means no color was set. Any other value is treated as a color resource id and resolved
     * through ContextCompat.getColor, not used as a raw color.
     */
    private int contentColor = -1;
    private int cancelColor = -1;

    private String title = null;
    private String content = null;
    private String cancelText = null;
    private String confirmText = null;
    private boolean hideTitle = false;
    private boolean confirmOnly = false;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentColor(int color) {
        this.contentColor = color;
    }

    public void setCancelColor(int color) {
        this.cancelColor = color;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setConfirmOnly(boolean confirmOnly) {
        this.confirmOnly = confirmOnly;
    }

    @BindView(R.id.id_hint_title_textView)
    TextView mTitleTv;
    @BindView(R.id.id_hint_content_textView)
    TextView mContentTv;
    @BindView(R.id.id_hint_cancel_btn)
    TextView mCancelBtn;
    @BindView(R.id.id_hint_confirm_btn)
    TextView mConfirmBtn;


    /**
     * When the context implements the interface, this replaces any listener passed to
     * setOnConfirmListener before the fragment was added; a listener set after attach takes
     * precedence instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnConfirmListener) {
            confirmListener = (OnConfirmListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_hint, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (title != null) {
            mTitleTv.setText(title);
        }
        // Checked after the text is set, so hideTitle hides the title even when a title was given.
        if (hideTitle) {
            mTitleTv.setVisibility(View.GONE);
        }
        if (content != null) {
            mContentTv.setText(content);
        }
        if (contentColor != -1) {
            mContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
        }
        if (cancelColor != -1) {
            mCancelBtn.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
        }
        if (cancelText != null) {
            mCancelBtn.setText(cancelText);
        }
        if (confirmText != null) {
            mConfirmBtn.setText(confirmText);
        }
        // In confirm-only mode the cancel button is removed and the confirm button gets a
        // different background drawable.
        if (confirmOnly) {
            mCancelBtn.setVisibility(View.GONE);
            mConfirmBtn.setBackgroundResource(R.drawable.bg_dialog_bottom_all_white_shape);
        }
    }

    @OnClick({R.id.id_hint_cancel_btn, R.id.id_hint_confirm_btn})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.id_hint_cancel_btn:
                dismiss();
                break;

            case R.id.id_hint_confirm_btn:
                // Dismisses before notifying, so the listener runs while the dismissal is already
                // under way.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;

            default:
                break;
        }
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
