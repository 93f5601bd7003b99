/*
 * Shows one banner image and opens its link when tapped. The BannerData comes from the "_data"
 * parcelable argument read in onCreate, so the fragment must be created with that argument set.
 * The image is loaded as a bitmap into a 480 by 800 target and placed on the view by hand, not
 * through a Glide view target.
 */
package com.pelradex.purchaser.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.BannerData;
import com.pelradex.purchaser.util.ActivityNavigator;

public class BannerItemFragment extends Fragment {

    @BindView(R.id.id_imageView)
    ImageView mCoverImageView;

    private BannerData banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments: if none were set, getArguments returns null and this line throws.
        this.banner = getArguments().getParcelable("_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound mCoverImageView, so the view exists when the bitmap
        // arrives.
        Glide.with(this).load(banner.getUrl())
                .asBitmap()
                .into(new SimpleTarget(480, 800) {
                     @Override
                     public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                         // Glide's raw Object result is cast to Bitmap, which matches the asBitmap
                         // request.
                         showBitmap((Bitmap) resource, glideAnimation);
                     }

                     public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                         mCoverImageView.setImageBitmap(resource);
                     }
                });
    }

    @OnClick(R.id.id_imageView)
    public void onClick(View view) {
        String url = banner.getLinkUrl();
        // A null or empty link makes the tap do nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        ActivityNavigator.openWebViewUrl(view.getContext(), url);
    }
}
