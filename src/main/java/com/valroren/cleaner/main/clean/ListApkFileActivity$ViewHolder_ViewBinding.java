/*
 * Connects a ListApkFileActivity.ViewHolder to the views of one list row. The constructor finds
 * each view by id in the row, casts it to the field's type and stores it in the matching holder
 * field. unbind clears those fields again. unbind works once, and a second call throws.
 */
package com.valroren.cleaner.main.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class ListApkFileActivity$ViewHolder_ViewBinding implements Unbinder {
    private ListApkFileActivity.ViewHolder target;

    public ListApkFileActivity$ViewHolder_ViewBinding(ListApkFileActivity.ViewHolder target, View source) {
        this.target = target;

        // If an id is missing or its view has another type, the lookup throws with the quoted
        // field name, so the row layout must hold all six ids.
        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvInstallState = Utils.findRequiredViewAsType(source, R.id.tv_install_state, "field 'tvInstallState'", TextView.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    }

    @Override
    public void unbind() {
        ListApkFileActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAppIcon = null;
        target.tvName = null;
        target.tvSize = null;
        target.tvUnit = null;
        target.tvInstallState = null;
        target.ivState = null;
    }
}
