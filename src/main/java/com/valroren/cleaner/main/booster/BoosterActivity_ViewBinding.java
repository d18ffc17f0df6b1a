/*
 * Binds BoosterActivity's view fields from a root view and clears them again on unbind. The
 * constructor looks up each id with findRequiredViewAsType, which fails when a view is missing or
 * has another type. unbind sets the same eight fields back to null.
 */
package com.valroren.cleaner.main.booster;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.MyToolbar;
import com.valroren.cleaner.view.RainView;

public class BoosterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. After that it stays null.
     */
    private BoosterActivity target;

    public BoosterActivity_ViewBinding(BoosterActivity target, View source) {
        this.target = target;

        target.rainView = Utils.findRequiredViewAsType(source, R.id.rain_view, "field 'rainView'", RainView.class);
        target.ivRocket = Utils.findRequiredViewAsType(source, R.id.iv_rocket, "field 'ivRocket'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", LinearLayout.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvBoost = Utils.findRequiredViewAsType(source, R.id.tv_boost, "field 'mTvBoost'", TextView.class);
    }

    @Override
    public void unbind() {
        BoosterActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding keeps no hold on
        // the activity.
        this.target = null;

        target.rainView = null;
        target.ivRocket = null;
        target.tvInfo = null;
        target.flContainer = null;
        target.llRoot = null;
        target.toolBar = null;
        target.mRecyclerView = null;
        target.mTvBoost = null;
    }
}
