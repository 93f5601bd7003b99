/*
 * Masked image that shows its drawable inside an ellipse filling the view. createMask draws an
 * opaque black oval on a transparent bitmap the size of the view, and MaskedImage keeps the
 * picture only where the mask is opaque. A 100x100 view therefore shows a circle, and a 200x100
 * view shows a flat ellipse.
 */
package com.pelradex.purchaser.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形图片，即图片形状是圆形
 *
 */
public class CircularImage extends MaskedImage {


    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // Bitmap.createBitmap throws when the width or height is zero, so this mask can only be
        // built after layout.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float width = getWidth();
        float height = getHeight();
        RectF oval = new RectF(0, 0, width, height);
        canvas.drawOval(oval, paint);
        return mask;
    }
}
