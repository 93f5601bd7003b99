/*
 * Loads banner slides: each slide's path object is used as a BannerData, and its URL is loaded by
 * Glide into the slide's ImageView.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelradex.purchaser.model.BannerData;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner
 */

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView)imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {

        // The cast throws ClassCastException if the banner was given objects other than
        // BannerData.
        BannerData banner = (BannerData) path;
        Glide.with(context).load(banner.getUrl()).into(imageView);
    }
}
