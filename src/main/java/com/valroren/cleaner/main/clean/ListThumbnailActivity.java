/*
 * Shows image junk items as a four-column grid of thumbnails, each with a size and a selection
 * mark. createAdapter gives the parent screen a ThumbnailAdapter whose cells use
 * item_thumbnail_list, and createLayoutManager replaces the list layout with the grid. Each cell
 * is filled from its JunkItem's first path. Tapping a cell opens that image in another app through
 * a content URI.
 */
package com.valroren.cleaner.main.clean;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clean.superapp.master.R;
import com.valroren.cleaner.junk.model.JunkItem;
import com.valroren.cleaner.ui.BaseRecyclerAdapter;

import java.io.File;
import java.util.List;

/**
 * 缩略图文件列表，以网格显示
 *
 */
@SuppressWarnings("unchecked")
public class ListThumbnailActivity extends AbstractListFileActivity {
    @Override
    protected BaseRecyclerAdapter<JunkItem, ? extends RecyclerView.ViewHolder> createAdapter() {
        return new ThumbnailAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The 4 is the span count, giving four cells per row.
        return new GridLayoutManager(this, 4);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thubmnail)
        ImageView ivThubmnail;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.tv_size)
        TextView tvSize;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class ThumbnailAdapter extends BaseRecyclerAdapter {
        @SuppressWarnings("unchecked")
        @Override
        protected RecyclerView.ViewHolder createHolder(View v) {
            return newViewHolder(v);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            bindItem((ViewHolder) vh, position);
        }

        protected ViewHolder newViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        /**
         * Only the first path is shown and opened; an item with no paths gets the placeholder
         * image, no size text and no click handler, only the selection mark.
         */
        public void bindItem(ViewHolder holder, final int position) {
            final JunkItem item = (JunkItem) getItem(position);
            List<String> paths = item.getPaths();
            if (paths.size() > 0) {
                final String path = paths.get(0);
                // decodeFile reads the whole image at full size on the binding thread. It returns
                // null when the file cannot be decoded, which leaves the cell with no image.
                holder.ivThubmnail.setImageBitmap(BitmapFactory.decodeFile(path));

                // formatFileSize turns the byte count into localized text that already includes
                // the unit, so here the number and unit share one view.
                holder.tvSize.setText(Formatter.formatFileSize(ListThumbnailActivity.this, item.getSize()));

                // Unlike the other lists, tapping opens the file instead of toggling selection,
                // handing the first path, shared through the app's FileProvider, to any app that
                // views images; with none, the tap does nothing.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // getUriForFile needs a declared provider with the authority "package name
                    // plus .fileprovider" whose paths cover this file; otherwise it throws
                    // IllegalArgumentException.
                    intent.setDataAndType(FileProvider.getUriForFile(ListThumbnailActivity.this,
                            getPackageName() + ".fileprovider", new File(path)), "image/*");
                    // Lets the receiving app read the content URI for this request.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                });
            } else {
                // Resets every view that the other branch sets, so a reused cell keeps nothing
                // from the item it showed before.
                holder.ivThubmnail.setImageResource(android.R.drawable.ic_menu_gallery);
                holder.tvSize.setText(null);
                holder.itemView.setOnClickListener(null);
            }

            // This is set on every bind, with or without paths, so a reused cell shows this item's
            // flag.
            holder.ivState.setSelected(item.isSelected());

        }

        @Override
        protected int getItemLayoutRes(int position) {
            return R.layout.item_thumbnail_list;
        }
    }
}
