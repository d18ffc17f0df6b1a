/*
 * Fills BatteryStateFragment's seven bound view fields from an inflated layout and clears them
 * again, as the Unbinder that ButterKnife.bind hands the fragment. The constructor looks up each
 * id under source and casts it to the field's type. unbind nulls the same fields. Each instance
 * serves one binding: after unbind its target is null.
 */
package com.valroren.cleaner.main.battery;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.ArcProgress;
import com.valroren.cleaner.view.TagView;

public class BatteryStateFragment_ViewBinding implements Unbinder {
    private BatteryStateFragment target;

    public BatteryStateFragment_ViewBinding(BatteryStateFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type,
        // putting the quoted field name in its message, so a layout change shows up here at bind
        // time.
        target.progressBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.progress_battery_temperature, "field 'progressBatteryTemperature'", ArcProgress.class);
        target.tvTemperatureValue = Utils.findRequiredViewAsType(source, R.id.tv_temperature_value, "field 'tvTemperatureValue'", TextView.class);
        target.progressBatteryTime = Utils.findRequiredViewAsType(source, R.id.progress_battery_time, "field 'progressBatteryTime'", ArcProgress.class);
        target.tvBatteryValue = Utils.findRequiredViewAsType(source, R.id.tv_battery_value, "field 'tvBatteryValue'", TextView.class);
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag_1, "field 'tag1'", TagView.class);
        target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag_2, "field 'tag2'", TagView.class);
        target.csRoot = Utils.findRequiredViewAsType(source, R.id.cs_root, "field 'csRoot'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        BatteryStateFragment target = this.target;
        // A second unbind throws instead of doing nothing, because target was cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBatteryTemperature = null;
        target.tvTemperatureValue = null;
        target.progressBatteryTime = null;
        target.tvBatteryValue = null;
        target.tag1 = null;
        target.tag2 = null;
        target.csRoot = null;
    }
}
