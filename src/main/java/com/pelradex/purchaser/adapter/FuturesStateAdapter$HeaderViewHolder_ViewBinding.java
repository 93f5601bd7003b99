/*
 * Binds the header's banner image and live-broadcast text into the holder and attaches a
 * debouncing click listener to each of the two header buttons. Both listeners call the same
 * onClickEvent, which tells the buttons apart by view id. The two clicked views are kept in
 * separate fields so unbind can detach each listener.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class FuturesStateAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FuturesStateAdapter.HeaderViewHolder holder;

  private View seedingView;

  private View moreView;

  public FuturesStateAdapter$HeaderViewHolder_ViewBinding(final FuturesStateAdapter.HeaderViewHolder target,
      View source) {
    holder = target;

    target.mImgAdBanner = Utils.findRequiredViewAsType(source, R.id.img_homepage_ad_banner, "field 'mImgAdBanner'", ImageView.class);
    target.mTxLiveBroadContent = Utils.findRequiredViewAsType(source, R.id.tx_homepage_live_broad_content, "field 'mTxLiveBroadContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_homepage_access_direct_seeding, "method 'onClickEvent'");
    seedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The view variable is reused for this second button, which is why the first one was copied to
    // its own field before this lookup.
    view = Utils.findRequiredView(source, R.id.btn_goods_list_header_more, "method 'onClickEvent'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FuturesStateAdapter.HeaderViewHolder target = holder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder = null;

    target.mImgAdBanner = null;
    target.mTxLiveBroadContent = null;

    // A second unbind never reaches these lines, because the null check above throws first.
    seedingView.setOnClickListener(null);
    seedingView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
