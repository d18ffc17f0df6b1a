/*
 * Common holder type that lets the adapter create and bind header, card and ad rows through one
 * type.
 */
package com.valroren.cleaner.main.result;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

  public BaseViewHolder(View itemView) {
    super(itemView);
  }

}
