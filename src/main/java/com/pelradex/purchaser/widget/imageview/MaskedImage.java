package com.pelradex.purchaser.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * Draws the drawable, then keeps it only where the subclass's mask bitmap is opaque.
 */
public abstract class MaskedImage extends AppCompatImageView {

    /**
     * DST_IN keeps the already drawn pixels, scaled by the mask's alpha.
     */
    private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * Built once by createMask() and reused. It is rebuilt only when null or recycled.
     */
    private Bitmap maskBitmap;

    // Extra variables that will only be initialized once.
    private Paint paint;

    /**
     * Constructors.
     */
    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The mask is sized to the view, so it is built again at the new size.
        maskBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();

        // With no drawable, nothing is drawn at all.
        if (drawable == null) {
            return;
        }

        int saveCount = canvas.getSaveCount();
        try {

            // The paint is created on the first draw and reused on later draws.
            if (paint == null) {
                paint = new Paint();
                paint.setFilterBitmap(false);
                paint.setAntiAlias(true);
                paint.setXfermode(xfermode);
            }

            // The offscreen layer confines DST_IN to this view's own pixels, so content behind the
            // view is not cut away.
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

            /*
             * Scale the source drawable to the view size.
             */
            drawable.setBounds(0, 0, getWidth(), getHeight());

            /*
             * Draws the source, which is the actual bitmap that is the source of the Drawable.
             * Then the mask is drawn on top; the custom Xfermode keeps the source only
             * where the mask is opaque.
             */
            drawable.draw(canvas);


            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = createMask();
            }
            // The mask is drawn at the origin at its own size, so it lines up with the drawable
            // bounds set above.
            canvas.drawBitmap(maskBitmap, 0f, 0f, paint);

             /* 
             * Restore the canvas to remove the extra layer.
             */
            canvas.restoreToCount(sc);

        } catch (Exception e) {
            canvas.restoreToCount(saveCount);
            Log.w("MaskedImage", "Masked draw failed", e);
        }
    }
}
