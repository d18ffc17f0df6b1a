/*
 * Looks up the ad container card in a holder's row view and assigns it to the holder's field.
 * Unbind clears that field and drops the target first, so a second unbind throws instead of
 * running again.
 */
package com.valroren.cleaner.main.result;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class AdCardViewHolder_ViewBinding implements Unbinder {

  private AdCardViewHolder target;

  public AdCardViewHolder_ViewBinding(AdCardViewHolder target, View source) {
    this.target = target;

    // Fails at once if the row layout lacks this id or the view there is not a CardView.
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.completepage_ad_container_fl, "field 'mFlAdContainer'", CardView.class);
  }

  @Override
  public void unbind() {
    AdCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAdContainer = null;
  }
}
