/*
 * Shows a dialog with one app's icon, name, size, version, package name and install date, plus an
 * OK button. The views are bound in onCreate, which runs on the first show, so showAppInfo calls
 * show before it writes to any of them and then widens the window. An OK click runs the optional
 * listener and closes the dialog.
 */
package com.valroren.cleaner.main.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clean.superapp.master.R;
import com.valroren.cleaner.utils.AppUtils;
import com.valroren.cleaner.utils.StringUtils;

import ulric.li.ui.dialog.BaseDialog;
import ulric.li.ui.util.DisplayUtils;

public class AppDetailDialog extends BaseDialog {

  @BindView(R.id.iv_icon) ImageView mIvIcon;
  @BindView(R.id.tv_size) TextView mTvSize;
  @BindView(R.id.tv_version) TextView mTvVersion;
  @BindView(R.id.tv_package) TextView mTvPackageName;
  @BindView(R.id.tv_date) TextView mTvDate;
  @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    /**
     * Kept so showAppInfo can check that the context is still usable and can compute the dialog
     * width from it.
     */
    private Context context = null;

  public AppDetailDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_detail_dialog);
    ButterKnife.bind(this);
  }

  public void showAppInfo(Drawable icon, String name, String size,
                          String pkgName, String version, String installDate) {
    // For an unusable context the dialog is neither shown nor filled.
    if (AppUtils.isInvalidContext(context)) {
      return;
    }
    // show must come first: on the first call it triggers onCreate, and until then the bound views
    // are still null.
    super.show();
    mIvIcon.setImageDrawable(icon);
    mTvName.setText(StringUtils.toSafeString(name));
    mTvSize.setText(StringUtils.toSafeString(size));
    mTvVersion.setText(StringUtils.toSafeString(version));
    mTvPackageName.setText(StringUtils.toSafeString(pkgName));
    mTvDate.setText(StringUtils.toSafeString(installDate));

    // Only the width is changed; the other window attributes are written back as they were read.
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.width = DisplayUtils.getDialogWidth(context);
    getWindow().setAttributes(layoutParams);
  }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_ok) {
            // The listener runs before dismiss, and the dialog closes whether or not a listener is
            // set.
            if (okListener != null) {
                okListener.onOk();
            }
            dismiss();
        }
    }
    private AppDetailDialog.OnOkListener okListener;

    public interface OnOkListener {
        void onOk();
    }
}
