package me.pelsatix.android.view;

/**
 * 加载更多事件
 */
public interface OnLoadMoreListener {

    /**
     * 是否可以加载更多数据
     *
     * @param totalItemCount 总条数
     * @return true 可以加载， false不可以加载更多
     */
    boolean canLoadMore(int totalItemCount);

    /**
     * 加载更多数据
     */
    void onLoadMore();

}
