/*
 * Binds WebViewActivity's two web view fields from its layout by view id and clears them on
 * unbind. findRequiredViewAsType fails when a view is missing or of the wrong type; a second
 * unbind throws because target is already null.
 */
package com.pelradex.purchaser.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.CustomX5WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_webView, "field 'mWebView'", CustomX5WebView.class);
    target.mAssistWebView = Utils.findRequiredViewAsType(source, R.id.id_assist_webView, "field 'mAssistWebView'", CustomX5WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mAssistWebView = null;
  }
}
