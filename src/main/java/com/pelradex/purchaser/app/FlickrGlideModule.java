/*
 * Configures Glide with a disk cache of 100 * 1024 * 1024 = 104,857,600 bytes and a dedicated view
 * tag id. The cache goes in the external cache when external storage is mounted and in the
 * internal cache otherwise. registerComponents adds nothing.
 */
package com.pelradex.purchaser.app;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.pelradex.purchaser.R;

public class FlickrGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        DiskCache.Factory diskCacheFactory = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            diskCacheFactory = new ExternalCacheDiskCacheFactory(context, 100 * 1024 * 1024);
        }
        builder.setDiskCache(diskCacheFactory == null ? new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024)
                : diskCacheFactory);
        // Glide keeps its request on views under this id, which leaves the plain view tag free for
        // the app's own use.
        ViewTarget.setTagId(R.id.image_tag);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
