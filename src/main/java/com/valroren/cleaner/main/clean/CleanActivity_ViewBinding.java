/*
 * Looks up the ten views CleanActivity uses by id, checks each against its expected type and
 * stores it in the activity's fields. unbind drops those references again. CleanActivity reads
 * these fields without null checks, so they must be bound before its setup code and callbacks use
 * them, and must not be used after unbind.
 */
package com.valroren.cleaner.main.clean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.MyToolbar;
import com.valroren.cleaner.view.RadarView;

public class CleanActivity_ViewBinding implements Unbinder {
    private CleanActivity target;

    /**
     * Each required lookup fails with a message naming the field when the id is missing or the
     * view has another type. A layout that drops one of these ids therefore fails right at
     * binding, not later inside the activity.
     */
    public CleanActivity_ViewBinding(CleanActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btnClean = Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'btnClean'", Button.class);
        target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'mRadarView'", RadarView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootView'", LinearLayout.class);
        target.mQinliZhuang = Utils.findRequiredViewAsType(source, R.id.iv_qinli_zhuang, "field 'mQinliZhuang'", ImageView.class);
        target.mTvScanState = Utils.findRequiredViewAsType(source, R.id.tv_scan_state, "field 'mTvScanState'", TextView.class);
        target.mQinLiView = Utils.findRequiredViewAsType(source, R.id.rl_qinli, "field 'mQinLiView'", RelativeLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolbar.class);
        target.mCleanGab = Utils.findRequiredViewAsType(source, R.id.iv_clean_gab, "field 'mCleanGab'", ImageView.class);
        target.mTvScanText = Utils.findRequiredViewAsType(source, R.id.tv_scan_text, "field 'mTvScanText'", TextView.class);
    }

    @Override
    public void unbind() {
        CleanActivity target = this.target;
        // Unbinding twice is an error. The binding drops its own target reference first, so after
        // this nothing here points at the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnClean = null;
        target.mRadarView = null;
        target.mRootView = null;
        target.mQinliZhuang = null;
        target.mTvScanState = null;
        target.mQinLiView = null;
        target.mToolBar = null;
        target.mCleanGab = null;
        target.mTvScanText = null;
    }
}
