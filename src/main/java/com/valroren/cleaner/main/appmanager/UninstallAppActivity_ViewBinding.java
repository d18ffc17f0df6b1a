/*
 * Connects an UninstallAppActivity to its layout by filling its recycler view and progress bar
 * fields, and nulls them again in unbind; a second unbind throws because target is already
 * cleared.
 */
package com.valroren.cleaner.main.appmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class UninstallAppActivity_ViewBinding implements Unbinder {
  private UninstallAppActivity target;

  public UninstallAppActivity_ViewBinding(UninstallAppActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Both views are required, so a layout lacking either one fails here instead of at first use.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UninstallAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
