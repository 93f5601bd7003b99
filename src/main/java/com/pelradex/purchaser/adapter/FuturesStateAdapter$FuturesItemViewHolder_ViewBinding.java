/*
 * Looks up the four text views of a futures row into the holder's fields and sends taps on the row
 * layout to onClickEvent through a debouncing listener. unbind reverses this by nulling the fields
 * and detaching the listener, and it throws if called a second time.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class FuturesStateAdapter$FuturesItemViewHolder_ViewBinding implements Unbinder {
  private FuturesStateAdapter.FuturesItemViewHolder holder;

  private View clickView;

  public FuturesStateAdapter$FuturesItemViewHolder_ViewBinding(
      final FuturesStateAdapter.FuturesItemViewHolder target, View source) {
    holder = target;

    // Each findRequiredViewAsType call throws if its id is absent from the row or the view is not
    // a TextView, so the item layout must contain all four.
    target.mTxBreed = Utils.findRequiredViewAsType(source, R.id.tx_futures_state_item_breed, "field 'mTxBreed'", TextView.class);
    target.mTxClosingPrice = Utils.findRequiredViewAsType(source, R.id.tx_futures_state_item_closing_price, "field 'mTxClosingPrice'", TextView.class);
    target.mTxChangeAmount = Utils.findRequiredViewAsType(source, R.id.tx_futures_state_item_change_amount, "field 'mTxChangeAmount'", TextView.class);
    target.mTxPriceLimit = Utils.findRequiredViewAsType(source, R.id.tx_futures_state_item_price_limit, "field 'mTxPriceLimit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_futures_state_item, "method 'onClickEvent'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuturesStateAdapter.FuturesItemViewHolder target = holder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder = null;

    target.mTxBreed = null;
    target.mTxClosingPrice = null;
    target.mTxChangeAmount = null;
    target.mTxPriceLimit = null;

    // Removing the listener drops the view's reference to the holder, which the listener captured
    // as target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
