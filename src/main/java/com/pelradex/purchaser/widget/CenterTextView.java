/*
 * Centers the text and its right compound drawable together as one block. The constructor leaves
 * the text left-aligned, and onDraw moves the drawable next to the text, then shifts the canvas by
 * half of the leftover width.
 */
package com.pelradex.purchaser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 文字和右侧图标整体居中显示的TextView
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text is laid out from the left and moved to the middle in onDraw.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 2 is the right drawable; without one, the view draws as plain left-aligned text.
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawableWidth = drawableRight.getIntrinsicWidth();
            float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableWidth;
            // 剩余宽度：图标左移到文字后面，文字和图标再整体右移一半
            int space = (int) (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth);
            drawableRight.setBounds(-space, 0, drawableWidth - space, drawableRight.getIntrinsicHeight());
            canvas.translate(space / 2f, 0);
        }
        super.onDraw(canvas);
    }
}
