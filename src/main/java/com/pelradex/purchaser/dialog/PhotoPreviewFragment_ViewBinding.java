/*
 * Connects a PhotoPreviewFragment to its inflated view. The constructor looks up the pager,
 * counter, delete button and image view by id and stores them in the fragment's fields. It wires
 * the delete and back buttons to onClickDelete and onClickBack. unbind clears all of this and
 * throws if called a second time.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

import me.pelsatix.imagepicker.widget.PreviewViewPager;

public class PhotoPreviewFragment_ViewBinding implements Unbinder {
  private PhotoPreviewFragment target;

  private View viewDelete;

  private View viewBack;

  public PhotoPreviewFragment_ViewBinding(final PhotoPreviewFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_photo_preview_viewpager, "field 'mViewPager'", PreviewViewPager.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.id_photo_preview_count_textView, "field 'mCountTv'", TextView.class);
    // The delete button is both a field and a click target, so the view is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.id_photo_preview_delete_btn, "field 'mPhotoDeleteBtn' and method 'onClickDelete'");
    target.mPhotoDeleteBtn = Utils.castView(view, R.id.id_photo_preview_delete_btn, "field 'mPhotoDeleteBtn'", ImageView.class);
    viewDelete = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a quick
    // double tap opens one hint dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    target.mDrawableImageView = Utils.findRequiredViewAsType(source, R.id.id_photo_preview_imageView, "field 'mDrawableImageView'", ImageView.class);
    // The back button has no field; it is kept only in viewBack so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.id_photo_preview_back_btn, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoPreviewFragment target = this.target;
    // Clearing target before the fields turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCountTv = null;
    target.mPhotoDeleteBtn = null;
    target.mDrawableImageView = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
