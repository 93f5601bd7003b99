/*
 * Wires a CollectionGoodsListAdapter.ViewHolder to the views of one inflated goods row. The
 * constructor looks up each required view by id, stores it in the holder's fields, and attaches a
 * click listener on the content layout that forwards to the holder's onClickEvent. unbind()
 * reverses this by clearing every field and the listener. It may run only once, since a second
 * call finds target already null and throws.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.view.SwipeMenuView;

public class CollectionGoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionGoodsListAdapter.ViewHolder target;

  /**
   * Kept apart from the holder's field so that unbind() can still remove the click listener after
   * the holder's references have been nulled.
   */
  private View layoutContentView;

  public CollectionGoodsListAdapter$ViewHolder_ViewBinding(
      final CollectionGoodsListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mSwipeMenuView = Utils.findRequiredViewAsType(source, R.id.menuView_collection_goods_list_item, "field 'mSwipeMenuView'", SwipeMenuView.class);
    // Fetched as a plain View first because the same view serves as both the mLayoutContent field
    // and the click target. The description names both uses in the exception thrown when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.layout_collection_goods_list_item_content, "field 'mLayoutContent' and method 'onClickEvent'");
    target.mLayoutContent = Utils.castView(view, R.id.layout_collection_goods_list_item_content, "field 'mLayoutContent'", RelativeLayout.class);
    layoutContentView = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap does not call
    // onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mTxUpdateTime = Utils.findRequiredViewAsType(source, R.id.tx_collection_goods_list_item_update_time, "field 'mTxUpdateTime'", TextView.class);
    // Looked up without a type check because the holder declares this field as a plain View.
    target.mDividerSpace = Utils.findRequiredView(source, R.id.collection_goods_list_item_divider_space, "field 'mDividerSpace'");
    target.mTxPrice = Utils.findRequiredViewAsType(source, R.id.tx_collection_goods_list_item_price, "field 'mTxPrice'", TextView.class);
    target.mBtnCheck = Utils.findRequiredViewAsType(source, R.id.btn_collection_goods_list_item_check, "field 'mBtnCheck'", TextView.class);
    target.mTxUpdown = Utils.findRequiredViewAsType(source, R.id.tx_collection_goods_list_item_updown, "field 'mTxUpdown'", TextView.class);
    target.mTxProductName = Utils.findRequiredViewAsType(source, R.id.tx_collection_goods_list_item_product_name, "field 'mTxProductName'", TextView.class);
    target.mTxSpec = Utils.findRequiredViewAsType(source, R.id.tx_collection_goods_list_item_spec, "field 'mTxSpec'", TextView.class);
    target.mTxParameter = Utils.findRequiredViewAsType(source, R.id.tx_collection_goods_list_item_parameter, "field 'mTxParameter'", TextView.class);
    target.mTxPack = Utils.findRequiredViewAsType(source, R.id.tx_collection_goods_list_item_pack, "field 'mTxPack'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_collection_goods_list_item_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    CollectionGoodsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the check above instead of
    // touching a released holder.
    this.target = null;

    target.mSwipeMenuView = null;
    target.mLayoutContent = null;
    target.mTxUpdateTime = null;
    target.mDividerSpace = null;
    target.mTxPrice = null;
    target.mBtnCheck = null;
    target.mTxUpdown = null;
    target.mTxProductName = null;
    target.mTxSpec = null;
    target.mTxParameter = null;
    target.mTxPack = null;
    target.mBtnCancel = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // holder reachable.
    layoutContentView.setOnClickListener(null);
    layoutContentView = null;
  }
}
