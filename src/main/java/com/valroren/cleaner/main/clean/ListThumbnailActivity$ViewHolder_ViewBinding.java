/*
 * Connects a ListThumbnailActivity.ViewHolder to one grid cell's views. The constructor finds each
 * view by id, casts it to the field's type and stores it in the holder field. unbind clears those
 * fields, and calling it a second time throws.
 */
package com.valroren.cleaner.main.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class ListThumbnailActivity$ViewHolder_ViewBinding implements Unbinder {
    private ListThumbnailActivity.ViewHolder target;

    public ListThumbnailActivity$ViewHolder_ViewBinding(ListThumbnailActivity.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw, naming the quoted
        // field.
        target.ivThubmnail = Utils.findRequiredViewAsType(source, R.id.iv_thubmnail, "field 'ivThubmnail'", ImageView.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    }

    @Override
    public void unbind() {
        ListThumbnailActivity.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThubmnail = null;
        target.ivState = null;
        target.tvSize = null;
    }
}
