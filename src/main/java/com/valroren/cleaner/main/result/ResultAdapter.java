/*
 * Backs the completion list with one CardItem list in which null entries mark the header row and
 * ad slots, so list indexes are adapter positions. Entries map to three view types: card rows, the
 * header view handed over by addHeader, and ad rows. Each ad row shows a native ad once per ad
 * config and remembers it for releaseAds.
 */
package com.valroren.cleaner.main.result;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.clean.superapp.master.R;
import com.valroren.cleaner.model.CardItem;
import com.valroren.cleaner.utils.AdViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulric.li.CoreFactory;
import ulric.li.ad.core.AdConfig;
import ulric.li.ad.core.AdManager;

public class ResultAdapter extends RecyclerView.Adapter {

  private boolean hasHeader = false;
  private List<CardItem> items;
  ItemClickListener clickListener;
  /**
   * Ad object per config already shown, so rebinding a recycled ad row does not show that ad
   * again.
   */
  private Map<AdConfig, Object> loadedAds;
  private View headerView = null;

  public boolean getHasHeader() {
    return this.hasHeader;
  }

  public ResultAdapter(List<CardItem> items) {
    this.items = items;
    loadedAds = new HashMap<>();
  }

  /**
   * A position equal to the size appends to the end; a larger position is ignored instead of
   * throwing.
   */
  public void insertPlaceholder(int position) {
    if (items == null || items.size() < position) {
      return;
    }
    items.add(position, null);
    notifyItemInserted(position);
  }

  /**
   * Adds a null at index 0 for the header, which shifts every card and ad down by one.
   * notifyDataSetChanged rebinds all rows because every position moved.
   */
  public void addHeader(View header) {
    hasHeader = true;
    headerView = header;
    items.add(0, null);
    notifyDataSetChanged();
  }

  // Null entries stand for the header or an ad slot
  @Override
  public int getItemViewType(int position) {
    if (items.get(position) != null) {
      return 1;
    } else if (getHasHeader() && position == 0) {
      return 2;
    } else {
      return 0;
    }
  }

  /**
   * Type 2 reuses the single headerView, so only one header holder can exist; unknown types fall
   * back to a card row.
   */
  public BaseViewHolder createItemHolder(ViewGroup parent, int type) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (type) {
      case 0:
        View adview = inflater
            .inflate(R.layout.completepage_ad_item_layout, parent, false);
        return new AdCardViewHolder(adview);
      case 1:
        View cardview = inflater.inflate(R.layout.item_complete_card, parent, false);
        return new CardViewHolder(cardview);
      case 2:
        return new HeaderViewHolder(headerView);
    }
    View cardview = inflater.inflate(R.layout.item_complete_card, parent, false);
    return new CardViewHolder(cardview);
  }

  /**
   * The header row needs no binding, and any holder that is not a card is treated as an ad row.
   */
  public void bindItemHolder(BaseViewHolder holder, int position) {
    if (getHasHeader() && position == 0) {
      return;
    }

    if (!(holder instanceof CardViewHolder)) {
      AdCardViewHolder adHolder = (AdCardViewHolder) holder;

      // Ad rows at position 0 or 1 use the first ad config and later ones the second. Example:
      // with a header at 0, an ad at 1 gets the first config and an ad at 4 gets the second.
      AdConfig adConfig = CoreFactory.getInstance().createInstance(AdManager.class)
          .getAdConfig(position <= 1 ? "android_cleaner_native_result" : "android_cleaner_native_result_2");
      // A config already shown returns early, so each config is shown at most once per adapter.
      if (loadedAds.get(adConfig) != null) {
        return;
      }
      Object nativeAd = AdViewHelper.showAd(adHolder.mFlAdContainer, adConfig, false);
      loadedAds.put(adConfig, nativeAd);
      return;
    }

    // Guards the card path against an empty list and against a null entry bound with a card
    // holder.
    if (items == null || items.size() <= 0) {
      return;
    }
    if (items.get(position) == null) {
      return;
    }

    CardViewHolder cardHolder = (CardViewHolder) holder;
    final CardItem item = items.get(position);

    cardHolder.flIconContainer.setBackgroundResource(item.getBackground());
    cardHolder.ivIcon.setImageResource(item.getIcon());
    cardHolder.tvTitle.setText(item.getTitle());
    cardHolder.tvContent.setText(item.getContent());
    cardHolder.tvExecute.setText(item.getDescribe());

    // The listener is read at click time, so one set after binding still takes effect.
    cardHolder.mCardView.setOnClickListener(v -> {
      if (clickListener != null) {
        clickListener.onItemClick(item.getType());
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    return createItemHolder(parent, type);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemHolder(((BaseViewHolder) holder), position);
  }


  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setItemClickListener(ItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  interface ItemClickListener {

    void onItemClick(int type);

  }

  /**
   * Passes every ad this adapter has shown to AdViewHelper.preloadAds.
   */
  public void releaseAds() {
    AdViewHelper.preloadAds(loadedAds);
  }
}
