/*
 * Fills the goods-row view fields of an OrderDetailsAdapter.ViewHolder from a source view and
 * sends clicks on the total-boxes view to the holder's onClickEvent. The constructor does all
 * lookups and wiring. unbind then clears every bound field and the click listener. It must come
 * after construction and may run only once.
 */
package com.pelradex.purchaser.adapter;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

/**
 * 订单详情页的 商品 items
 */
public class OrderDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the holder's fields; it becomes null after the first unbind, and
     * that null marks the bindings as cleared.
     */
    private OrderDetailsAdapter.ViewHolder target;

    /**
     * Kept apart from target so unbind can still detach the click listener after the holder's
     * fields are nulled.
     */
    private View totalBoxesView;

    public OrderDetailsAdapter$ViewHolder_ViewBinding(final OrderDetailsAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so
        // source must be the goods-item layout; the quoted text only names the field in that
        // error.
        target.mTxProductName = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_product_name, "field 'mTxProductName'", TextView.class);

        target.mTxGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_goods_spec, "field 'mTxGoodsSpec'", TextView.class);

        target.mTxParameter = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_parameter, "field 'mTxParameter'", TextView.class);

        target.mTxPackNumber = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_pack, "field 'mTxPackNumber'", TextView.class);

        target.mTxBrand = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_brand, "field 'mTxBrand'", TextView.class);

        target.mTxPrice = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_price, "field 'mTxPrice'", TextView.class);

        // Looked up once as a plain View so the same instance both fills mBtnTotalBoxes and
        // receives the click listener.
        View view = Utils.findRequiredView(source, R.id.btn_order_details_goods_item_total_boxes, "field 'mBtnTotalBoxes' and method 'onClickEvent'");
        target.mBtnTotalBoxes = Utils.castView(view, R.id.btn_order_details_goods_item_total_boxes, "field 'mBtnTotalBoxes'", TextView.class);
        totalBoxesView = view;
        // The listener captures the constructor's final target, not this.target, so clicks would
        // still reach the holder after unbind if the listener were not removed below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickEvent(view);
            }
        });

        target.mTxBoxesParam = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_boxes_param, "field 'mTxBoxesParam'", TextView.class);

        target.mTxTransportPrice = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_transport_price, "field 'mTxTransportPrice'", TextView.class);

        target.mTxTransportCost = Utils.findRequiredViewAsType(source, R.id.tx_order_details_goods_item_transport_cost, "field 'mTxTransportCost'", TextView.class);

        target.mGroupTransportInfo = Utils.findRequiredViewAsType(source, R.id.group_order_details_goods_item_transport_info, "field 'mGroupTransportInfo'", Group.class);
    }

    @Override
    public void unbind() {
        OrderDetailsAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxProductName = null;
        target.mTxGoodsSpec = null;
        target.mTxParameter = null;
        target.mTxPackNumber = null;
        target.mTxBrand = null;
        target.mTxPrice = null;
        target.mBtnTotalBoxes = null;
        target.mTxBoxesParam = null;
        target.mTxTransportPrice = null;
        target.mTxTransportCost = null;
        target.mGroupTransportInfo = null;

        // Detached before the reference is dropped, since afterwards there is no handle left to
        // remove it.
        totalBoxesView.setOnClickListener(null);
        totalBoxesView = null;
    }
}
