/*
 * Shows the shopping cart as a sectioned list and lets the user select goods, change box counts or
 * weights, delete goods and go on to place an order. CartPresenter does the remote work and
 * reports back through onCartShops, onCartCleared, onCartEmpty and onMessage. onRefresh reloads
 * the cart and is reused by the refresh gesture, EventBus events, the empty-cart callback and the
 * delete flow. Selection changes come back from the adapter into onCartGoods, which recomputes the
 * total and the select-all box. The editMode and deleting flags carry state between the title
 * button, the hint dialog and its confirm callback.
 */
package com.pelradex.purchaser.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.PurchaseListAdapter;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback.CartCallback;
import com.pelradex.purchaser.callback2.Pageable;
import com.pelradex.purchaser.dialog.AlterBuyCountDialogFragment;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.model.CartGoodsData;
import com.pelradex.purchaser.model.CartShopData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.SectionData;
import com.pelradex.purchaser.presenter.CartPresenter;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.widget.AutoSwipeRefreshLayout;
import com.pelradex.purchaser.widget.UITitleSimpleView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表
 */
public class PurchaseListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, PurchaseListAdapter.ActionListener,
        AlterBuyCountDialogFragment.OnCountChangeListener,
        HintFragment.OnConfirmListener, CartCallback, UITitleSimpleView.OnRightClickListener {

    @BindView(R.id.titleView_purchase_list_toolbar)
    UITitleSimpleView mTitleView;
    @BindView(R.id.swipe_refreshLayout_purchase_list)
    AutoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_purchase_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_purchase_list_bottom)
    ConstraintLayout mLayoutBottom;
    @BindView(R.id.checkbox_purchase_list_select_all)
    CheckBox mChkBoxSelectAll;
    @BindView(R.id.tx_purchase_list_total_price)
    TextView mTxTotalPrice;
    @BindView(R.id.group_purchase_list_expense_account)
    Group mGroupExpenseAccount;
    @BindView(R.id.btn_purchase_list_close_account)
    TextView mBtnCloseAccount;
    @BindView(R.id.btn_purchase_list_delete_goods)
    TextView mBtnDeleteGoods;

    /**
     * Host activity as Pageable; it stays null when the host does not implement that interface,
     * which is why onGoMallClick checks it first.
     */
    private Pageable listener;

    private PurchaseListAdapter adapter;
    private CartPresenter presenter;

    /**
     * Up to two decimals with trailing zeros dropped, so 14.5 prints as "14.5" and 3.0 as "3".
     */
    private NumberFormat priceFormat = new DecimalFormat("0.##");
    private NumberFormat countFormat = new DecimalFormat("0.#####");

    /**
     * Read by onRightClick before it is flipped, so true means the next title-button click
     * switches editing on.
     */
    private boolean editMode = true;
    /**
     * Set true only when the delete confirmation is shown; onConfirm and getSelectedIds read it to
     * tell a delete from an order.
     */
    private boolean deleting = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Pageable)
            listener = (Pageable) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onEventMainThread would never be
        // called.
        EventBus.getDefault().register(this);
        presenter = new CartPresenter(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        mLayoutBottom.setVisibility(View.GONE);
        // Shows a zero total until the first selection change arrives.
        String sPrice = String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(0));
        mTxTotalPrice.setText(TextFormatUtil.colorText("总价：", sPrice, "#ed0310"));
        mTxTotalPrice.setText(sPrice);
    }

    @Override
    public void lazyLoad() {
        mTitleView.setTitle(getString(R.string.string_purchase_list_title));
        mTitleView.showRightBtn();
        mTitleView.setRightBtnText(getString(R.string.string_edit_text));
        mTitleView.setOnClickRightBtnListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new PurchaseListAdapter(activity, this);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starting the animation each time the page becomes visible triggers a reload of the cart.
        if (isVisibleToUser) {
            mRefreshLayout.startRefreshAnimation();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the spinner state right away instead of waiting for the presenter callback.
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        presenter.searchCart("1");
        // The list is rebuilt with nothing selected (bindCartData unchecks select-all), so the
        // total is reset to zero to match.
        updateTotalPrice(0, 0);
        // The posted key "updateCart" is not one of the keys onEventMainThread handles, so this
        // post does not re-enter onRefresh.
        EventBus.getDefault().post(new EventData("updateCart"));
    }

    /**
     * Only prices is shown; it is prefixed with the yen symbol and the label is coloured.
     */
    private void updateTotalPrice(double prices, double expense) {
        String sPrice = String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(prices));
        mTxTotalPrice.setText(TextFormatUtil.colorText("总价：", sPrice, "#ed0310"));
    }

    @OnClick({R.id.checkbox_purchase_list_select_all, R.id.btn_purchase_list_close_account, R.id.btn_purchase_list_delete_goods})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.checkbox_purchase_list_select_all:
                // Applies the checkbox's new state to every row, then recomputes the total from
                // the resulting selection.
                adapter.checkAll(mChkBoxSelectAll.isChecked());
                adapter.notifyDataSetChanged();
                onCartGoods(adapter.getSelectedGoods());
                break;
            case R.id.btn_purchase_list_close_account:
                // With nothing selected, an alert-only dialog is shown; deleting is cleared so its
                // confirm does nothing.
                if (adapter.getSelectedGoods().isEmpty()) {
                    deleting = false;
                    showHintDialog("请选择下单商品", true);
                } else {
                    ActivityNavigator.startAddOrderActivity(activity, getSelectedIds(), 0);
                }
                break;
            case R.id.btn_purchase_list_delete_goods:
                // An empty selection gets an alert; otherwise deleting is raised so that onConfirm
                // sends the delete request.
                if (adapter.getSelectedGoods().isEmpty()) {
                    deleting = false;
                    showHintDialog("请选择要删除的商品", true);
                } else {
                    deleting = true;
                    showHintDialog("是否删除？", false);
                }
                break;
        }
    }

    /**
     * isAlert true shows a confirm-only dialog; this fragment receives the confirm in onConfirm
     * either way.
     */
    private void showHintDialog(String sContent, boolean isAlert) {
        HintFragment hintFragment = new HintFragment();
        hintFragment.setOnConfirmListener(this);
        hintFragment.setContent(sContent);
        hintFragment.setConfirmOnly(isAlert);
        hintFragment.showNeatCenterDialog(getChildFragmentManager());
    }

    /**
     * Joins the pks of the selected goods with commas, for example pks 7 and 9 give "7,9"; an
     * empty selection returns "".
     */
    private String getSelectedIds() {
        List<CartGoodsData> list = adapter.getSelectedGoods();
        if(list.isEmpty()) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        int j = 0;
        for(CartGoodsData item : list) {
            if(item.getIsUpdown() == 2 ||
                    deleting) {
                if (j > 0)
                    buffer.append(",");
                buffer.append(item.getPk());
                j++;
            }
        }
        return buffer.toString();
    }

    @Override
    public void onCartShops(List<CartShopData> cartShopList) {
        waitDialog.dismiss();
        // A null or empty list shows the single "empty" section and hides the edit button and the
        // bottom bar.
        if (cartShopList != null && cartShopList.size() > 0) {  //有购物车的商品
            bindCartData(cartShopList);
            mTitleView.showRightBtn();
        } else {
            List<SectionData> sectionList = new ArrayList<>();
            sectionList.add(new SectionData("empty", "empty"));
            adapter.replaceAll(sectionList);
            adapter.notifyDataSetChanged();
            mTitleView.hideRightBtn();
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 构造商品分区显示列表
     */
    private void bindCartData(List<CartShopData> cartShopList) {
        // Flattens shops into title, value rows and footer sections. For example, shop A with two
        // goods and shop B with none give title(A), value, value, footer; B is skipped entirely.
        List<SectionData> sectionList = new ArrayList<>();
        for (CartShopData cartShop : cartShopList) {
            boolean hasSelectedGoods = false;
            List<CartGoodsData> goodsList = cartShop.getChildList();
            if (goodsList.isEmpty()) continue;
            SectionData headerData = new SectionData("title", cartShop);
            sectionList.add(headerData);

            for (CartGoodsData cartGoods : goodsList) {
                // A shop's header can be checked only if at least one of its goods has
                // getIsUpdown() equal to 2.
                if(!hasSelectedGoods && cartGoods.getIsUpdown() == 2) {
                    hasSelectedGoods = true;    //如果子商品有上架，父店铺可勾选
                }
                // Links each item back to its shop so the adapter can reach the shop from a goods
                // row.
                cartGoods.setShopData(cartShop);    //关联
                SectionData sectionData = new SectionData("value", cartGoods);
                sectionList.add(sectionData);
            }
            cartShop.setEnableSelect(hasSelectedGoods); //如果子商品有上架，父店铺可勾选
            sectionList.add(new SectionData("footer", ""));
        }
        // Can be empty even for a non-empty input when every shop has no goods.
        if (sectionList.isEmpty()) {
            sectionList.add(new SectionData("empty", "empty"));

            //隐藏购物车右上角的“编辑”按钮和底部操作栏
            mTitleView.hideRightBtn();
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }

        // A fresh list starts with nothing selected, which matches the zero total set in
        // onRefresh.
        adapter.setCheckedAll(false);
        mChkBoxSelectAll.setChecked(false);

        adapter.replaceAll(sectionList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCartEmpty() {
        // Dismisses the wait dialog, then reloads through onRefresh, which shows the empty state.
        waitDialog.dismiss();
        onRefresh();
    }

    @Override
    public void onCartCleared() {
        showToast("商品删除成功");
        // Deleting happens in edit mode, so this call flips the screen back to showing the edit
        // button.
        onRightClick(); //商品移除成功后显示“编辑”状态
        onRefresh();
        mChkBoxSelectAll.setChecked(false);
    }

    @Override
    public void onCartUpdate(String cartId, int qty, String weights) {
        waitDialog.show();
        // Sends an empty weight string along with the new quantity.
        presenter.updateCart(cartId, qty, "");
    }

    /**
     * 改变选中项目，修改底部的价格
     */
    @Override
    public void onCartGoods(List<CartGoodsData> selected) {
        double totalPrices = 0;
        double totalExpense = 0;
        for (CartGoodsData item : selected) {
            if(item.getIsUpdown() == 2) {
                totalPrices += Double.valueOf(item.getTotalPrice());
            }
        }
        updateTotalPrice(totalPrices, totalExpense);
        // Keeps the select-all box in step when single rows are toggled.
        mChkBoxSelectAll.setChecked(adapter.isAllChecked());
    }

    @Override
    public void onRightClick() {
        mGroupExpenseAccount.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mBtnDeleteGoods.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mTitleView.setRightBtnText(editMode ? "完成" : "编辑");
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        mChkBoxSelectAll.setChecked(adapter.isAllChecked());
        editMode = !editMode;
    }

    @Override
    public void onGoMallClick() {
        // Moves the host to its previous page when it supports paging.
        if(listener != null)
            listener.prevPage();
    }

    @Override
    public void onRefreshClick() {
        mRefreshLayout.startRefreshAnimation();
    }

    @Override
    public void onBoxesCountClick(CartGoodsData good) {
        showAlterCountDialog(0, good);
    }

    @Override
    public void onWeightClick(CartGoodsData good) {
        showAlterCountDialog(1, good);
    }

    /**
     * Mode 0 comes from the boxes click and 1 from the weight click; the result comes back through
     * onBoxesChanged or onWeightChanged.
     */
    private void showAlterCountDialog(int type, CartGoodsData good) {
        AlterBuyCountDialogFragment fragment = new AlterBuyCountDialogFragment();
        fragment.setMode(type);
        fragment.setFilterType(good.getBlock());
        fragment.setCartGoods(good);
        fragment.setListener(this);
        fragment.showNeatCenterDialog(getChildFragmentManager());
    }

    @Override
    public void onConfirm() {
        // Confirms from alert-only dialogs leave deleting false, so only the delete prompt leads
        // to a request.
        if(deleting) {
            presenter.deleteCart(getSelectedIds());
        }
    }

    @Override
    public void onBoxesChanged(CartGoodsData good, int boxes) {
        waitDialog.show();
        // Changing boxes sends an empty weight string.
        presenter.updateCart(good.getPk(), boxes, "");
    }

    @Override
    public void onWeightChanged(CartGoodsData good, String weights) {
        // The limit is exclusive: "100000" is sent, while "100000.5" only shows the toast. The
        // current box count is sent unchanged.
        if(Double.valueOf(weights) > 100000) {
            showToast("重量不能超过100,000");
        } else {
            waitDialog.show();
            presenter.updateCart(good.getPk(), good.getBoxes(), weights);
        }
    }

    @Override
    public void onMessage(String code, String desc) {
        super.onMessage(code, desc);
        // Messages that arrive before lazyLoad are handled only by the base class.
        if(adapter == null) return;

        // Shows the "update" placeholder only when there is no data; an existing list is kept as
        // it is.
        if (adapter.isEmpty()) {
            List<SectionData> sectionList = new ArrayList<>();
            sectionList.add(new SectionData("empty", "update"));
            adapter.replaceAll(sectionList);
            mTitleView.hideRightBtn();
            mLayoutBottom.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收通知事件
    public void onEventMainThread(EventData eventData) {
        // A null adapter means lazyLoad has not run yet, so there are no views to update.
        if(adapter == null) {  //还未创建界面
            return;
        } else if (eventData.getKey().equalsIgnoreCase("updateCartList")) {  //购物车需要更新
            onRefresh();
        } else if(eventData.getKey().equalsIgnoreCase("userLogin")) {    //登录
            // After a login, a visible page reloads at once; a hidden page is cleared and its
            // bottom bar hidden, and it reloads when shown.
            if(getUserVisibleHint()) {  //可见
                onRefresh();
            } else {    //不可见
                if (adapter != null) {
                    adapter.clear();
                    adapter.checkAll(false);
                    adapter.notifyDataSetChanged();

                    mChkBoxSelectAll.setChecked(false);
                    mLayoutBottom.setVisibility(View.GONE);
                }
            }
        }
    }
}
