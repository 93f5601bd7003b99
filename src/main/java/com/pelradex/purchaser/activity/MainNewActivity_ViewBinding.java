/*
 * Connects MainNewActivity to its layout. The constructor finds four required views by id in
 * source and assigns them to the target's fields: a FrameLayout content area, the pager, the
 * navigation bar and the web view. unbind later sets each of them back to null.
 */
package com.pelradex.purchaser.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.CustomX5WebView;

import me.pelsatix.android.view.ViewPagerFixed;

public class MainNewActivity_ViewBinding implements Unbinder {
  private MainNewActivity target;

  public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
    this.target = target;

    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.id_main_frame_content, "field 'mFrameContent'", FrameLayout.class);
    target.mContainerViewpager = Utils.findRequiredViewAsType(source, R.id.id_main_container_viewpager, "field 'mContainerViewpager'", ViewPagerFixed.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.id_main_bottom_navigation_view, "field 'mNavigationView'", BottomNavigationView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.main_reset_webview, "field 'mWebView'", CustomX5WebView.class);
  }

  @Override
  public void unbind() {
    MainNewActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameContent = null;
    target.mContainerViewpager = null;
    target.mNavigationView = null;
    target.mWebView = null;
  }
}
