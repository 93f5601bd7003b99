/*
 * Takes a WebView out of its parent layout, if it has one, then stops loading, removes its child
 * views and destroys it, so it cannot be used again.
 */
package me.pelsatix.android.util;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;

public final class WebViewCleaner {

    /**
     * 清理并销毁WebView：从父布局移除，停止加载，释放内核
     *
     * @param webView 不再使用的WebView
     */
    public static void clear(WebView webView) {
        // A detached WebView has no ViewGroup parent, so it skips the removal and is still stopped
        // and destroyed.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

}
