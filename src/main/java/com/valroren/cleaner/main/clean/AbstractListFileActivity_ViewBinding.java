/*
 * Connects AbstractListFileActivity's four view fields to views found by id under a root view, and
 * nulls them again on unbind.
 */
package com.valroren.cleaner.main.clean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.view.MyToolbar;

public class AbstractListFileActivity_ViewBinding implements Unbinder {
    private AbstractListFileActivity target;

    /**
     * Each lookup requires the id to exist with the expected type. The field-name text goes into
     * the failure message when it doesn't.
     */
    public AbstractListFileActivity_ViewBinding(AbstractListFileActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btnClean = Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'btnClean'", Button.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        AbstractListFileActivity target = this.target;
        // A second unbind is an error. The binding forgets its target before clearing the fields,
        // so it keeps no reference afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.recyclerView = null;
        target.btnClean = null;
        target.tvNoData = null;
    }
}
