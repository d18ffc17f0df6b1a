/*
 * Binds and releases the five view fields of RamStorageFragment. The constructor finds each view
 * by id in the inflated layout and assigns it to the fragment, and unbind sets every field back to
 * null. The fragment holds this object as its Unbinder, and unbind may succeed only once.
 */
package com.valroren.cleaner.main.support;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.ArcProgress;

public class RamStorageFragment_ViewBinding implements Unbinder {
    private RamStorageFragment target;

    public RamStorageFragment_ViewBinding(RamStorageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view has another type, and
        // the quoted field name appears in the error.
        target.progressBarRamUse = Utils.findRequiredViewAsType(source, R.id.progress_bar_ram_use, "field 'progressBarRamUse'", ArcProgress.class);
        target.tvPercentRamUse = Utils.findRequiredViewAsType(source, R.id.tv_percent_ram_use, "field 'tvPercentRamUse'", TextView.class);
        target.progressBarStorageUse = Utils.findRequiredViewAsType(source, R.id.progress_bar_storage_use, "field 'progressBarStorageUse'", ArcProgress.class);
        target.tvPercentStorageUse = Utils.findRequiredViewAsType(source, R.id.tv_percent_storage_use, "field 'tvPercentStorageUse'", TextView.class);
        target.csRoot = Utils.findRequiredViewAsType(source, R.id.cs_root, "field 'csRoot'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        RamStorageFragment target = this.target;
        // Because the first call clears target, a repeated unbind fails here instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields is what makes refreshUsage return early once the fragment's view
        // is gone.
        target.progressBarRamUse = null;
        target.tvPercentRamUse = null;
        target.progressBarStorageUse = null;
        target.tvPercentStorageUse = null;
        target.csRoot = null;
    }
}
