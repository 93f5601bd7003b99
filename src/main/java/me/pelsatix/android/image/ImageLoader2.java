/*
 * Static helpers that turn an image URL into a Glide request with center crop, a placeholder
 * resource, the chosen cache settings and a logging listener. Both load methods funnel into
 * buildRequest with full disk caching and the memory cache in use, then start the request into a
 * target. The ImageView overload wraps the view in a drawable target first. buildRequest returns
 * the configured request unstarted, so callers can adjust it further and pick their own target.
 */
package me.pelsatix.android.image;

import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.Locale;

import me.pelsatix.android.logging.DebugLog;

public class ImageLoader2 {

    public static void load(RequestManager requestManager, String url, int placeholderId, ImageView imageView) {
        load(requestManager, url, placeholderId, new GlideDrawableImageViewTarget(imageView));
    }

    public static void load(RequestManager requestManager, String url, int placeholderId, Target target) {
        // Passing false keeps the memory cache in use, and DiskCacheStrategy.ALL stores both the
        // source and the transformed image.
        buildRequest(requestManager, url, placeholderId, DiskCacheStrategy.ALL, false).into(target);
    }

    public static DrawableTypeRequest<String> buildRequest(RequestManager requestManager, String url, int placeholderId, DiskCacheStrategy cacheStrategy, boolean skipMemoryCache) {
        DrawableTypeRequest<String> builder = requestManager.load(url);
        builder.centerCrop();
        builder.placeholder(placeholderId);
        builder.skipMemoryCache(skipMemoryCache);
        builder.diskCacheStrategy(cacheStrategy);
        builder.listener(new LoggingRequestListener<>());
        return builder;
    }

    /**
     * Logs failures as warnings and successes as verbose under the GLIDE tag. Both callbacks
     * return false, which tells Glide the event was not handled. The target therefore still
     * receives the error drawable or the loaded image.
     */
    public static class LoggingRequestListener<T, R> implements RequestListener<T, R> {

        @Override
        public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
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
