/*
 * Connects a CooldownActivity to its three views. The constructor finds each one by id in the
 * given root view, casts it to the field's type and stores it in the activity field. unbind sets
 * the fields to null, which the coolingView check in onComplete relies on. unbind throws if it is
 * called twice.
 */
package com.valroren.cleaner.main.cooldown;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.CoolingView;
import com.valroren.cleaner.view.MyToolbar;

public class CooldownActivity_ViewBinding implements Unbinder {
    private CooldownActivity target;

    public CooldownActivity_ViewBinding(CooldownActivity target, View source) {
        this.target = target;

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.coolingView = Utils.findRequiredViewAsType(source, R.id.cooling_view, "field 'coolingView'", CoolingView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolbar.class);
    }

    @Override
    public void unbind() {
        CooldownActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInfo = null;
        target.coolingView = null;
        target.toolBar = null;
    }
}
