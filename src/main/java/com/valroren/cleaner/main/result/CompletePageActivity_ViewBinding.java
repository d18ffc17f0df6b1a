/*
 * Assigns the activity's tick image, summary layout, card list, root layout and summary text from
 * the given source view, failing at once if any id is missing or has another type. Unbind nulls
 * each of them and drops its target first, so a repeated call throws IllegalStateException. Code
 * that runs later, like the slide-in end listener, then sees csCompleteBig as null.
 */
package com.valroren.cleaner.main.result;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class CompletePageActivity_ViewBinding implements Unbinder {

  private CompletePageActivity target;

  public CompletePageActivity_ViewBinding(CompletePageActivity target, View source) {
    this.target = target;

    target.tickView = Utils.findRequiredViewAsType(source, R.id.tick_view, "field 'tickView'", ImageView.class);
    target.csCompleteBig = Utils.findRequiredViewAsType(source, R.id.cs_complete_big, "field 'csCompleteBig'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvOptimizeInfo = Utils.findRequiredViewAsType(source, R.id.tv_optimize_info, "field 'tvOptimizeInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    CompletePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tickView = null;
    target.csCompleteBig = null;
    target.recyclerView = null;
    target.llRoot = null;
    target.tvOptimizeInfo = null;
  }
}
