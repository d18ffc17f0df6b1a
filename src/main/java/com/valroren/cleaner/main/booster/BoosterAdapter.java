/*
 * Shows AppItemModel rows with an icon, a label, a formatted size and a checkbox. A tap on the row
 * or on the box flips the item's selection and reports its size and new state to the listener. The
 * list is held by reference, so the caller changes it and then sends the matching notify call.
 */
package com.valroren.cleaner.main.booster;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.d.b.a.AppItemModel;

import java.util.List;

public class BoosterAdapter extends RecyclerView.Adapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder.
        bindItem((ItemHolder) viewHolder, position);
    }

    /**
     * The caller's list, not a copy. getItemCount and bindItem read it live.
     */
    private List<AppItemModel> items;
    private OnItemToggledListener sizeListener;

    public BoosterAdapter(List<AppItemModel> items) {
        this.items = items;

    }

    public void setSizeListener(OnItemToggledListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boost, parent, false));
    }


    public void bindItem(final ItemHolder holder, int position) {
        // A null list, an empty list or a null entry returns early, leaving the holder with
        // whatever it showed before.
        if (items == null || items.size() <= 0 || items.get(position) == null) {
            return;
        }
        final AppItemModel item = items.get(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.titleText.setText(item.getLabel());
        // Formatter.formatFileSize treats the size as bytes and formats it for the device locale.
        holder.sizeText.setText(Formatter.formatFileSize(holder.sizeText.getContext(), item.getSize()));
        holder.checkBox.setChecked(item.isSelected());
        // Built fresh on each bind, so a recycled holder always acts on the item now at its
        // position.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is flipped first and then mirrored onto the checkbox. That keeps the
                // view equal to isSelected even after the CheckBox has toggled itself.
                item.setSelected(!item.isSelected());
                holder.checkBox.setChecked(item.isSelected());
                if (sizeListener != null) {
                    // Sends the post-toggle state, so the receiver adds the size when it is true
                    // and subtracts it when it is false.
                    sizeListener.onItemToggled(item.getSize(), item.isSelected());
                }
            }
        };
        // Row and checkbox share one listener, so a tap on either one flips the item exactly once.
        holder.itemView.setOnClickListener(listener);
        holder.checkBox.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView sizeText;
        private TextView titleText;
        private CheckBox checkBox;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            checkBox = itemView.findViewById(R.id.cb);
            sizeText = itemView.findViewById(R.id.tv_value);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Gets the item's size and its selection state after the toggle.
     */
    public interface OnItemToggledListener {
        public void onItemToggled(long size, boolean selected);
    }
}
