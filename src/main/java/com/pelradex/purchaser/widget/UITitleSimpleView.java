/*
 * Title bar with a back button, a title text and a right text button. Construction inflates
 * widget_simple_toolbar into this layout, binds the three views and hides both buttons, so callers
 * must call showBackBtn or showRightBtn to show them. Clicks go to onClickEvent. The back button
 * calls the OnBackClickListener if one is set and otherwise calls onBackPressed on the host
 * Activity. The right button calls the OnRightClickListener only. The public setters check the
 * bound field for null before using it.
 */
package com.pelradex.purchaser.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;

import me.pelsatix.android.util.ContextUtils;

/**
 * UI统一标题布局
 *
 */

public class UITitleSimpleView extends RelativeLayout {
    @BindView(R.id.btn_simple_toolbar_back)
    ImageView mBtnBack;
    @BindView(R.id.tx_simple_toolbar_title)
    TextView mTxTitle;
    @BindView(R.id.btn_simple_toolbar_right)
    TextView mBtnRight;

    /**
     * The activity is resolved from the context once, at construction. A back click with no back
     * listener calls onBackPressed on it, so a null here would throw at that click.
     */
    private Activity activity;
    private OnRightClickListener rightClickListener;
    private OnBackClickListener backClickListener;

    public UITitleSimpleView(Context context) {
        this(context, null);
    }

    public UITitleSimpleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UITitleSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        activity = ContextUtils.getActivity(context);
        // Inflating with this as the root attaches the layout's views as children, which lets the
        // bind call below find them by id in this view's own tree.
        inflate(context, R.layout.widget_simple_toolbar, this);
        ButterKnife.bind(this, this);

        // Both buttons start GONE and take no space, so only the title shows until a show method
        // runs.
        mBtnBack.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.GONE);
    }

    public void showBackBtn() {
        if (mBtnBack != null) {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

    public void showRightBtn() {
        if (mBtnRight != null) {
            mBtnRight.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightBtn() {
        if (mBtnRight != null) {
            mBtnRight.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        if (mTxTitle != null) {
            mTxTitle.setText(title);
        }
    }

    public void setRightBtnText(String text) {
        if (mBtnRight != null) {
            mBtnRight.setText(text);
        }
    }

    @OnClick({R.id.btn_simple_toolbar_back, R.id.btn_simple_toolbar_right})
    public void onClickEvent(View v) {
        // Both buttons share this handler, so the action is chosen by the clicked view's id.
        switch (v.getId()) {
            case R.id.btn_simple_toolbar_back:
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                } else {
                    activity.onBackPressed();
                }
                break;

            case R.id.btn_simple_toolbar_right:
                // With no right listener set, a right-button click does nothing.
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
                break;
        }
    }

    /**
     * Passing null restores the default, which means a right click does nothing; the back setter
     * likewise restores the fallback to onBackPressed.
     */
    public void setOnClickRightBtnListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setOnClickBackBtnListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }


    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
