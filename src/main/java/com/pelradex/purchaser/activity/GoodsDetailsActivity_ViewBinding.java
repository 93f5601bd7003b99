/*
 * Wires a goods-details activity to its layout. The constructor looks up each required view under
 * the given root, stores it in the activity's fields, and attaches click listeners that all
 * forward to the activity's single onClickEvent handler. Eight clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners later. The binding holds the
 * activity from construction until unbind. unbind may run at most once, after which the activity's
 * bound fields are null and clicks no longer reach it.
 */
package com.pelradex.purchaser.activity;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.imageview.CircularImage;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it has already
   * run.
   */
  private GoodsDetailsActivity target;

  /**
   * Each of these eight view fields keeps a clickable view whose listener unbind must clear. Some
   * are views the activity has no field for, such as the toolbar text and the base-parameter,
   * provider and store-collection buttons.
   */
  private View viewToolbarRightText;

  private View viewBaseParam;

  private View viewProvider;

  private View viewStoreCollection;

  private View viewAddCart;

  private View viewNowBuy;

  private View viewCompanyName;

  private View viewGoodsCollection;

  /**
   * source is the root view to search, and it must contain every id below. Each lookup is
   * required, so an absent id throws instead of leaving a field null.
   */
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field for the error thrown when the view is missing or has
    // another type; when the view is present, the lookup and the cast happen in one step.
    target.mTxProductName = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_product_name, "field 'mTxProductName'", TextView.class);
    target.mTxProductPrice = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_product_price, "field 'mTxProductPrice'", TextView.class);
    target.mTxStickerPrice = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_sticker_price, "field 'mTxStickerPrice'", TextView.class);
    target.mTxGoodsSpec = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_spec, "field 'mTxGoodsSpec'", TextView.class);
    target.mTxGoodsSpecTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_spec_title, "field 'mTxGoodsSpecTitle'", TextView.class);
    target.mTxDistinctNumber = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_distinct_number, "field 'mTxDistinctNumber'", TextView.class);
    target.mTxDistinctTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_distinct_title, "field 'mTxDistinctTitle'", TextView.class);
    target.mTxBatchNumber = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_batch_number, "field 'mTxBatchNumber'", TextView.class);
    target.mTxBatchTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_batch_title, "field 'mTxBatchTitle'", TextView.class);
    target.mTxPackNumber = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_pack_number, "field 'mTxPackNumber'", TextView.class);
    target.mTxPackTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_pack_title, "field 'mTxPackTitle'", TextView.class);
    target.mTxBrandName = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_brand_name, "field 'mTxBrandName'", TextView.class);
    target.mTxSupplyQuantity = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_supply_quantity, "field 'mTxSupplyQuantity'", TextView.class);
    target.mTxSupplyQuantityTitle = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_supply_quantity_title, "field 'mTxSupplyQuantityTitle'", TextView.class);
    target.mTxStoreLocation = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_store_location, "field 'mTxStoreLocation'", TextView.class);
    target.mTxBoxesCount = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_boxes_count, "field 'mTxBoxesCount'", TextView.class);
    target.mTxBoxesWeight = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_boxes_weight, "field 'mTxBoxesWeight'", TextView.class);
    target.mTxRemark = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_remark, "field 'mTxRemark'", TextView.class);
    // A constraint-layout Group controls the visibility of all the views it references as a unit.
    target.mGroupRemark = Utils.findRequiredViewAsType(source, R.id.group_goods_details_remark, "field 'mGroupRemark'", Group.class);
    target.mImgCompanyAvatar = Utils.findRequiredViewAsType(source, R.id.img_goods_details_company_avatar, "field 'mImgCompanyAvatar'", CircularImage.class);
    // Views that are both fields and click targets are first fetched untyped. The same View
    // reference can then be kept for unbind and cast separately for the activity's field.
    view = Utils.findRequiredView(source, R.id.tx_goods_details_company_name, "field 'mTxCompanyName' and method 'onClickEvent'");
    target.mTxCompanyName = Utils.castView(view, R.id.tx_goods_details_company_name, "field 'mTxCompanyName'", TextView.class);
    viewCompanyName = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClickEvent once. Every bound view shares this handler,
    // and the activity receives the clicked View to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTxCollectionCompanyCount = Utils.findRequiredViewAsType(source, R.id.tx_goods_details_company_collection_count, "field 'mTxCollectionCompanyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_goods_details_collection, "field 'mBtnGoodsCollection' and method 'onClickEvent'");
    target.mBtnGoodsCollection = Utils.castView(view, R.id.btn_goods_details_collection, "field 'mBtnGoodsCollection'", TextView.class);
    viewGoodsCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_details_add_purchase_list, "field 'mBtnAddCart' and method 'onClickEvent'");
    target.mBtnAddCart = Utils.castView(view, R.id.btn_goods_details_add_purchase_list, "field 'mBtnAddCart'", TextView.class);
    viewAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_details_now_buy, "field 'mBtnNowBuy' and method 'onClickEvent'");
    target.mBtnNowBuy = Utils.castView(view, R.id.btn_goods_details_now_buy, "field 'mBtnNowBuy'", TextView.class);
    viewNowBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The last four click targets have no activity field, so only the listener is wired, and the
    // view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.id_toolbar_right_text, "method 'onClickEvent'");
    viewToolbarRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_details_base_param, "method 'onClickEvent'");
    viewBaseParam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_details_store_collection, "method 'onClickEvent'");
    viewStoreCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_details_provider, "method 'onClickEvent'");
    viewProvider = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  /**
   * Nulls the activity's view fields and detaches every listener so the activity and its views can
   * be released. The target is read and nulled first, so a second call throws instead of running
   * on a cleared binding.
   */
  @Override
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxProductName = null;
    target.mTxProductPrice = null;
    target.mTxStickerPrice = null;
    target.mTxGoodsSpec = null;
    target.mTxGoodsSpecTitle = null;
    target.mTxDistinctNumber = null;
    target.mTxDistinctTitle = null;
    target.mTxBatchNumber = null;
    target.mTxBatchTitle = null;
    target.mTxPackNumber = null;
    target.mTxPackTitle = null;
    target.mTxBrandName = null;
    target.mTxSupplyQuantity = null;
    target.mTxSupplyQuantityTitle = null;
    target.mTxStoreLocation = null;
    target.mTxBoxesCount = null;
    target.mTxBoxesWeight = null;
    target.mTxRemark = null;
    target.mGroupRemark = null;
    target.mImgCompanyAvatar = null;
    target.mTxCompanyName = null;
    target.mTxCollectionCompanyCount = null;
    target.mBtnGoodsCollection = null;
    target.mBtnAddCart = null;
    target.mBtnNowBuy = null;

    // Removing the anonymous listener matters because it holds the activity through the captured
    // target; the view reference is dropped only after that.
    viewCompanyName.setOnClickListener(null);
    viewCompanyName = null;
    viewGoodsCollection.setOnClickListener(null);
    viewGoodsCollection = null;
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewNowBuy.setOnClickListener(null);
    viewNowBuy = null;
    viewToolbarRightText.setOnClickListener(null);
    viewToolbarRightText = null;
    viewBaseParam.setOnClickListener(null);
    viewBaseParam = null;
    viewStoreCollection.setOnClickListener(null);
    viewStoreCollection = null;
    viewProvider.setOnClickListener(null);
    viewProvider = null;
  }
}
