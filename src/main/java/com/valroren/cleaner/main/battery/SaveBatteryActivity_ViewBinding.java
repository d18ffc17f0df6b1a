/*
 * Fills SaveBatteryActivity's twenty bound view fields from the inflated layout and clears them
 * again, as an Unbinder for that activity. The constructor resolves every id under source, casting
 * to each field's type, and stores the result straight into the activity's package-visible fields.
 * unbind nulls the same fields in the same order. One instance binds one target once: after
 * unbind, target is null and a second unbind throws.
 */
package com.valroren.cleaner.main.battery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.MyToolbar;
import com.valroren.cleaner.view.RockCircleView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SaveBatteryActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; its null state also marks the bindings as already
     * cleared.
     */
    private SaveBatteryActivity target;

    public SaveBatteryActivity_ViewBinding(SaveBatteryActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type throws at bind time
        // with the quoted field name, so the layout must contain all twenty ids.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.rockCircleView = Utils.findRequiredViewAsType(source, R.id.rock_circle_view, "field 'rockCircleView'", RockCircleView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolbar.class);
        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        // rvAppList and rvPrograme are both bound here even though the activity shows only one at
        // a time, switching visibility after the scan.
        target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rv_applist, "field 'rvAppList'", RecyclerView.class);
        target.rvPrograme = Utils.findRequiredViewAsType(source, R.id.rv_programe, "field 'rvPrograme'", RecyclerView.class);
        target.elAppPrograme = Utils.findRequiredViewAsType(source, R.id.el_app_programe, "field 'elAppPrograme'", ExpandableLayout.class);
        target.elOptimizePrograme = Utils.findRequiredViewAsType(source, R.id.el_optimize_programe, "field 'elOptimizePrograme'", ExpandableLayout.class);
        // Binding happens once; the activity later swaps layout managers and adapters on these
        // lists instead of binding again.
        target.rvAppPrograme = Utils.findRequiredViewAsType(source, R.id.rv_app_programe, "field 'rvAppPrograme'", RecyclerView.class);
        target.rvOptimizePrograme = Utils.findRequiredViewAsType(source, R.id.rv_optimize_programe, "field 'rvOptimizePrograme'", RecyclerView.class);
        target.rlSearchOptimize = Utils.findRequiredViewAsType(source, R.id.rl_search_optimize, "field 'rlSearchOptimize'", RelativeLayout.class);
        target.llOptimize = Utils.findRequiredViewAsType(source, R.id.ll_optimize, "field 'llOptimize'", LinearLayout.class);
        target.btnOptimize = Utils.findRequiredViewAsType(source, R.id.btn_optimize, "field 'btnOptimize'", Button.class);
        target.ivProgressOne = Utils.findRequiredViewAsType(source, R.id.iv_progress_one, "field 'ivProgressOne'", ImageView.class);
        target.ivProgressTwo = Utils.findRequiredViewAsType(source, R.id.iv_progress_two, "field 'ivProgressTwo'", ImageView.class);
        target.llAppPrograme = Utils.findRequiredViewAsType(source, R.id.ll_app_programe, "field 'llAppPrograme'", LinearLayout.class);
        target.llOptimizePrograme = Utils.findRequiredViewAsType(source, R.id.ll_optimize_programe, "field 'llOptimizePrograme'", LinearLayout.class);
        target.scFull = Utils.findRequiredViewAsType(source, R.id.sc_full, "field 'scFull'", ScrollView.class);
    }

    @Override
    public void unbind() {
        SaveBatteryActivity target = this.target;
        // Checking and clearing target before nulling the fields makes a repeated unbind fail fast
        // instead of touching a target that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity code that may run after this, such as onDestroy's checks on the progress
        // images, has to allow for these fields being null.
        target.llRoot = null;
        target.rockCircleView = null;
        target.tvInfo = null;
        target.toolBar = null;
        target.ivBattery = null;
        target.flContainer = null;
        target.rvAppList = null;
        target.rvPrograme = null;
        target.elAppPrograme = null;
        target.elOptimizePrograme = null;
        target.rvAppPrograme = null;
        target.rvOptimizePrograme = null;
        target.rlSearchOptimize = null;
        target.llOptimize = null;
        target.btnOptimize = null;
        target.ivProgressOne = null;
        target.ivProgressTwo = null;
        target.llAppPrograme = null;
        target.llOptimizePrograme = null;
        target.scFull = null;
    }
}
