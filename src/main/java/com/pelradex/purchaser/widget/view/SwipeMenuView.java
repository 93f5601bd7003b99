/*
 * Lays out a row that slides left to reveal menu views. onMeasure gives the first child the full
 * width and measures the menus at the content's height, adding their widths into menuWidth.
 * onLayout places the children side by side, so the menus start off-screen to the right. Touches
 * pass through until a mostly horizontal move passes the touch slop. onTouchEvent then scrolls
 * between 0 and menuWidth, and on release it snaps open or closed through the Scroller, which
 * computeScroll advances frame by frame.
 */
package com.pelradex.purchaser.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单布局：第一个子View是内容，其余子View是菜单，依次排在内容右边；
 * 向左滑动显示菜单，向右滑动或 closeMenu 收起菜单
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * The distance a finger must travel before a move counts as a drag.
     */
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * 菜单总宽度，即最大滑动距离
     */
    private int menuWidth;
    /**
     * downX and downY mark the gesture start for the slop test; lastX holds the previous x used
     * for each move's scroll delta.
     */
    private float downX, downY, lastX;
    /**
     * Becomes true once a horizontal drag is claimed, which makes onInterceptTouchEvent take the
     * rest of the gesture.
     */
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset on each pass so menu widths are not added again on a later measure.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are skipped here and in onLayout. If the content is GONE, height stays
            // 0 and the menus are measured 0 high.
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            if (i == 0) {
                // 内容占满宽度
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
                height = child.getMeasuredHeight();
            } else {
                // Each menu gets its own width and exactly the content's height, so the menus
                // match the row.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Example: width 300 and menus 80 and 60 wide give lefts of 0, 300 and 380, and a
            // menuWidth of 140 as the furthest scroll.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new touch stops a running snap, so the drag starts from where the view is now.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // 横向滑动时拦截，交给 onTouchEvent 滑动菜单
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // Claiming the drag also stops ancestors, such as a list, from intercepting.
                    // Resetting lastX keeps the slop distance from being applied as scroll.
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Taking the down event keeps the rest of the gesture coming here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX: scrollX 20 with lastX 200 and x 170 gives
                // 50, which is then clamped to 0..menuWidth.
                int scrollX = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(scrollX, menuWidth)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With menuWidth 140, release at scrollX 71 opens to 140 and release at 70 closes
                // to 0.
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // 滑过菜单一半时展开，否则收起
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll over the remaining distance; invalidate starts the
        // redraw loop that computeScroll keeps going.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Applies the Scroller's position each frame and asks for another draw until the
            // animation ends.
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
