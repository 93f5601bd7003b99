/*
 * Shows a list of goods beneath one header row in a vlayout RecyclerView, filling each item row in
 * one of two ways chosen by the listType given to the constructor; the code handles 101 and 102.
 * Position 0 is always the header and item position p shows data entry p - 1, so getItemCount,
 * getItemViewType, createViewHolder and bindViewHolder must keep that one-row offset in step. The
 * listeners are read when a click happens, while priceLocked is read at bind time, so a change
 * affects only rows bound afterwards.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.ClickThrottle;
import com.pelradex.purchaser.util.TextFormatUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import me.pelsatix.android.util.DensityUtil;

public class GoodsListAdapter extends ModelListAdapter<GoodsData, RecyclerView.ViewHolder> {
    private String title;
    /**
     * Selects how item rows are filled, is handed to the operation listener, and for 101 keys the
     * header's web-view navigation.
     */
    private int listType;
    private OnMoreClickListener moreListener;
    private OnOperationListener operationListener;

    /**
     * Right, top and bottom padding in pixels for the parameter text: 15dp converted for listType
     * 101, 0 for any other type.
     */
    private int padding = 0;
    /**
     * Defaults to true, so until setPriceLocked(false) is called every item shows the lock icon
     * instead of the price.
     */
    private boolean priceLocked = true;
    /**
     * Drops trailing zeros and keeps at most two decimals: 12.50 prints as "12.5", 3.0 as "3" and
     * 1.236 as "1.24".
     */
    private NumberFormat decimalFormat = new DecimalFormat("0.##");

    public GoodsListAdapter(Context context, String title, int listType) {
        super(context);
        this.title = title;
        this.listType = listType;
        if (listType == 101) {
            padding = (int) DensityUtil.dpToPx(context, 15.0F);
        }
    }

    /**
     * Only stores the flag; this method requests no redraw, so visible rows change only when they
     * are bound again.
     */
    public void setPriceLocked(boolean priceLocked) {
        this.priceLocked = priceLocked;
    }

    public void setOperationListener(OnOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setMoreListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    // One extra row for the header at position 0
    @Override
    public int getItemCount() {
        // With three goods this returns 4: the header at 0 and goods at 1 to 3.
        return super.getItemCount() + 1;
    }

    /**
     * Dispatches on the viewType from getItemViewType: 0 fills the header, any other value fills
     * an item row from the entry at position - 1.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        if (viewType == 0) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.mTxTitle.setText(title);
            // Type 101 opens the web view keyed by listType; any other type calls moreListener,
            // and nothing happens when none is set.
            viewHolder.mBtnCheckMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listType == 101) {
                        ActivityNavigator.openWebViewByCode(v.getContext(), listType);
                    } else if (moreListener != null) {
                        moreListener.onMoreClick();
                    }
                }
            });
        } else {
            // This count includes the header, so the last item sits at itemCount - 1; used below
            // to hide that row's divider.
            int itemCount = getItemCount();
            final GoodsData goodsData = getItem(position - 1);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Type 101 shows the change amount and hides the mall spec and pack number; the price
            // text is set whatever the login state.
            if (listType == 101) {
                viewHolder.mTxChangeLimit.setVisibility(View.VISIBLE);
                viewHolder.mTxMallSpec.setVisibility(View.GONE);
                viewHolder.mTxPackNumber.setVisibility(View.GONE);
                viewHolder.mTxProductName.setText(goodsData.getGoodsDescribe());
                viewHolder.mTxParameter.setText(goodsData.getGoodsSpec());
                viewHolder.mTxParameter.setPadding(0, padding, padding, padding);
                // The sign picks the marker and colour while the absolute value is printed: 1.5
                // gives an up triangle, "1.5" and red, -2 gives a down triangle, "2" and blue, and
                // 0 keeps the flat label in the dark title colour.
                double balancePrice = goodsData.getChangeAmount();
                String balanceText = decimalFormat.format(Math.abs(balancePrice));
                String changeAmountText = "持平";
                int changeAmountTextColorRes = R.color.color_title_dark;
                if (balancePrice > 0) {
                    changeAmountText = String.format("<small>▲</small> %s", balanceText);
                    changeAmountTextColorRes = R.color.color_money_red;
                } else if (balancePrice < 0) {
                    changeAmountText = String.format("<small>▼</small> %s", balanceText);
                    changeAmountTextColorRes = R.color.color_complete_blue;
                }
                // Html.fromHtml renders the small tag, so the triangle marker appears smaller than
                // the number.
                viewHolder.mTxChangeLimit.setText(Html.fromHtml(changeAmountText));
                viewHolder.mTxChangeLimit.setTextColor(context.getResources().getColor(changeAmountTextColorRes));
                viewHolder.mBtnOperation.setText(R.string.string_homepage_check_movement);
                String price = goodsData.getPrice();
                // A null or empty price is shown as 0 rather than passed to Double.valueOf; any
                // other text must parse as a number.
                if (price == null || price.length() == 0) {
                    price = "0";
                }
                viewHolder.mTxPrice.setText(String.format("%s%s",
                        TextFormatUtil.getYenSymbol(),
                        decimalFormat.format(Double.valueOf(price))));
            } else if (listType == 102) {
                viewHolder.mTxChangeLimit.setVisibility(View.GONE);
                if (goodsData.getIsFiberMallGoods()) {
                    viewHolder.mTxProductName.setText(goodsData.getGoodsDescribe());
                    viewHolder.mTxMallSpec.setText(goodsData.getGoodsSpec());
                    viewHolder.mTxParameter.setText(goodsData.getGoodsParameter());
                    viewHolder.mTxPackNumber.setText(goodsData.getPackNumber());
                } else {
                    viewHolder.mTxProductName.setText(goodsData.getGoodsInfoData().getSXGoodsTechnology());
                    viewHolder.mTxMallSpec.setText(goodsData.getGoodsInfoData().getRawMaterialParentName());
                    viewHolder.mTxParameter.setText(goodsData.getGoodsInfoData().getSXGoodsParameter());
                    viewHolder.mTxPackNumber.setText("");
                }
                // Reset the button to enabled and unselected before the login checks, since a
                // recycled holder may still carry the disabled state of an earlier row.
                viewHolder.mBtnOperation.setText(R.string.string_choose_buy_text);
                viewHolder.mBtnOperation.setEnabled(true);
                viewHolder.mBtnOperation.setSelected(false);
                // Logged-out users keep the enabled button, and this branch sets no price text for
                // them.
                if (UserSession.getInstance().isLoggedIn()) {
                    String salePriceStr = goodsData.getSalePrice();
                    double salePrice = 0;
                    // An absent sale price counts as 0, which later disables the button.
                    if (salePriceStr != null && salePriceStr.length() > 0) {
                        salePrice = Double.valueOf(salePriceStr);
                    }
                    String storePk = "";
                    UserLoginData userLoginData = UserSession.getInstance().getUserLoginData();
                    // Without login data the store pk stays empty and the audit status 0, so the
                    // check below fails and the button is disabled.
                    int auditStatus = 0;
                    if (userLoginData != null) {
                        storePk = userLoginData.getStoreDto() == null ? "" : userLoginData.getStoreDto().getPk();
                        auditStatus = userLoginData.getAuditStatus();
                    }
                    // The button stays enabled only when the audit status is 2, the goods belong
                    // to a store other than the user's (compared ignoring case), the sale price is
                    // above 0 and the type is not auction; every other case disables it and marks
                    // it selected.
                    if (auditStatus == 2 && !goodsData.getStorePk().equalsIgnoreCase(storePk) && salePrice > 0) {
                        if(!"auction".equalsIgnoreCase(goodsData.getType())) {
                            viewHolder.mBtnOperation.setEnabled(true);
                            viewHolder.mBtnOperation.setSelected(false);
                        }else{
                            viewHolder.mBtnOperation.setEnabled(false);
                            viewHolder.mBtnOperation.setSelected(true);
                        }
                    } else {
                        viewHolder.mBtnOperation.setEnabled(false);
                        viewHolder.mBtnOperation.setSelected(true);
                    }
                    viewHolder.mTxPrice.setText(TextFormatUtil.formatDisplayPrice(goodsData, salePrice));
                }

                // Only type 102 rows get this listener, and ClickThrottle.isClickAllowed gates
                // rapid repeated taps before opening the goods details page.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickThrottle.isClickAllowed()) {
                            ActivityNavigator.startGoodsDetailsActivity(v.getContext(),
                                    goodsData.getPk(), goodsData.getBlock(), null);
                        }
                    }
                });
            }
            // With three goods itemCount is 4, so the row at position 3 hides its divider while
            // rows 1 and 2 show it.
            viewHolder.mMallDivider.setVisibility(position == itemCount - 1 ? View.GONE : View.VISIBLE);
            // The lock icon and the price are never visible together; priceLocked alone decides
            // which one shows.
            viewHolder.mImgPriceLock.setVisibility(priceLocked ? View.VISIBLE : View.GONE);
            viewHolder.mTxPrice.setVisibility(priceLocked ? View.GONE : View.VISIBLE);
            // Set on every item row; it forwards that row's goods and the adapter's listType, and
            // does nothing when no listener is set.
            viewHolder.mBtnOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operationListener != null) {
                        operationListener.onOperation(goodsData, listType);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new HeaderViewHolder(layoutInflater.inflate(R.layout.widget_goods_list_header, parent, false));
        return new ItemViewHolder(layoutInflater.inflate(R.layout.adapter_goods_list_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0) and every later position is an item (type 1).
        return position == 0 ? 0 : 1;
    }

    /**
     * Receives clicks on the header's more button for list types other than 101.
     */
    public interface OnMoreClickListener {
        void onMoreClick();
    }

    /**
     * Receives clicks on an item's operation button, with that row's goods and the adapter's
     * listType.
     */
    public interface OnOperationListener {
        void onOperation(GoodsData goodsData, int listType);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_goods_list_header_title)
        TextView mTxTitle;
        @BindView(R.id.btn_goods_list_header_more)
        TextView mBtnCheckMore;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds every view of an item row; bindViewHolder decides per listType which ones are visible
     * and what they show.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx_goods_list_item_product_name)
        TextView mTxProductName;
        @BindView(R.id.tx_goods_list_item_change_limit)
        TextView mTxChangeLimit;
        @BindView(R.id.tx_goods_list_item_mall_spec)
        TextView mTxMallSpec;
        @BindView(R.id.tx_goods_list_item_parameter)
        TextView mTxParameter;
        @BindView(R.id.tx_goods_list_item_pack)
        TextView mTxPackNumber;
        @BindView(R.id.goods_list_item_mall_divider)
        View mMallDivider;
        @BindView(R.id.img_goods_list_item_price_lock)
        ImageView mImgPriceLock;
        @BindView(R.id.tx_goods_list_item_price)
        TextView mTxPrice;
        @BindView(R.id.btn_goods_list_item_operation)
        TextView mBtnOperation;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
