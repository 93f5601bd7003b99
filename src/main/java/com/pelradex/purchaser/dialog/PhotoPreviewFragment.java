/*
 * Shows either one Drawable or a swipeable pager of photo paths inside a dialog, depending on
 * whether setDrawable was called. Callers set its state through the setters before the view is
 * created. onViewCreated reads that state once to choose the mode, build the ImagePagerAdapter and
 * move to the start index. In pager mode a page counter follows scrolling. The delete button opens
 * a HintFragment, and confirming it reports the current page to the hosting context's
 * OnPreviewClosedListener and closes the dialog.
 */
package com.pelradex.purchaser.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.imagepicker.widget.PreviewViewPager;

public class PhotoPreviewFragment extends RightSideDialogFragment
        implements ViewPager.OnPageChangeListener, HintFragment.OnConfirmListener {

    @BindView(R.id.id_photo_preview_viewpager)
    PreviewViewPager mViewPager;

    @BindView(R.id.id_photo_preview_count_textView)
    TextView mCountTv;

    @BindView(R.id.id_photo_preview_delete_btn)
    ImageView mPhotoDeleteBtn;

    @BindView(R.id.id_photo_preview_imageView)
    ImageView mDrawableImageView;

    private Drawable drawable;
    private ImagePagerAdapter pagerAdapter;
    private List<String> photoPaths = new ArrayList<>();
    /**
     * totalCount is filled in onViewCreated and is the denominator of the counter; currentIndex is
     * only the starting page and does not follow paging.
     */
    private int totalCount = 0, currentIndex = 0;
    /**
     * drawableMode switches the layout to the single image; deleteEnabled decides whether the
     * delete button shows in pager mode.
     */
    private boolean deleteEnabled = false, drawableMode = false;
    private OnPreviewClosedListener listener;

    /**
     * Keeps the caller's list rather than a copy; a null list gives a totalCount of 0 in
     * onViewCreated.
     */
    public void setPhotoPaths(List<String> paths) {
        this.photoPaths = paths;
    }

    /**
     * Appends to whatever list is current, so after setPhotoPaths it adds to the caller's own
     * list.
     */
    public void addPhoto(String path) {
        this.photoPaths.add(path);
    }

    /**
     * Read only in onViewCreated, so it has to be set before the view exists to take effect.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Nothing resets drawableMode, so after this call the fragment stays in single-image mode.
     */
    public void setDrawable(Drawable drawable) {
        this.drawableMode = true;
        this.drawable = drawable;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a hosting context that implements the interface gets onPreviewClosed; otherwise
        // listener stays null and onConfirm neither reports nor dismisses.
        if (context instanceof OnPreviewClosedListener) {
            this.listener = (OnPreviewClosedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_photo_preview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Counter and pager hide while the single ImageView shows in drawable mode, and the
        // reverse otherwise; the delete button's visibility is set only in pager mode.
        mCountTv.setVisibility(drawableMode ? View.GONE : View.VISIBLE);
        mViewPager.setVisibility(drawableMode ? View.GONE : View.VISIBLE);
        mDrawableImageView.setVisibility(drawableMode ? View.VISIBLE : View.GONE);
        if (drawableMode) {
            mDrawableImageView.setImageDrawable(drawable);
        } else {
            totalCount = photoPaths == null ? 0 : photoPaths.size();
            mPhotoDeleteBtn.setVisibility(deleteEnabled ? View.VISIBLE : View.GONE);
            pagerAdapter = new ImagePagerAdapter(getChildFragmentManager(), photoPaths);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(this);
            // Runs after the adapter is attached, because the pager needs its pages before it can
            // move to the start index.
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    @OnClick(R.id.id_photo_preview_back_btn)
    public void onClickBack() {
        dismiss();
    }

    @OnClick(R.id.id_photo_preview_delete_btn)
    public void onClickDelete() {
        HintFragment hintFragment = new HintFragment();
        hintFragment.setContent("是否删除？");
        hintFragment.setConfirmText("确认");
        hintFragment.setOnConfirmListener(this);
        hintFragment.showNeatCenterDialog(getChildFragmentManager());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll step with the page at the left edge, so position 2 with 5 photos
        // shows "3/5".
        mCountTv.setText(String.format("%d/%d", position + 1, totalCount));
    }

    @Override
    public void onConfirm() {
        if (listener != null) {
            // Reads the pager's live position rather than the field of the same name, which holds
            // only the start index.
            int currentIndex = mViewPager.getCurrentItem();
            listener.onPreviewClosed(currentIndex);
            dismiss();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Implemented by the hosting context, which receives the pager position that was current when
     * the delete prompt was confirmed.
     */
    public interface OnPreviewClosedListener {

        void onPreviewClosed(int position);
    }
}
