/*
 * Connects a ListFileActivity.ViewHolder to one row's views. The constructor finds each view by id
 * in the row, casts it to the field's type and puts it in the matching holder field. unbind clears
 * those fields, and a second unbind throws.
 */
package com.valroren.cleaner.main.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class ListFileActivity$ViewHolder_ViewBinding implements Unbinder {
    private ListFileActivity.ViewHolder target;

    public ListFileActivity$ViewHolder_ViewBinding(ListFileActivity.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        // The holder field ivIcon is filled from the id iv_app_icon. A lookup throws with the
        // quoted field name when an id is missing or its view has another type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ListFileActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSize = null;
        target.tvUnit = null;
        target.ivState = null;
        target.ivIcon = null;
    }
}
