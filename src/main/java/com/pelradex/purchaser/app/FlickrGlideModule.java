package com.pelradex.purchaser.app;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.if_.if_.byte_;
import com.bumptech.glide.load.if_.if_.int_;
import com.bumptech.glide.load.if_.if_.try_;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.pelradex.purchaser.R;

public class FlickrGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int_ diskCacheFactory = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            diskCacheFactory = new try_(context, 100 * 1024 * 1024);
        }
        builder.setDiskCache(diskCacheFactory == null ? new byte_(context, 100 * 1024 * 1024)
                : diskCacheFactory);
        ViewTarget.setTagId(R.id.image_tag);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
