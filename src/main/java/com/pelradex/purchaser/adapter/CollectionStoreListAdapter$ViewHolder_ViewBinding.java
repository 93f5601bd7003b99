/*
 * Connects a CollectionStoreListAdapter.ViewHolder to the views of one inflated store row. The
 * constructor resolves each required view by id into the holder's fields and sends clicks on the
 * content layout to the holder's onClickEvent. unbind() clears those fields and the listener, and
 * throws if called again after the first call.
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
import com.pelradex.purchaser.widget.imageview.SquareCornerImage;
import com.pelradex.purchaser.widget.view.SwipeMenuView;

public class CollectionStoreListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionStoreListAdapter.ViewHolder target;

  /**
   * Held apart from the holder so that its listener can still be removed in unbind() after the
   * holder's fields are nulled.
   */
  private View layoutContentView;

  public CollectionStoreListAdapter$ViewHolder_ViewBinding(
      final CollectionStoreListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mSwipeMenuView = Utils.findRequiredViewAsType(source, R.id.swipeMenuView_collection_store_list_item, "field 'mSwipeMenuView'", SwipeMenuView.class);
    // One lookup serves both the field and the click hookup. A missing id throws with this
    // description, which names both uses.
    view = Utils.findRequiredView(source, R.id.layout_collection_store_list_item_content, "field 'mLayoutContent' and method 'onClickEvent'");
    target.mLayoutContent = Utils.castView(view, R.id.layout_collection_store_list_item_content, "field 'mLayoutContent'", RelativeLayout.class);
    layoutContentView = view;
    // Debouncing keeps a fast double tap from calling onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    target.mTxUpdateTime = Utils.findRequiredViewAsType(source, R.id.tx_collection_store_list_item_update_time, "field 'mTxUpdateTime'", TextView.class);
    target.mDividerSpace = Utils.findRequiredView(source, R.id.collection_store_list_item_divider_space, "field 'mDividerSpace'");
    // Typed lookup, so a view of another class under this id fails here with a descriptive
    // exception rather than with a later cast error.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_collection_store_list_item_avatar, "field 'mImgAvatar'", SquareCornerImage.class);
    target.mTxCompanyName = Utils.findRequiredViewAsType(source, R.id.tx_collection_store_list_item_company_name, "field 'mTxCompanyName'", TextView.class);
    target.mTxOpeningHours = Utils.findRequiredViewAsType(source, R.id.tx_collection_store_list_item_opening_hours, "field 'mTxOpeningHours'", TextView.class);
    target.mTxOpenStatus = Utils.findRequiredViewAsType(source, R.id.tx_collection_store_list_item_open_status, "field 'mTxOpenStatus'", TextView.class);
    target.mBtnCheck = Utils.findRequiredViewAsType(source, R.id.btn_collection_store_list_item_check, "field 'mBtnCheck'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_collection_store_list_item_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    CollectionStoreListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that any later call fails the check above.
    this.target = null;

    target.mSwipeMenuView = null;
    target.mLayoutContent = null;
    target.mTxUpdateTime = null;
    target.mDividerSpace = null;
    target.mImgAvatar = null;
    target.mTxCompanyName = null;
    target.mTxOpeningHours = null;
    target.mTxOpenStatus = null;
    target.mBtnCheck = null;
    target.mBtnCancel = null;

    // Dropping the listener releases its captured reference to the holder.
    layoutContentView.setOnClickListener(null);
    layoutContentView = null;
  }
}
