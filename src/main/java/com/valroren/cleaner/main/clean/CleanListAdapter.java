/*
 * Shows one row per JunkGroup on the scan screen, with the group's title and its selected total.
 * findPositionByType maps a group type back to its row, so CleanActivity can refresh just that
 * row. A click listener set on the adapter is attached to each row as it is bound.
 */
package com.valroren.cleaner.main.clean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clean.superapp.master.R;
import com.valroren.cleaner.junk.model.JunkGroup;
import com.valroren.cleaner.ui.BaseRecyclerAdapter;
import com.valroren.cleaner.utils.ByteUnitFormatter;

public class CleanListAdapter extends BaseRecyclerAdapter<JunkGroup, CleanListAdapter.ViewHolder> {

    @Override
    protected ViewHolder createHolder(View view) {
        return createViewHolder(view);
    }

    /**
     * Separate hook so a subclass can supply another holder without overriding createHolder.
     */
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        JunkGroup group = getItem(pos);
        holder.bind(group);

        if (itemClickListener != null) {
            // The position is captured when the row is bound, and the click reports that value.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(pos, v));
        }
    }

    /**
     * Linear search returning the first row whose group has the given type, or -1 when none does
     * or the list is empty.
     */
    public int findPositionByType(int type) {
        if (getItemCount() > 0) {
            for (int i = 0, size = getItemCount(); i < size; i++) {
                int itemType = getItem(i).getType();
                if (type == itemType) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected int getItemLayoutRes(int type) {
        return R.layout.item_clean_type_list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.iv_go)
        ImageView ivGo;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(JunkGroup group) {
            int type = group.getType();
            // Type 0 hides the arrow but keeps its space, matching CleanActivity, which opens no
            // detail screen for that type.
            ivGo.setVisibility(type == 0 ? View.INVISIBLE : View.VISIBLE);
            tvName.setText(group.getTitle());
            // Type 6 shows its selected item count with an empty unit. Every other type shows its
            // selected byte size split by formatBytes into number and unit.
            if (type == 6) {
                tvSize.setText(String.valueOf(group.getSelectedCount()));
                tvUnit.setText("");
            } else {
                String[] sizeAndUnit = ByteUnitFormatter.formatBytes(group.getSelectedSize());
                tvSize.setText(sizeAndUnit[0]);
                tvUnit.setText(sizeAndUnit[1]);
            }
        }
    }
}
