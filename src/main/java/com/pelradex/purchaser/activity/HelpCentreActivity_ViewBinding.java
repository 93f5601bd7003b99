/*
 * Binds the help centre's RecyclerView field from the root view and fails if the id is absent.
 * unbind nulls that field and throws if the binding was already cleared.
 */
package com.pelradex.purchaser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class HelpCentreActivity_ViewBinding implements Unbinder {
  private HelpCentreActivity target;

  public HelpCentreActivity_ViewBinding(HelpCentreActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.help_centre_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
