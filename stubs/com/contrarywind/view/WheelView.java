// Stand-in for the contrarywind wheelview library's WheelView (not served on Maven Central): shows
// the adapter's items as a vertical wheel with the selected one in the middle; dragging or tapping
// a row moves the selection and reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Draws the adapter's items as rows around a middle band, moved by the finger's drag offset; on
 * release it picks the new index by rounding the offset to whole rows (or from the tapped row),
 * clears the offset and reports the index to the listener.
 */
public class WheelView extends View {
    /**
     * Rows shown at once, the selected one in the middle.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private int selectedItem;

    private final int itemHeight;
    private final int touchSlop;
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();

    private float downY;
    private float lastY;
    /**
     * How far the rows are dragged from their resting place, in px (down is positive).
     */
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paintCenterText.setTextSize(textSize);
        paintCenterText.setColor(0xFF2A2A2A);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setColor(0xFFA8A8A8);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(0xFFD5D5D5);
        paintIndicator.setStrokeWidth(density);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Selects index without reporting it to the listener.
     */
    public final void setCurrentItem(int currentItem) {
        selectedItem = currentItem;
        offset = 0;
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintIndicator);
        if (count == 0) {
            return;
        }
        int shift = Math.round(offset / itemHeight);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half - shift; k <= half - shift; k++) {
            int index = selectedItem + k;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            // Rows are drawn flat, at the same size, unlike the library, which bends them round a
            // curved wheel.
            float rowCenter = centerY + k * itemHeight + offset;
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2f ? paintCenterText : paintOuterText;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(item == null ? "" : item.toString(), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap moves the tapped row to the middle.
                    steps = (int) Math.floor((event.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
                } else {
                    // The selection jumps to the nearest row at once, with no fling or animated
                    // scroll, unlike the library, which keeps the wheel turning after a fast
                    // swipe.
                    steps = -Math.round(offset / itemHeight);
                }
                settle(selectedItem + steps);
                break;
        }
        return true;
    }

    private void settle(int index) {
        int count = itemsCount();
        offset = 0;
        if (count == 0) {
            invalidate();
            return;
        }
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        selectedItem = index;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }
}
