/*
 * Binds the about screen's two text views into AboutActivity's fields from a root view, and clears
 * those fields again on unbind.
 */
package com.valroren.cleaner.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not a TextView, so a
        // layout change shows up when binding, not later.
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.about_app_name, "field 'mTvAppName'", TextView.class);
        target.mTvAboutAPPVersion = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'mTvAboutAPPVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAppName = null;
        target.mTvAboutAPPVersion = null;
    }
}
