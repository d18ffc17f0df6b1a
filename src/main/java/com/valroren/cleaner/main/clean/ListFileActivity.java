/*
 * Lists file junk items as rows with a name, a size and unit, a selection mark and, for installed
 * app entries, an app icon. createAdapter gives the parent screen a FileListAdapter whose rows use
 * item_file_list. The adapter builds a ViewHolder per row, and bindItem fills it from the JunkItem
 * at that position. The item's type decides how the name is shown and whether the size is shown.
 * Tapping a row flips the item's selected flag, rebinds that row and calls updateSelectAll.
 */
package com.valroren.cleaner.main.clean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clean.superapp.master.R;
import com.valroren.cleaner.junk.model.JunkItem;
import com.valroren.cleaner.ui.BaseRecyclerAdapter;
import com.valroren.cleaner.utils.ByteUnitFormatter;

import ulric.li.utils.AppInfoUtils;

/**
 * 文件列表的公共界面
 *
 */
@SuppressWarnings("unchecked")
public class ListFileActivity extends AbstractListFileActivity {
    @Override
    protected BaseRecyclerAdapter<JunkItem, ? extends RecyclerView.ViewHolder> createAdapter() {
        return new FileListAdapter();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.iv_state)
        ImageView ivState;

        @BindView(R.id.iv_app_icon)
        ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through ListFileActivity$ViewHolder_ViewBinding before
            // any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    private class FileListAdapter extends BaseRecyclerAdapter {
        @SuppressWarnings("unchecked")
        @Override
        protected RecyclerView.ViewHolder createHolder (View v) {
            return newViewHolder(v);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            // createHolder only builds this ViewHolder, so the cast holds.
            bindItem((ViewHolder) vh, position);
        }

        protected ViewHolder newViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        public void bindItem(ViewHolder holder, final int position) {
            final JunkItem item = (JunkItem) getItem(position);
            int type = item.getType();
            // 类型3按包名显示应用图标和名称
            if (type == 3) {
                String packageName = item.getPackageName();
                // When isInstalled() is true the package name is turned into the app's icon and
                // label; otherwise the raw package name is shown and the icon hidden.
                if (item.isInstalled()) {
                    holder.ivIcon.setVisibility(View.VISIBLE);
                    // The icon and label are looked up through AppInfoUtils each time the row is
                    // bound, with this activity as the context.
                    holder.ivIcon.setImageDrawable(AppInfoUtils.getAppIcon(ListFileActivity.this, packageName));
                    holder.tvName.setText(AppInfoUtils.getAppName(ListFileActivity.this, packageName));
                } else {
                    holder.tvName.setText(packageName);
                    holder.ivIcon.setVisibility(View.GONE);
                }
            } else {
                holder.tvName.setText(item.getName());
            }

            // Index 0 holds the number and index 1 the unit.
            String[] text = ByteUnitFormatter.formatBytes(item.getSize());

            // 类型6不显示大小
            if(type != 6) {
                holder.tvSize.setText(text[0]);
                holder.tvUnit.setText(text[1]);
            }

            // This is set on every bind, so a reused row shows this item's flag rather than the
            // previous item's.
            holder.ivState.setSelected(item.isSelected());

            holder.itemView.setOnClickListener(v -> {
                item.setSelected(!item.isSelected());
                // Rebinding this row redraws ivState from the toggled flag, and updateSelectAll
                // runs once the flag has changed.
                notifyItemChanged(position);

                updateSelectAll();
            });
        }

        @Override
        protected int getItemLayoutRes(int position) {
            return R.layout.item_file_list;
        }
    }
}
