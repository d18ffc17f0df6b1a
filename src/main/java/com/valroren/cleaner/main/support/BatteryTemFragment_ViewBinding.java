/*
 * Binds and releases the five view fields of BatteryTemFragment. The constructor looks up each
 * view by id in the inflated layout and assigns it, and unbind sets them all back to null. The
 * fragment keeps this object as its Unbinder, and it can be unbound only once.
 */
package com.valroren.cleaner.main.support;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.ArcProgress;
import com.valroren.cleaner.view.TagView;

public class BatteryTemFragment_ViewBinding implements Unbinder {
    private BatteryTemFragment target;

    public BatteryTemFragment_ViewBinding(BatteryTemFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted field name appears in that error message.
        target.progressBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.progress_battery_temperature, "field 'progressBatteryTemperature'", ArcProgress.class);
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag_1, "field 'tag1'", TagView.class);
        target.tvTemperatureValue = Utils.findRequiredViewAsType(source, R.id.tv_temperature_value, "field 'tvTemperatureValue'", TextView.class);
        target.rlBig = Utils.findRequiredViewAsType(source, R.id.rl_big, "field 'rlBig'", RelativeLayout.class);
        target.csRoot = Utils.findRequiredViewAsType(source, R.id.cs_root, "field 'csRoot'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        BatteryTemFragment target = this.target;
        // A second unbind throws instead of running twice, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what makes the fragment's refresh guard return early after its
        // view is destroyed.
        target.progressBatteryTemperature = null;
        target.tag1 = null;
        target.tvTemperatureValue = null;
        target.rlBig = null;
        target.csRoot = null;
    }
}
