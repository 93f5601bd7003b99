/*
 * Shows a drop-down of filter choices in a three-column grid, with a see-through mask below it
 * that closes it. The constructor inflates the content, binds the views and wraps them in an inner
 * PopupWindow. setData fills the grid and show anchors the popup. A tap on a choice goes from
 * FilterConditionAdapter to onFilterSelected, which closes the popup before passing the code to
 * the host listener. show, dismissPopup and isPopupShowing all act on that inner popup rather than
 * on this instance.
 */
package com.pelradex.purchaser.widget;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.FilterConditionAdapter;
import com.pelradex.purchaser.model.FilterData;

import java.util.List;

/**
 * 交易管理选择popupWWindow
 */

public class FilterTransactionPopupWindow extends PopupWindow implements FilterConditionAdapter.FilterSelectListener {

    @BindView(R.id.popup_window_filter_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_filter_mask_view)
    View mMaskView;

    private Activity activity;
    private View anchorView;
    private PopupWindow popupWindow = null;
    private FilterConditionAdapter conditionAdapter;
    private OnFilterSelectedListener filterListener;

    public FilterTransactionPopupWindow(Activity activity, View anchorView, PopupWindow.OnDismissListener dismissListener) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_filter_transaction_view, null);
        // Binding has to come before the mask and the recycler view are used below; until it runs,
        // both fields are null.
        ButterKnife.bind(this, contentView);
        // Drawable alpha runs from 0 to 255, so the mask is drawn partly see-through.
        mMaskView.getBackground().setAlpha(90);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with the background drawable set next lets an outside tap or a back
        // press close the popup, and dismissListener then runs.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent_color));
        popupWindow.setOnDismissListener(dismissListener);
        initRecyclerView();

    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // The grid manager and the adapter's GridLayoutHelper both use 3 columns and should be
        // changed together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        conditionAdapter = new FilterConditionAdapter(activity, new GridLayoutHelper(3));
        // The adapter reports each pick back through onFilterSelected on this object.
        conditionAdapter.setListener(this);
        mRecyclerView.setAdapter(conditionAdapter);
    }

    public void setFilterListener(OnFilterSelectedListener listener) {
        this.filterListener = listener;
    }


    public void setData(List<FilterData> filterData) {
        // Null or empty input is ignored, so the grid keeps the items it already shows.
        if (filterData != null && filterData.size() > 0) {
            conditionAdapter.replaceAll(filterData);
            conditionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除选择的tab
     */
    public void clearSelection(){
        if(null!=conditionAdapter){
            // Resets the selection to position 0, the first condition, rather than to no
            // selection.
            conditionAdapter.setSelectedPosition(0);
            conditionAdapter.notifyDataSetChanged();
        }
    }

    public boolean isPopupShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    public void show() {
        if (isPopupShowing()) {
            return;
        }

        if (null != activity && !activity.isFinishing()) {
            if (null == anchorView) {
                // Without an anchor the window's decor view is used, and it is stored so that
                // later calls reuse it.
                anchorView = activity.getWindow().getDecorView();
            }

            popupWindow.showAsDropDown(anchorView);
        }
    }

    public void dismissPopup() {
        if (popupWindow == null) {
            return;
        }

        popupWindow.dismiss();
    }

    @Override
    public void onFilterSelected(String filterCode) {
        // Dismissing first means the host's handler runs with the popup already closed.
        dismissPopup();
        if (null != filterListener) {
            filterListener.onFilterSelected(filterCode);
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(String filterCode);
    }

    @OnClick(R.id.id_filter_mask_view)
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.id_filter_mask_view:
                // Tapping the mask closes the popup without a selection, so filterListener is not
                // called.
                dismissPopup();
                break;
        }
    }
}
