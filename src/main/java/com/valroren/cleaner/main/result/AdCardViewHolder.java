/*
 * Holds the card view that a native ad is shown in for an ad slot row of the result list, binding
 * it from the row's layout on construction.
 */
package com.valroren.cleaner.main.result;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clean.superapp.master.R;

public class AdCardViewHolder extends BaseViewHolder {

  @BindView(R.id.completepage_ad_container_fl)
  CardView mFlAdContainer;

  public AdCardViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

}
