/*
 * Binds the icon and title views of one category tile to a MineCategoryAdapter.ViewHolder. It
 * routes clicks on the tile's item view to the holder's onClickEvent. The click listener is
 * debounced, so rapid repeat taps are dropped. unbind nulls the view fields, removes the click
 * listener and forgets the clicked view; a second call throws.
 */
package com.pelradex.purchaser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class MineCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineCategoryAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View categoryItemView;

  public MineCategoryAdapter$ViewHolder_ViewBinding(final MineCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.id_mine_category_imageView, "field 'mCoverImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.id_mine_category_textView, "field 'mTitleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_mine_category_item_view, "method 'onClickEvent'");
    categoryItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MineCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImageView = null;
    target.mTitleTextView = null;

    categoryItemView.setOnClickListener(null);
    categoryItemView = null;
  }
}
