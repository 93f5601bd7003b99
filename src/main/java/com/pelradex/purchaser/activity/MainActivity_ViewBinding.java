/*
 * Connects MainActivity to its inflated layout: the constructor looks up three required views by
 * id in source, casts them to their field types and stores them on the target, and unbind clears
 * those fields again.
 */
package com.pelradex.purchaser.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.CustomX5WebView;

import me.pelsatix.android.view.ViewPagerFixed;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mContainerViewpager = Utils.findRequiredViewAsType(source, R.id.id_main_container_viewpager, "field 'mContainerViewpager'", ViewPagerFixed.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.id_main_bottom_navigation_view, "field 'mNavigationView'", BottomNavigationView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.main_reset_webview, "field 'mWebView'", CustomX5WebView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerViewpager = null;
    target.mNavigationView = null;
    target.mWebView = null;
  }
}
