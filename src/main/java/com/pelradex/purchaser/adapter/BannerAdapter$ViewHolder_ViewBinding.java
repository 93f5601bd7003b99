/*
 * Binds the banner view and the title search view of BannerAdapter's view holder by id and clears
 * both on unbind. A missing view or wrong type fails at bind time; unbind can run once only, since
 * a second call finds target null and throws.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.UITitleSearchView;
import com.youth.banner.Banner;

public class BannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BannerAdapter.ViewHolder target;

  public BannerAdapter$ViewHolder_ViewBinding(BannerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_itemView, "field 'mTitleView'", UITitleSearchView.class);
  }

  @Override
  public void unbind() {
    BannerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mTitleView = null;
  }
}
