/*
 * Wraps the moved summary layout as the list's first row; it needs no binding.
 */
package com.valroren.cleaner.main.result;

import android.view.View;

public class HeaderViewHolder extends BaseViewHolder {

  public HeaderViewHolder(View itemView) {
    super(itemView);
  }

}
