/*
 * Masked image that shows its drawable inside a rounded rectangle filling the view. createMask
 * draws an opaque black round rect with both corner radii set to cornerRadius on a transparent
 * bitmap the size of the view. MaskedImage then keeps the picture only where that mask is opaque.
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
 * 方角图片，即图片形状是圆角矩形
 *
 */
public class SquareCornerImage extends MaskedImage {
  /**
   * The radius is in canvas pixels, not dp. On a 100x100 view, a radius of 10 rounds each corner
   * over a tenth of the side, and on denser screens the rounding looks smaller.
   */
  private int cornerRadius = 10;

  public SquareCornerImage(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SquareCornerImage(Context context){
    this(context,null);
  }

  public SquareCornerImage(Context context,
                           AttributeSet attrs) {
    this(context, attrs,0);
  }

  @Override

  public Bitmap createMask() {
    Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mask);
    
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    RectF oval = new RectF(0, 0, getWidth(), getHeight());
    canvas.drawRoundRect(oval,cornerRadius,cornerRadius ,paint);
    return mask;
  }
}
