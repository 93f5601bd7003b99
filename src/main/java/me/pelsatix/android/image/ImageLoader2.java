package me.pelsatix.android.image;

import android.widget.ImageView;

import com.bumptech.glide.byte_.if_.int_;
import com.bumptech.glide.else_;
import com.bumptech.glide.for__2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Locale;

import me.pelsatix.android.logging.DebugLog;

public class ImageLoader2 {

    public static void load(else_ requestManager, String url, int placeholderId, ImageView imageView) {
        load(requestManager, url, placeholderId, new int_(imageView));
    }

    /**
     * Caches every variant on disk and keeps the memory cache in use.
     */
    public static void load(else_ requestManager, String url, int placeholderId, Target target) {
        buildRequest(requestManager, url, placeholderId, DiskCacheStrategy.ALL, false).into(target);
    }

    public static for__2 buildRequest(else_ requestManager, String url, int placeholderId, DiskCacheStrategy cacheStrategy, boolean skipMemoryCache) {
        for__2 builder = requestManager.do__8(url);
        builder.do__9();
        builder.do__12(placeholderId);
        builder.do__15(skipMemoryCache);
        builder.diskCacheStrategy(cacheStrategy);
        // Logging only. It attaches to every request built here.
        builder.listener(new LoggingRequestListener<>());
        return builder;
    }

    public static class LoggingRequestListener<T, R> implements RequestListener<T, R> {

        @Override
        public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
            // Locale.ROOT keeps the log text independent of the device locale. Returning false
            // lets Glide carry on with its own failure handling.
            DebugLog.w("GLIDE", String.format(Locale.ROOT, "onException(%s, %s, %s, %s)", e, model, target, isFirstResource), e);
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
            DebugLog.v("GLIDE", String.format(Locale.ROOT, "onResourceReady(%s, %s, %s, %s, %s)", resource, model, target, isFromMemoryCache, isFirstResource));
            return false;
        }
    }

}
