/*
 * Connects a CleanListAdapter row holder's four view fields to views found by id in the row, and
 * nulls them on unbind.
 */
package com.valroren.cleaner.main.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class CleanListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CleanListAdapter.ViewHolder target;

    /**
     * Each lookup requires the id to exist with the expected type, and names the field in the
     * failure message otherwise.
     */
    public CleanListAdapter$ViewHolder_ViewBinding(CleanListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'ivGo'", ImageView.class);
    }

    @Override
    public void unbind() {
        CleanListAdapter.ViewHolder target = this.target;
        // A second unbind is an error. The target reference is dropped before its fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSize = null;
        target.tvUnit = null;
        target.ivGo = null;
    }
}
