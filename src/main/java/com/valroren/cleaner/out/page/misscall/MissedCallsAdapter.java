/*
 * Shows a list of missed-call entries in a RecyclerView, one row per string. onCreateViewHolder
 * inflates the row layout and wraps its two text views in a holder. onBindViewHolder casts that
 * holder back and lets bindItem split the string at the row's position into a time and a phone
 * number. A null list counts as zero rows.
 */
package com.valroren.cleaner.out.page.misscall;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clean.superapp.master.R;

import java.util.List;

public class MissedCallsAdapter extends RecyclerView.Adapter {

    private List<String> items;

    public MissedCallsAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMissedCallHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MissedCallViewHolder) holder, position);
    }

    public MissedCallViewHolder createMissedCallHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_missed_calls, parent, false);
        return new MissedCallViewHolder(view);
    }

    public void bindItem(MissedCallViewHolder holder, int position) {
        // A null or empty list, or a null entry, returns before touching the holder, so its text
        // views keep whatever they last showed.
        if (items == null || items.size() <= 0 || items.get(position) == null) {
            return;
        }
        String item = items.get(position);
        if (!TextUtils.isEmpty(item)) {
            // Each item is "time,phone number"
            String[] array = item.split(",");
            // Only exactly two fields are shown. For example, "12:30,555" fills both views, while
            // "12:30,555,x" splits into three parts and "12:30," splits into one (split drops
            // trailing empty strings), so both are skipped.
            if (array.length == 2) {
                holder.timeText.setText(array[0]);
                holder.phoneText.setText(array[1]);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * The two text views are looked up once per inflated row and reused on every bind.
     */
    class MissedCallViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView phoneText;
        public MissedCallViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tv_time);
            phoneText = view.findViewById(R.id.tv_phone_num);
        }
    }
}
