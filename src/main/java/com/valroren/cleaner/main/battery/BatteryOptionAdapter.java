/*
 * Lists battery optimization options by name, each with a check box, and writes each box's state
 * back into the matching OptimizeItem so the caller can read the choices through getOptions.
 */
package com.valroren.cleaner.main.battery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.model.OptimizeItem;

import java.util.List;

public class BatteryOptionAdapter extends RecyclerView.Adapter{
	private List<OptimizeItem> options;

	public BatteryOptionAdapter(List<OptimizeItem> options) {
		this.options = options;
	}

	public List<OptimizeItem> getOptions() {
		return options;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}

	public BatteryOptionHolder createHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the RecyclerView does not supply layout params for the
		// item's root view.
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battery_optimize_programe,null);
		return new BatteryOptionHolder(rootView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindOption((BatteryOptionHolder) holder,position);
	}

	public void bindOption(BatteryOptionHolder holder,int position){
		holder.titleText.setText(options.get(position).getName());
		// The listener is replaced on each bind and captures this bind's position, so a change
		// writes to the item the row currently shows; the box's checked state itself is not set
		// here.
		holder.checkBox.setOnCheckedChangeListener((buttonView,isChecked)->{
				options.get(position).setChecked(isChecked);
		});
	}

	@Override
	public int getItemCount() {
		return options==null?0:options.size();
	}

	static class BatteryOptionHolder extends RecyclerView.ViewHolder {
		CheckBox checkBox;
		TextView titleText;

		private BatteryOptionHolder(View rootView) {
			super(rootView);
			checkBox = rootView.findViewById(R.id.cb_programe_icon);
			titleText = rootView.findViewById(R.id.tv_item_optimize_programe_name);
		}
	}
}
