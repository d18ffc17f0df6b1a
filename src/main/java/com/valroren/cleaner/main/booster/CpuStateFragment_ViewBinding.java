/*
 * Binds CpuStateFragment's nine view fields from its inflated layout and clears them on unbind.
 * The constructor looks up each id with findRequiredViewAsType, which fails when a view is missing
 * or has another type. unbind nulls the same fields, and the fragment's null checks treat that as
 * the view being gone.
 */
package com.valroren.cleaner.main.booster;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.ArcProgress;
import com.valroren.cleaner.view.TagView;

public class CpuStateFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which sets it to null for good.
     */
    private CpuStateFragment target;

    public CpuStateFragment_ViewBinding(CpuStateFragment target, View source) {
        this.target = target;

        // The gauges and labels bound here are the ones updateCpuProgress and updateRamProgress
        // animate.
        target.progressBarCupUse = Utils.findRequiredViewAsType(source, R.id.progress_bar_cup_use, "field 'progressBarCupUse'", ArcProgress.class);
        target.tvPercentCpuUse = Utils.findRequiredViewAsType(source, R.id.tv_percent_cpu_use, "field 'tvPercentCpuUse'", TextView.class);
        target.progressBarRamUse = Utils.findRequiredViewAsType(source, R.id.progress_bar_ram_use, "field 'progressBarRamUse'", ArcProgress.class);
        target.tvPercentRamUse = Utils.findRequiredViewAsType(source, R.id.tv_percent_ram_use, "field 'tvPercentRamUse'", TextView.class);
        target.rlBig = Utils.findRequiredViewAsType(source, R.id.rl_big, "field 'rlBig'", RelativeLayout.class);
        target.rlSmall = Utils.findRequiredViewAsType(source, R.id.rl_small, "field 'rlSmall'", RelativeLayout.class);
        target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag_1, "field 'tag1'", TagView.class);
        target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag_2, "field 'tag2'", TagView.class);
        // csRoot is the view whose background switches color at 60 RAM.
        target.csRoot = Utils.findRequiredViewAsType(source, R.id.cs_root, "field 'csRoot'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CpuStateFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the fragment's guards on progressBarRamUse and the percent labels
        // stop updates after the view is destroyed.
        target.progressBarCupUse = null;
        target.tvPercentCpuUse = null;
        target.progressBarRamUse = null;
        target.tvPercentRamUse = null;
        target.rlBig = null;
        target.rlSmall = null;
        target.tag1 = null;
        target.tag2 = null;
        target.csRoot = null;
    }
}
