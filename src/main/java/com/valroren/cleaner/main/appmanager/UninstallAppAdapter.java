/*
 * Feeds app items into a RecyclerView with one row layout. Each row shows the icon, the label and
 * either the formatted size or a spinner while the size is unknown. The button calls the item's
 * uninstall, and a tap on the row shows its details. The list passed to the constructor is the
 * adapter's storage and setApps refills it in place, so callers must notify the view themselves
 * after each update.
 */
package com.valroren.cleaner.main.appmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.d.a.b.AppItem;
import com.valroren.cleaner.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UninstallAppAdapter extends RecyclerView.Adapter  {
    /**
     * The constructor replaces this list; any list given there must be mutable for setApps to
     * work.
     */
    private List<AppItem> apps = new ArrayList<>();
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only one row type exists, so the view type is not used to pick a layout.
        return this.createAppViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindItem((AppViewHolder)viewHolder, position);
    }

    public UninstallAppAdapter(List<AppItem> appItems, Context context) {
        this.apps = appItems;
        this.context = context;
    }

    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_uninstall, parent, false);
        return new AppViewHolder(view);
    }

    public void bindItem(AppViewHolder holder, int position) {
        // An empty list or a null entry returns before any view is set, so the row keeps what it
        // was bound with before.
        if (apps == null || apps.size() <= 0 || apps.get(position) == null) {
            return;
        }
        final AppItem item = this.apps.get(position);
        holder.iconView.setImageDrawable(item.getIcon());
        holder.nameText.setText(StringUtils.toSafeString(item.getLabel()));

        // Listeners are reset on each bind so that a recycled row acts on the item it now shows,
        // not on the one it held before.
        holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.uninstall();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.showDetails(context);
            }
        });
        // a size of -1 means it is still being computed
        if (item.getSize() == -1L) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.GONE);
        } else {
            // Formatter turns the byte count into a short size string for the current locale.
            holder.sizeText.setText(Formatter.formatFileSize(holder.nameText.getContext(), item.getSize()));
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        if (this.apps != null) {
            return this.apps.size();
        }
        return 0;
        }


    public void setApps(List<AppItem> apps) {
        // A null argument keeps the current contents; otherwise the old items are cleared and the
        // new ones copied in.
        if (apps != null) {
            this.apps.clear();
            this.apps.addAll(apps);
        }
    }

    /**
     * Looks up the row's child views once, so binding only has to set values.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView uninstallButton;
        private TextView sizeText;
        private ImageView iconView;
        private ProgressBar progressBar;

        public AppViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.app_name);
            uninstallButton = itemView.findViewById(R.id.iv_uninstall);
            sizeText = itemView.findViewById(R.id.app_size);
            iconView = itemView.findViewById(R.id.app_icon);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
