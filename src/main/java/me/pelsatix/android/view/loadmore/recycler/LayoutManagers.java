/*
 * Finds the adapter position of the last visible item for whichever RecyclerView layout manager is
 * passed, which the load-more listener compares with the item count to detect the end of the list.
 */
package me.pelsatix.android.view.loadmore.recycler;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 辅助类
 * <p/>
 * 查看LayoutManager最后可见的position，找出position中最大的一个
 */
public class LayoutManagers {

    public static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {

        int lastVisiblePosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one last visible position per span, so the largest one is
            // taken: spans giving 7, 9 and 8 yield 9.
            int[] lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            lastVisiblePosition = findMax(lastVisiblePositions);
        } else {
            // Any other layout manager is treated as already showing its last item, so the
            // end-of-list check always passes for it.
            lastVisiblePosition = layoutManager.getItemCount() - 1;
        }
        return lastVisiblePosition;

    }

    private static int findMax(int[] lastPositions) {
        // An empty array yields Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int value : lastPositions) {
            max = Math.max(max, value);
        }
        return max;
    }
}
