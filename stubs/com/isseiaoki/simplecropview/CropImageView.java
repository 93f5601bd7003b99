// Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview, not served on Maven
// Central): shows the image with its crop frame drawn over it, and crops the image to that frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * The crop frame: RATIO_1_1 the largest square in the middle of the image, FREE the whole
     * image.
     */
    public enum CropMode {
        RATIO_1_1, FREE
    }

    private CropMode mCropMode = CropMode.RATIO_1_1;
    private float mHandleSize;
    private Bitmap mBitmap;

    private final Paint mOverlayPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        mHandleSize = 14 * density;
        mOverlayPaint.setColor(0xBB000000);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStrokeWidth(density);
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        invalidate();
    }

    /**
     * Size of the handles drawn at the frame's corners, in dp.
     */
    public void setHandleSizeInDp(int handleDp) {
        mHandleSize = handleDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * A new bitmap holding the part of the image inside the crop frame; null when no image is
     * shown.
     */
    public Bitmap getCroppedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int left = 0;
        int top = 0;
        if (mCropMode == CropMode.RATIO_1_1) {
            int side = Math.min(width, height);
            left = (width - side) / 2;
            top = (height - side) / 2;
            width = side;
            height = side;
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
        // createBitmap hands back the image itself when the frame covers all of it.
        if (cropped == mBitmap) {
            cropped = mBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        RectF frame = new RectF(image);
        if (mCropMode == CropMode.RATIO_1_1) {
            float side = Math.min(image.width(), image.height());
            frame.set(image.centerX() - side / 2, image.centerY() - side / 2, image.centerX() + side / 2, image.centerY() + side / 2);
        }
        canvas.drawRect(image.left, image.top, image.right, frame.top, mOverlayPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, mOverlayPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, mOverlayPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, mOverlayPaint);
        canvas.drawLine(frame.left, frame.top, frame.right, frame.top, mFramePaint);
        canvas.drawLine(frame.left, frame.bottom, frame.right, frame.bottom, mFramePaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.bottom, mFramePaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.bottom, mFramePaint);
        float radius = mHandleSize / 2;
        canvas.drawCircle(frame.left, frame.top, radius, mFramePaint);
        canvas.drawCircle(frame.right, frame.top, radius, mFramePaint);
        canvas.drawCircle(frame.left, frame.bottom, radius, mFramePaint);
        canvas.drawCircle(frame.right, frame.bottom, radius, mFramePaint);
    }
}
