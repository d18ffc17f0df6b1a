/*
 * Lists APK items as rows that show an icon, a name, a size with its unit, whether the app is
 * installed, and a selection mark. createAdapter gives the parent screen an adapter whose rows use
 * item_clean_list. The adapter builds a ViewHolder per row, which binds its views by id, and
 * bindItem fills it from the JunkItem at that position. Tapping a row flips the item's selected
 * flag, redraws that row and then calls updateSelectAll.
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

/**
 * APK文件列表，显示安装状态并可勾选
 *
 */
@SuppressWarnings("unchecked")
public class ListApkFileActivity extends AbstractListFileActivity {
    @Override
    protected BaseRecyclerAdapter<JunkItem, ? extends RecyclerView.ViewHolder> createAdapter() {
        return new ApkFileAdapter();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView ivAppIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_install_state)
        TextView tvInstallState;
        @BindView(R.id.iv_state)
        ImageView ivState;


        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through ListApkFileActivity$ViewHolder_ViewBinding, so
            // this must run before bindItem reads any of them.
            ButterKnife.bind(this, itemView);
        }
    }

    private class ApkFileAdapter extends BaseRecyclerAdapter {
        @SuppressWarnings("unchecked")
        @Override
        protected RecyclerView.ViewHolder createHolder(View v) {
            return newViewHolder(v);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            // The cast holds because createHolder only makes this ViewHolder type.
            bindItem((ViewHolder) vh, position);
        }

        protected ViewHolder newViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        /**
         * The install label comes from isInstalled() and the selection mark from isSelected(); the
         * two flags are separate.
         */
        public void bindItem(ViewHolder holder, final int position) {
            final JunkItem item = (JunkItem) getItem(position);
            holder.tvName.setText(item.getName());
            holder.ivAppIcon.setImageDrawable(item.getIcon());

            holder.tvInstallState.setText( item.isInstalled() ? R.string.install_yes : R.string.install_not);

            // formatBytes returns the number at index 0 and the unit at index 1, which go into
            // separate views.
            String[] text = ByteUnitFormatter.formatBytes(item.getSize());
            holder.tvSize.setText(text[0]);
            holder.tvUnit.setText(text[1]);

            // This is set on every bind, so a reused row shows this item's flag and not the one
            // from the item it held before.
            holder.ivState.setSelected(item.isSelected());

            holder.itemView.setOnClickListener(v -> {
                item.setSelected(!item.isSelected());
                // notifyItemChanged makes the adapter bind this row again, so ivState is redrawn
                // from the toggled flag.
                notifyItemChanged(position);

                updateSelectAll();
            });
        }

        @Override
        protected int getItemLayoutRes(int position) {
            return R.layout.item_clean_list;
        }
    }
}
