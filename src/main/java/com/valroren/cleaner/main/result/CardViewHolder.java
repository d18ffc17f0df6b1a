/*
 * Holds the icon, icon background, title, content, action text and clickable card views of one
 * feature card row. The adapter fills them from a CardItem and attaches the click handler to the
 * card view.
 */
package com.valroren.cleaner.main.result;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clean.superapp.master.R;

public class CardViewHolder extends BaseViewHolder {

  @BindView(R.id.iv_icon)
  ImageView ivIcon;
  @BindView(R.id.fl_icon_container)
  FrameLayout flIconContainer;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.tv_execute)
  TextView tvExecute;
  @BindView(R.id.cardView)
  CardView mCardView;

  public CardViewHolder(View itemView) {

    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
