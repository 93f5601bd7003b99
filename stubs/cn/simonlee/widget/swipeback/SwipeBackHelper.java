// Stand-in for SimonLee's SwipeBackHelper (cn.simonlee.widget.swipeback, not served on Maven
// Central): a drag from the left edge slides the activity's content to the right, and letting go
// past a third of the width finishes the activity; the window shows the given colour behind it.
package cn.simonlee.widget.swipeback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeBackHelper {

    private final Activity mActivity;
    /**
     * Width of the left edge strip where a swipe may start, in px.
     */
    private final int mEdgeSize;
    private boolean mSwiping;
    private float mDownX;

    public SwipeBackHelper(Activity activity) {
        mActivity = activity;
        mEdgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * The colour seen behind the content while it slides away.
     */
    public void setWindowBackgroundColor(int color) {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Follows every touch of the activity; returns true while a swipe is under way.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = ((ViewGroup) mActivity.getWindow().getDecorView()).getChildAt(0);
        if (content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwiping = event.getX() < mEdgeSize;
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwiping) {
                    content.setTranslationX(Math.max(0, event.getX() - mDownX));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > content.getWidth() / 3f) {
                        mActivity.finish();
                        return true;
                    }
                    content.setTranslationX(0);
                    return true;
                }
                break;
        }
        return mSwiping;
    }

    /**
     * Touches no view took; the swipe itself is followed in dispatchTouchEvent.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mSwiping;
    }
}
