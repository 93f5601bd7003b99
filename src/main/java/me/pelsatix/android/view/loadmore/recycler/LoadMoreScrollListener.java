/*
 * Asks an OnLoadMoreListener for more data when a RecyclerView stops scrolling with its last item
 * visible. The listener first decides from the total item count whether loading is allowed. Only
 * then is the bottom checked and onLoadMore called.
 */
package me.pelsatix.android.view.loadmore.recycler;

import android.support.v7.widget.RecyclerView;

import me.pelsatix.android.view.OnLoadMoreListener;

/**
 * 加载更多监听
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private OnLoadMoreListener listener;

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (listener != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (listener.canLoadMore(layoutManager.getItemCount())) {
                if (isAtBottom(layoutManager)) {
                    listener.onLoadMore();
                }
            }
        }
    }

    private boolean isAtBottom(RecyclerView.LayoutManager layoutManager) {
        // With 20 items, the list counts as at the bottom when the last visible position is 19.
        if (LayoutManagers.findLastVisiblePosition(layoutManager) == layoutManager.getItemCount() - 1) {
            return true;
        }
        return false;
    }

}
