/*
 * Builds a quantity field from an inflated layout holding a minus button, an EditText and a plus
 * button. The buttons read the current number, step it and write it back with the cursor at the
 * end. Every text change, typed or stepped, goes to the optional OnTextChangedListener. Setting an
 * edit-click listener turns the field into a tap target that brings up no keyboard.
 */
package com.pelradex.purchaser.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelradex.purchaser.R;

/**
 * 带加减按钮的数量输入框
 */
public class ComputeEditText extends LinearLayout implements View.OnClickListener, TextWatcher {

    private View mBtnLess;
    private View mBtnAdd;
    private EditText mEditText;
    private OnTextChangedListener textChangedListener;

    public ComputeEditText(Context context) {
        this(context, null);
    }

    public ComputeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must hold these three ids, and the cast requires et_compute_edit_input to be an
     * EditText.
     */
    public ComputeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_compute_edit_text, this);
        mBtnLess = findViewById(R.id.btn_compute_edit_less);
        mBtnAdd = findViewById(R.id.btn_compute_edit_add);
        mEditText = (EditText) findViewById(R.id.et_compute_edit_input);
        mBtnLess.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mEditText.addTextChangedListener(this);
    }

    /**
     * 输入内容变化监听，null 取消监听
     */
    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * 点击输入框的监听，设置后输入框只响应点击，不再弹出键盘
     */
    public void setOnEditTextClickListener(final OnEditClickListener listener) {
        // Making the field unfocusable keeps the keyboard away, and nothing here makes it
        // focusable again. The listener is called directly, so it must not be null.
        mEditText.setFocusable(false);
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick();
            }
        });
    }

    /**
     * 是否可以编辑（输入和加减）
     */
    public void setEnabledEdit(boolean enabled) {
        // Typing and both buttons are switched together.
        mEditText.setEnabled(enabled);
        mBtnLess.setEnabled(enabled);
        mBtnAdd.setEnabled(enabled);
    }

    public void setEditTextInputType(int type) {
        mEditText.setInputType(type);
    }

    /**
     * setText fires onTextChanged, so the listener hears stepped values too. Moving the selection
     * keeps the cursor after the last digit.
     */
    public void setNumberValue(int number) {
        mEditText.setText(String.valueOf(number));
        mEditText.setSelection(mEditText.length());
    }

    public boolean isEditEmpty() {
        return TextUtils.isEmpty(mEditText.getText());
    }

    /**
     * 当前数量，输入为空时为0
     */
    private int getNumberValue() {
        // Text that is not an int, such as 1.5 or a number above Integer.MAX_VALUE, makes
        // Integer.valueOf throw NumberFormatException.
        return isEditEmpty() ? 0 : Integer.valueOf(mEditText.getText().toString());
    }

    @Override
    public void onClick(View v) {
        int number = getNumberValue();
        // Minus never goes below 1: 5 becomes 4, while 1 or an empty field (read as 0) becomes 1.
        if (v == mBtnLess) {
            // 最少1
            setNumberValue(number > 1 ? number - 1 : 1);
        } else if (v == mBtnAdd) {
            // Plus has no upper bound: an empty field becomes 1, and 3 becomes 4.
            setNumberValue(number + 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called during the change, before afterTextChanged, with the new full text.
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence text);
    }

    public interface OnEditClickListener {
        void onEditClick();
    }
}
