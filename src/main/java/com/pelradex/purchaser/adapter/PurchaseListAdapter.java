/*
 * Lists the purchase cart as a flat sequence of SectionData rows (shop headers, goods, dividers
 * and an empty or network-error placeholder), picked by each row's key, and tracks which goods are
 * selected. rebuildSelection recomputes selectedGoods, goodsCount and each shop's tick from
 * editMode, checkedAll and keepItemChecks, and it runs after replaceAll, setEditMode and checkAll.
 * Checkbox clicks go through one shared listener that edits the selection in place, reports the
 * live list to CartCallback.onCartGoods and redraws all rows. Goods rows show price and an
 * editable box count only when getIsUpdown() is 2, and box-count edits go straight to
 * CartCallback.onCartUpdate.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.callback.CartCallback;
import com.pelradex.purchaser.model.CartGoodsData;
import com.pelradex.purchaser.model.CartShopData;
import com.pelradex.purchaser.model.GoodsInfoData;
import com.pelradex.purchaser.model.SectionData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.ClickThrottle;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.widget.ComputeEditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * -@Description 进货单的商品列表的适配器
 */
public class PurchaseListAdapter extends ModelListAdapter<SectionData, ViewHolder> {

    /**
     * In edit mode every goods row is selectable; otherwise only goods whose getIsUpdown() is 2.
     * The same test is repeated in rebuildSelection, bindViewHolder and onShopCheckClick, so
     * they must change together.
     */
    private boolean editMode = false;
    /**
     * When true, rebuildSelection keeps each goods' own tick and only recounts; when false, it
     * overwrites every selectable goods with checkedAll. setEditMode sets it, while checkAll and
     * replaceAll clear it.
     */
    private boolean keepItemChecks = false;

    /**
     * Target tick state that rebuildSelection applies when keepItemChecks is false.
     */
    private boolean checkedAll;
    /**
     * At most two decimals with no trailing zeros, so 12.5 shows as 12.5 and 3.0 shows as 3.
     */
    private NumberFormat weightFormat = new DecimalFormat("0.##");
    /**
     * Up to five decimals, used for box weights and fibre-mall tonnages; for example, 0.025 stays
     * 0.025.
     */
    private NumberFormat preciseFormat = new DecimalFormat("0.#####");
    /**
     * The same list object is handed to getSelectedGoods callers and to onCartGoods, so they see
     * later changes.
     */
    private List<CartGoodsData> selectedGoods;
    private CartCallback cartListener;
    private ActionListener listener;
    /**
     * Number of selectable goods counted by the last rebuildSelection; the click handlers change
     * selectedGoods without touching it.
     */
    private int goodsCount;

    public PurchaseListAdapter(Context context, CartCallback listener) {
        super(context);
        this.cartListener = listener;
        selectedGoods = new ArrayList<>();
    }

    /**
     * Keeps existing ticks across the mode switch, but the rebuild unticks any goods that stops
     * being selectable, so leaving edit mode unticks every goods whose getIsUpdown() is not 2.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.keepItemChecks = true;
        rebuildSelection();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<CartGoodsData> getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * Forces every selectable goods to the given state and discards individual ticks.
     */
    public void checkAll(boolean checkedAll) {
        this.checkedAll = checkedAll;
        this.keepItemChecks = false;
        rebuildSelection();
    }

    /**
     * Only stores the flag; nothing is recounted or redrawn until the next rebuildSelection, for
     * example from replaceAll.
     */
    public void setCheckedAll(boolean checkedAll) {
        this.checkedAll = checkedAll;
    }

    public boolean isAllChecked() {
        // An empty cart counts as not all checked. Otherwise, with 4 selectable goods, 4 selected
        // gives true and 3 selected gives false.
        return goodsCount == 0 ? false : goodsCount == selectedGoods.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public void replaceAll(List<SectionData> items) {
        // keepItemChecks is cleared before the rebuild, so new data arrives unticked unless
        // checkedAll is set.
        super.replaceAll(items);
        keepItemChecks = false;
        rebuildSelection();
    }

    /**
     * Runs synchronously: with no scheduler, RxJava's Observable.from emits every item on the
     * calling thread during subscribe, so the selection is complete when this returns. Example:
     * not in edit mode, keepItemChecks false, checkedAll true, and one shop whose goods have
     * getIsUpdown() 2, 2 and 1. shopItemCount becomes 2, both of those goods are ticked and added,
     * the third is unticked, the shop is marked checked, and goodsCount grows by 2.
     */
    private void rebuildSelection() {
        goodsCount = 0;
        selectedGoods.clear();
        // 遍历所有店铺，重新统计可选商品并同步勾选状态
        rx.Observable.from(getItems())
                .filter(new rx.functions.Func1() {
                    @Override
                    public Object call(Object item) {
                        // Only shop header rows are kept; goods are reached through each shop's
                        // child list rather than through their own rows.
                        return TextUtils.equals(((SectionData) item).getKey(), "title");
                    }
                })
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object item) {
                        return (CartShopData) ((SectionData) item).getData();
                    }
                })
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object item) {
                        CartShopData cartShopData = (CartShopData) item;
                        int shopItemCount = 0;
                        int shopItemCheckedCount = 0;
                        List<CartGoodsData> goodsList = cartShopData.getChildList();
                        for (CartGoodsData goodsData : goodsList) {
                            if (editMode || goodsData.getIsUpdown() == 2) {
                                ++shopItemCount;
                                // Keep mode counts the existing tick and skips the overwrite
                                // below.
                                if (keepItemChecks) {
                                    if (goodsData.isChecked()) {
                                        ++shopItemCheckedCount;
                                        selectedGoods.add(goodsData);
                                    }
                                    continue;
                                }
                                goodsData.setChecked(checkedAll);
                                if (checkedAll) {
                                    selectedGoods.add(goodsData);
                                } else {
                                    selectedGoods.remove(goodsData);
                                }
                            } else {
                                // Goods that cannot be selected are unticked in both modes, so
                                // they never stay checked.
                                goodsData.setChecked(false);
                            }
                        }
                        if (keepItemChecks) {
                            // A shop is ticked only if it has selectable goods and every one of
                            // them is ticked; a shop with none stays unticked.
                            cartShopData.changChecked(shopItemCount > 0 && shopItemCount == shopItemCheckedCount);
                        } else {
                            // Even under checkedAll, a shop with no selectable goods stays
                            // unticked.
                            cartShopData.changChecked(checkedAll && shopItemCount > 0);
                        }
                        goodsCount += shopItemCount;
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        SectionData sectionData = getItem(position);
        // Maps key to view type: title gives 0 (shop), value 1 (goods), footer 2 (divider), and
        // any other key 3 (placeholder), matching createViewHolder.
        if (TextUtils.equals(sectionData.getKey(), "title")) {
            return 0;
        }
        if (TextUtils.equals(sectionData.getKey(), "value")) {
            return 1;
        }
        if (TextUtils.equals(sectionData.getKey(), "footer")) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ShopViewHolder(inflater.inflate(
                    R.layout.adapter_purchase_list_shop_item, parent, false));
        }
        if (viewType == 1) {
            return new GoodsViewHolder(inflater.inflate(
                    R.layout.adapter_purchase_list_goods_item, parent, false));
        }
        if (viewType == 2) {
            // Divider and placeholder share SubViewHolder; viewType tells it whether to bind the
            // placeholder views, which the divider layout lacks.
            return new SubViewHolder(inflater.inflate(
                    R.layout.widget_recyclerview_dividie, parent, false), viewType);
        }
        if (viewType == 3) {
            return new SubViewHolder(inflater.inflate(
                    R.layout.widget_empty_data, parent, false), viewType);
        }
        // getItemViewType only returns 0 to 3, so this is never reached for its types.
        return null;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, int type) {
        SectionData sectionData = getItem(position);
        if (type == 0) {
            // The checkbox carries its shop as a tag so the shared checkClickListener can find it.
            // It is enabled in edit mode or when the shop reports it can be selected.
            CartShopData cartShopData = (CartShopData) sectionData.getData();
            ((ShopViewHolder) holder).mShopName.setText(cartShopData.getSupplierName());
            ((ShopViewHolder) holder).mCheckBoxShop.setTag(cartShopData);
            ((ShopViewHolder) holder).mCheckBoxShop.setSelected(cartShopData.isChecked());
            ((ShopViewHolder) holder).mCheckBoxShop.setEnabled(editMode || cartShopData.isEnableSelect());
            ((ShopViewHolder) holder).mCheckBoxShop.setOnClickListener(checkClickListener);
        } else if (type == 1) {
            // Final so the weight click listener below captures this bind's goods; the itemView
            // tag feeds onClickEvent's navigation.
            final CartGoodsData cartGoodsData = (CartGoodsData) sectionData.getData();
            ((GoodsViewHolder) holder).itemView.setTag(cartGoodsData);
            // 获取包装和箱重
            String packageWeight = TextFormatUtil.zeroIfEmpty(cartGoodsData.getTareWeight());
            // 重量
            String totalWeight = TextFormatUtil.zeroIfEmpty(cartGoodsData.getWeight());
            ((GoodsViewHolder) holder).mEtBoxesCount.setEditTextInputType(EditorInfo.TYPE_CLASS_NUMBER);
            // Fibre-mall goods show their own description fields and weights in tonnes, and the
            // weight box later shows getTotalWeight at up to five decimals. Other goods read
            // GoodsInfoData, show kilograms, and the weight box shows getWeight at up to two
            // decimals.
            if (cartGoodsData.getIsFiberMallGoods()) { // 纤维商城的商品
                ((GoodsViewHolder) holder).mTxProduceName.setText(cartGoodsData.getGoodsDescribe());
                ((GoodsViewHolder) holder).mTxGoodsSpec.setText(cartGoodsData.getGoodsSpec());
                ((GoodsViewHolder) holder).mTxParameter.setText(cartGoodsData.getGoodsParameter());
                ((GoodsViewHolder) holder).mTxPackNumber.setText(cartGoodsData.getPackNumber());
                // Tare weight at up to five decimals; for example, 0.5 gives 箱重：0.5千克.
                String packagePar = String.format("箱重：%s千克", preciseFormat.format(Double.valueOf(packageWeight)));
                ((GoodsViewHolder) holder).mTxBoxesParam.setText(packagePar);
                String weight = String.format("重量：%s吨", preciseFormat.format(Double.valueOf(totalWeight)));
                ((GoodsViewHolder) holder).mTxGoodsWeight.setText(weight);
                ((GoodsViewHolder) holder).mTxWeightUnit.setText("吨");
                // Replaces the value used later by the weight box; the weight line above was
                // already built from getWeight.
                totalWeight = preciseFormat.format(Double.valueOf(cartGoodsData.getTotalWeight()));
            } else {
                GoodsInfoData info = cartGoodsData.getGoodsInfoData();
                ((GoodsViewHolder) holder).mTxProduceName.setText(info.getSXGoodsTechnology());
                ((GoodsViewHolder) holder).mTxGoodsSpec.setText(info.getRawMaterialParentName());
                ((GoodsViewHolder) holder).mTxParameter.setText(info.getSXGoodsParameter());
                ((GoodsViewHolder) holder).mTxPackNumber.setText("");
                String packagePar = String.format("箱重：%s千克", preciseFormat.format(Double.valueOf(packageWeight)));
                ((GoodsViewHolder) holder).mTxBoxesParam.setText(packagePar);
                // Reassigned so the same two-decimal string appears both in the line below and
                // later in the weight box.
                totalWeight = weightFormat.format(Double.valueOf(totalWeight));
                String weight = String.format("重量：%s千克", totalWeight);
                ((GoodsViewHolder) holder).mTxGoodsWeight.setText(weight);
                ((GoodsViewHolder) holder).mTxWeightUnit.setText("千克");
            }
            ((GoodsViewHolder) holder).mTxBrandName.setText(cartGoodsData.getBrandName());
            String salePrice = cartGoodsData.getSalePrice();
            // Defaulted so Double.valueOf below does not throw NullPointerException when the price
            // is missing.
            if (salePrice == null) {
                salePrice = "0";
            }
            ((GoodsViewHolder) holder).mTxUpdownStatus.setVisibility(cartGoodsData.getIsUpdown() == 2 ? View.GONE : View.VISIBLE);
            // The checkbox is shown for purchasable goods, or for every goods in edit mode,
            // matching rebuildSelection's selectable test.
            if (cartGoodsData.getIsUpdown() == 2 || editMode) {
                ((GoodsViewHolder) holder).mCheckBoxGoods.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).mCheckBoxGoods.setTag(cartGoodsData);
                ((GoodsViewHolder) holder).mCheckBoxGoods.setSelected(cartGoodsData.isChecked());
                ((GoodsViewHolder) holder).mCheckBoxGoods.setOnClickListener(checkClickListener);
            } else {
                ((GoodsViewHolder) holder).mCheckBoxGoods.setVisibility(View.GONE);
            }
            ((GoodsViewHolder) holder).mTxGoodsPrice.setVisibility(cartGoodsData.getIsUpdown() == 2 ? View.VISIBLE : View.GONE);
            ((GoodsViewHolder) holder).mEtBoxesCount.setVisibility(cartGoodsData.getIsUpdown() == 2 ? View.VISIBLE : View.GONE);
            ((GoodsViewHolder) holder).mLayoutBoxesCount.setVisibility(cartGoodsData.getIsUpdown() == 2 ? View.VISIBLE : View.GONE);
            ((GoodsViewHolder) holder).mLayoutGoodsWeight.setVisibility(cartGoodsData.getIsUpdown() == 2 ? View.VISIBLE : View.GONE);
            ((GoodsViewHolder) holder).mTxUnderStockHint.setVisibility(View.GONE);
            // Price, unit, weight and box editor are filled only for purchasable goods.
            // Visibilities are set on every bind because holders are recycled, which is why the
            // under-stock hint was reset to GONE above. The hint reappears for non-presale goods
            // when getTotalBoxes() is below getBoxes(), for example 5 in stock against 8 in the
            // cart.
            if (cartGoodsData.getIsUpdown() == 2) {
                ((GoodsViewHolder) holder).mTxGoodsPrice.setText(String.format("%s%s", TextFormatUtil.getYenSymbol(), weightFormat.format(Double.valueOf(salePrice))));
                ((GoodsViewHolder) holder).mTxPackUnitName.setText(TextFormatUtil.getUnitName(cartGoodsData.getUnit()));
                ((GoodsViewHolder) holder).mEtGoodsWeight.setText(totalWeight);
                ((GoodsViewHolder) holder).mEtGoodsWeight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each callback checks listener, so before setListener these clicks do
                        // nothing.
                        if (listener != null) {
                            listener.onWeightClick(cartGoodsData);
                        }
                    }
                });
                // 绑定更新箱数事件
                bindBoxesCount((GoodsViewHolder) holder, cartGoodsData);
                // 如果不是预售商品
                if (!(cartGoodsData.getGoodsType().equalsIgnoreCase("presale"))) {
                    // 如果库存不足
                    if (cartGoodsData.getTotalBoxes() < cartGoodsData.getBoxes()) {
                        ((GoodsViewHolder) holder).mTxUnderStockHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (type == 3) {
            ((SubViewHolder) holder).mImgSign.setImageResource(R.drawable.ic_cart_empty);
            // Placeholder rows carry a state string: empty shows the go-to-mall action, and update
            // shows the network error with a refresh action.
            String state = (String) sectionData.getData();
            if (state.equalsIgnoreCase("empty")) {
                ((SubViewHolder) holder).mTxMsg.setText("进货单是空的");
                ((SubViewHolder) holder).mBtnGoMall.setText("逛逛商城");
                ((SubViewHolder) holder).mBtnGoMall.setVisibility(View.VISIBLE);
                ((SubViewHolder) holder).mBtnGoMall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGoMallClick();
                        }
                    }
                });
            } else if (state.equalsIgnoreCase("update")) {
                ((SubViewHolder) holder).mTxMsg.setText("网络异常~");
                ((SubViewHolder) holder).mBtnGoMall.setText("刷新一下");
                ((SubViewHolder) holder).mBtnGoMall.setVisibility(View.VISIBLE);
                ((SubViewHolder) holder).mBtnGoMall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRefreshClick();
                        }
                    }
                });
            }
        }
    }

    /**
     * One watcher per edit box is kept in its tag and retargeted on rebind, so a recycled holder
     * reports counts for the goods it now shows.
     */
    private void bindBoxesCount(GoodsViewHolder holder, final CartGoodsData goods) {
        BoxesCountWatcher watcher = (BoxesCountWatcher) holder.mEtBoxesCount.getTag();
        if (watcher == null) {
            watcher = new BoxesCountWatcher(goods);
            holder.mEtBoxesCount.setTag(watcher);
        } else {
            watcher.setGoods(goods);
        }
        // The watcher is detached while the stored box count is written, so that write cannot
        // reach it and trigger onCartUpdate; it is reattached right after.
        holder.mEtBoxesCount.setOnTextChangedListener(null);
        holder.mEtBoxesCount.setNumberValue(goods.getBoxes());
        holder.mEtBoxesCount.setOnTextChangedListener(watcher);
        holder.mEtBoxesCount.setEnabledEdit(true);
        // Recreated on each bind to capture the current goods.
        holder.mEtBoxesCount.setOnEditTextClickListener(new ComputeEditText.OnEditClickListener() {
            @Override
            public void onEditClick() {
                if (listener != null) {
                    listener.onBoxesCountClick(goods);
                }
            }
        });
    }

    /**
     * One instance serves both checkbox kinds; it dispatches on view id and reads the data object
     * from the tag that bindViewHolder set on the view.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkBox_purchase_list_item_goods:
                    onGoodsCheckClick(v);
                    break;
                case R.id.checkBox_purchase_list_item_shop:
                    onShopCheckClick(v);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Toggles the shop, then rebuilds its share of the selection. Its children are removed first
     * so re-adding cannot duplicate them, and only selectable children go back in. Example:
     * ticking a shop whose goods have getIsUpdown() 2 and 1, outside edit mode, adds just the
     * first.
     */
    private void onShopCheckClick(View v) {
        CartShopData data = (CartShopData) v.getTag();
        data.setChecked(!data.isChecked());
        if (data.isChecked()) {
            selectedGoods.removeAll(data.getChildList());
            for (CartGoodsData goods : data.getChildList()) {
                if (editMode || goods.getIsUpdown() == 2) {
                    selectedGoods.add(goods);
                }
            }
        } else {
            selectedGoods.removeAll(data.getChildList());
        }
        // Reports the live list, then redraws every row so the shop and goods checkboxes show the
        // new state.
        if (cartListener != null) {
            cartListener.onCartGoods(getSelectedGoods());
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles one goods, calls resetAllChecked on its shop, then adds the goods to or removes it
     * from selectedGoods to match its new tick.
     */
    private void onGoodsCheckClick(View v) {
        CartGoodsData data = (CartGoodsData) v.getTag();
        data.setChecked(!data.isChecked());
        data.getShopData().resetAllChecked();
        if (data.isChecked()) {
            selectedGoods.add(data);
        } else {
            selectedGoods.remove(data);
        }
        if (cartListener != null) {
            cartListener.onCartGoods(getSelectedGoods());
        }
        notifyDataSetChanged();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Row actions forwarded to the host; each one is invoked only when a listener is set.
     */
    public interface ActionListener {

        void onBoxesCountClick(CartGoodsData goods);

        void onRefreshClick();

        void onGoMallClick();

        void onWeightClick(CartGoodsData goods);
    }

    static class ShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_purchase_list_item_shop_name)
        TextView mShopName;
        @BindView(R.id.checkBox_purchase_list_item_shop)
        ImageView mCheckBoxShop;

        public ShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SubViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_empty_data_sign)
        ImageView mImgSign;
        @BindView(R.id.tx_empty_data_message)
        TextView mTxMsg;
        @BindView(R.id.btn_empty_data_operation)
        TextView mBtnGoMall;

        /**
         * Only the placeholder layout has the bound ids, so the divider holder's fields stay null.
         */
        public SubViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 3) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkBox_purchase_list_item_goods)
        ImageView mCheckBoxGoods;
        @BindView(R.id.tx_purchase_list_goods_item_product_name)
        TextView mTxProduceName;
        @BindView(R.id.tx_purchase_list_goods_item_goods_spec)
        TextView mTxGoodsSpec;
        @BindView(R.id.tx_purchase_list_goods_item_parameter)
        TextView mTxParameter;
        @BindView(R.id.tx_purchase_list_goods_item_pack)
        TextView mTxPackNumber;
        @BindView(R.id.tx_purchase_list_goods_item_boxes_param)
        TextView mTxBoxesParam;
        @BindView(R.id.tx_purchase_list_goods_item_goods_weight)
        TextView mTxGoodsWeight;
        @BindView(R.id.tx_purchase_list_goods_item_brand_name)
        TextView mTxBrandName;
        @BindView(R.id.tx_purchase_list_goods_item_updown_status)
        TextView mTxUpdownStatus;
        @BindView(R.id.tx_purchase_list_goods_item_goods_price)
        TextView mTxGoodsPrice;
        @BindView(R.id.layout_purchase_list_boxes_count)
        LinearLayout mLayoutBoxesCount;
        @BindView(R.id.editText_purchase_list_item_boxes_count)
        ComputeEditText mEtBoxesCount;
        @BindView(R.id.tx_purchase_list_item_pack_unit_name)
        TextView mTxPackUnitName;
        @BindView(R.id.layout_purchase_list_item_weight)
        LinearLayout mLayoutGoodsWeight;
        @BindView(R.id.editText_purchase_list_item_weight)
        TextView mEtGoodsWeight;
        @BindView(R.id.tx_purchase_list_item_weight_unit)
        TextView mTxWeightUnit;
        @BindView(R.id.tx_purchase_list_understock_hint)
        TextView mTxUnderStockHint;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.layout_purchase_list_goods_item)
        public void onClickEvent(View view) {
            if (ClickThrottle.isClickAllowed()) {
                // Needs the CartGoodsData tag from bindViewHolder on the clicked view; the goods
                // pk and block are passed on with purchaseList as the last argument.
                CartGoodsData cartGoodsData = (CartGoodsData) view.getTag();
                ActivityNavigator.startGoodsDetailsActivity(view.getContext(), cartGoodsData.getGoodsPk(),
                        cartGoodsData.getBlock(), "purchaseList");
            }
        }
    }

    /**
     * Forwards typed box counts to CartCallback.onCartUpdate for whichever goods it currently
     * points at.
     */
    private class BoxesCountWatcher implements ComputeEditText.OnTextChangedListener {

        private CartGoodsData goods;

        public BoxesCountWatcher(CartGoodsData goods) {
            this.goods = goods;
        }

        public void setGoods(CartGoodsData goods) {
            this.goods = goods;
        }

        @Override
        public void onTextChanged(CharSequence number) {
            // Empty text, such as a cleared box, sends no update.
            if (TextUtils.isEmpty(number)) {
                return;
            }
            // For example, typing 12 calls onCartUpdate(pk, 12, "").
            int value = Integer.valueOf(number.toString());
            if (cartListener != null) {
                cartListener.onCartUpdate(goods.getPk(), value, "");
            }
        }
    }
}
