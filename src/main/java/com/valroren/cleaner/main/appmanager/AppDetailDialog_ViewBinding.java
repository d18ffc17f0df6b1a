/*
 * Connects an AppDetailDialog to its inflated layout. The constructor looks up the image and text
 * views plus the OK button, stores them in the dialog's fields and routes OK clicks to
 * onViewClicked. unbind nulls those fields, detaches the click listener and may run only once.
 */
package com.valroren.cleaner.main.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class AppDetailDialog_ViewBinding implements Unbinder {
  private AppDetailDialog target;

  private View okView;

  public AppDetailDialog_ViewBinding(final AppDetailDialog target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mTvPackageName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The OK view is looked up once as a plain View because it serves both as the mTvOk field and
    // as the click source kept in okView.
    View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    // The debouncing listener drops a rapid repeated tap, so onViewClicked does not run twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    AppDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvSize = null;
    target.mTvVersion = null;
    target.mTvPackageName = null;
    target.mTvDate = null;
    target.mTvName = null;
    target.mTvOk = null;

    // Removing the listener stops the retained view from calling back into the released dialog.
    okView.setOnClickListener(null);
    okView = null;
  }
}
