/*
 * Connects a goods row's views to PurchaseListAdapter.GoodsViewHolder. The constructor looks up
 * each required view in the inflated row, stores it on the holder, and hooks the row layout's
 * click to the holder's onClickEvent. unbind reverses this: it clears every holder field and
 * detaches the click listener, and it may run only once per binding.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.ComputeEditText;

/**
 * Implements Unbinder so the owner can release the view references later; target stays non-null
 * until unbind is called.
 */
public class PurchaseListAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private PurchaseListAdapter.GoodsViewHolder target;

  /**
   * Kept so unbind can remove the click listener that the constructor sets.
   */
  private View goodsItemView;

  public PurchaseListAdapter$GoodsViewHolder_ViewBinding(
      final PurchaseListAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the row layout or the view has another type. A layout change that drops or
    // retypes one of these ids therefore fails here, when the holder is created.
    target.mCheckBoxGoods = Utils.findRequiredViewAsType(source, R.id.checkBox_purchase_list_item_goods, "field 'mCheckBoxGoods'", ImageView.class);
    target.mTxProduceName = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_product_name, "field 'mTxProduceName'", TextView.class);
    target.mTxGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_goods_spec, "field 'mTxGoodsSpec'", TextView.class);
    target.mTxParameter = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_parameter, "field 'mTxParameter'", TextView.class);
    target.mTxPackNumber = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_pack, "field 'mTxPackNumber'", TextView.class);
    target.mTxBoxesParam = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_boxes_param, "field 'mTxBoxesParam'", TextView.class);
    target.mTxGoodsWeight = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_goods_weight, "field 'mTxGoodsWeight'", TextView.class);
    target.mTxBrandName = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_brand_name, "field 'mTxBrandName'", TextView.class);
    target.mTxUpdownStatus = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_updown_status, "field 'mTxUpdownStatus'", TextView.class);
    target.mTxGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_goods_item_goods_price, "field 'mTxGoodsPrice'", TextView.class);
    target.mLayoutBoxesCount = Utils.findRequiredViewAsType(source, R.id.layout_purchase_list_boxes_count, "field 'mLayoutBoxesCount'", LinearLayout.class);
    target.mEtBoxesCount = Utils.findRequiredViewAsType(source, R.id.editText_purchase_list_item_boxes_count, "field 'mEtBoxesCount'", ComputeEditText.class);
    target.mTxPackUnitName = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_item_pack_unit_name, "field 'mTxPackUnitName'", TextView.class);
    target.mLayoutGoodsWeight = Utils.findRequiredViewAsType(source, R.id.layout_purchase_list_item_weight, "field 'mLayoutGoodsWeight'", LinearLayout.class);
    // Bound as a plain TextView to match the holder's field type; the adapter only sets its text
    // and a click listener.
    target.mEtGoodsWeight = Utils.findRequiredViewAsType(source, R.id.editText_purchase_list_item_weight, "field 'mEtGoodsWeight'", TextView.class);
    target.mTxWeightUnit = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_item_weight_unit, "field 'mTxWeightUnit'", TextView.class);
    target.mTxUnderStockHint = Utils.findRequiredViewAsType(source, R.id.tx_purchase_list_understock_hint, "field 'mTxUnderStockHint'", TextView.class);
    // Looked up as a plain View because it serves only as a click source; the description names
    // the method to report if the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_purchase_list_goods_item, "method 'onClickEvent'");
    goodsItemView = view;
    // The debouncing listener suppresses rapid repeated clicks, and onClickEvent adds its own
    // ClickThrottle check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseListAdapter.GoodsViewHolder target = this.target;
    // A second unbind fails fast; target is cleared before the fields so that later calls hit this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBoxGoods = null;
    target.mTxProduceName = null;
    target.mTxGoodsSpec = null;
    target.mTxParameter = null;
    target.mTxPackNumber = null;
    target.mTxBoxesParam = null;
    target.mTxGoodsWeight = null;
    target.mTxBrandName = null;
    target.mTxUpdownStatus = null;
    target.mTxGoodsPrice = null;
    target.mLayoutBoxesCount = null;
    target.mEtBoxesCount = null;
    target.mTxPackUnitName = null;
    target.mLayoutGoodsWeight = null;
    target.mEtGoodsWeight = null;
    target.mTxWeightUnit = null;
    target.mTxUnderStockHint = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    goodsItemView.setOnClickListener(null);
    goodsItemView = null;
  }
}
