/*
 * Points a CustomX5WebView at one of three pages on the same fixed host. The path is built from
 * the current UserSession's session ID or registration ID. Each method registers a load listener
 * on the view before loadUrl, so the callbacks cover that load.
 */
package com.pelradex.purchaser.util;

import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.widget.CustomX5WebView;

public class WebViewLoader {

    public static void loadSessionLoginPage(CustomX5WebView webView,
                                            CustomX5WebView.WebViewLoadListener listener) {
        // There is no null check on webView here, so the caller must pass a live view.
        String sessionId = UserSession.getInstance().getSessionId();
        String url = String.format("%s/sessionLogin/%s",
                "http://m.shop.example", sessionId);
        webView.setOnWebViewLoadListener(listener);
        webView.loadUrl(url);
    }

    public static void loadAppLoginPage(CustomX5WebView webView) {
        if (webView == null) {
            return;
        }
        String registrationId = UserSession.getInstance().getRegistrationId();
        // With no registration ID nothing is loaded, and the view keeps its existing listener.
        if (registrationId != null) {
            String url = String.format("%s/appLogin/%s",
                    "http://m.shop.example", registrationId);
            // This empty listener replaces any earlier one, so this load reports its progress,
            // completion and errors to nobody.
            CustomX5WebView.WebViewLoadListener listener = new CustomX5WebView.WebViewLoadListener() {
                @Override
                public void onReceivedError() {

                }

                @Override
                public void onPageFinished() {

                }

                @Override
                public void onProgress(int pageProgress) {

                }
            };
            webView.setOnWebViewLoadListener(listener);
            webView.loadUrl(url);
        }
    }

    public static void loadLogoutPage(CustomX5WebView webView, CustomX5WebView.WebViewLoadListener listener) {
        if (webView == null) {
            return;
        }
        String url = String.format("%s/appLogout", "http://m.shop.example");
        webView.setOnWebViewLoadListener(listener);
        webView.loadUrl(url);
    }

}
