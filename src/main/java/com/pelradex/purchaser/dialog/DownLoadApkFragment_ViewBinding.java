/*
 * Binds the progress bar of a DownLoadApkFragment by id when constructed and clears that field on
 * unbind; a second unbind throws because target is already null.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pelradex.purchaser.R;

public class DownLoadApkFragment_ViewBinding implements Unbinder {
  private DownLoadApkFragment target;

  public DownLoadApkFragment_ViewBinding(DownLoadApkFragment target, View source) {
    this.target = target;

    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'mNumberProgressBar'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    DownLoadApkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberProgressBar = null;
  }
}
