/*
 * Shows the about screen: it names its layout for the base activity and, once views are bound,
 * fills in the app name and the installed version.
 */
package com.valroren.cleaner.main;

import android.widget.TextView;

import butterknife.BindView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.ui.BaseActivity;

import ulric.li.utils.PackageUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_app_name)
    TextView mTvAppName;
    @BindView(R.id.about_app_version)
    TextView mTvAboutAPPVersion;


    @Override
    public void initViews() {
        String versionName = PackageUtils.getVersionName(this, getPackageName());
        mTvAppName.setText(getString(R.string.app_name));
        // The version name is read from this app's own package, so a version name of 1.2 shows as
        // v1.2.
        mTvAboutAPPVersion.setText(String.format("v%s", versionName));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
