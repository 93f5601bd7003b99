/*
 * Generic holder for one page of a paged list: the items of that page with T set by the caller,
 * plus two page counters.
 */
package com.pelradex.purchaser.model;

import java.util.List;

// <summary>
// 分页列表数据
// </summary>
public class DataListWrap<T> {

    /**
     * Stays null, not empty, when never set.
     */
    private List<T> dataList; // 当前页数据
    private int nextPage; // 当前页码
    private int totalPage; // 总页数

    public DataListWrap() {

    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
