/*
 * Shows installed packages as icon buttons with check boxes and tracks which of them the user has
 * selected. Every package starts selected, and a tap on either the icon or the check box toggles
 * its membership in the selected list, which getSelected hands back to the caller.
 */
package com.valroren.cleaner.main.battery;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.clean.superapp.master.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 省电频道府面优化应用列表adapter
 */
public class AppOptimizeAdapter extends RecyclerView.Adapter{
	private List<PackageInfo> packages;
	/**
	 * Membership in this list, not row position, decides the check state, so the state survives
	 * row recycling.
	 */
	private List<PackageInfo> selected=new ArrayList<>();

	public AppOptimizeAdapter(List<PackageInfo> packages) {
		this.packages = packages;
		selected.addAll(packages);
	}

	public List<PackageInfo> getSelected() {
		// Returns the live list itself, so toggles made after this call still show up in it.
		return selected;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}

	public AppOptimizeHolder createHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_optimize, parent,false);
		return new AppOptimizeHolder(rootView);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindAppItem((AppOptimizeHolder) holder,position);
	}

	@SuppressLint("ClickableViewAccessibility")
	public void bindAppItem(AppOptimizeHolder holder, int position){
		if(packages==null||packages.size()<=0||packages.get(position)==null){
			return;
		}
		final PackageInfo info = packages.get(position);
		Drawable icon = info.applicationInfo.loadIcon(holder.itemView.getContext().getPackageManager());
		holder.iconButton.setImageDrawable(icon);
		final CheckBox checkBox = holder.checkBox;
		// Restored from selected before the listeners are attached; no OnCheckedChangeListener is
		// used, so this call does not change the list.
		checkBox.setChecked(selected.contains(info));
		final View.OnClickListener toggleListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box's current state decides the direction: an unchecked box means the app is
				// being added, a checked one means it is being removed.
				if(!checkBox.isChecked()){
					selected.add(info);
					checkBox.setChecked(true);
				}else{
					selected.remove(info);
					checkBox.setChecked(false);
				}
			}
		};
		holder.iconButton.setOnClickListener(toggleListener);
		// Returning true for every touch stops the check box from toggling itself, so its state
		// changes only through toggleListener on ACTION_UP, and the box and the selected list stay
		// in step.
		checkBox.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(MotionEvent.ACTION_UP==event.getAction()){
					if(toggleListener!=null){
						toggleListener.onClick(v);
					}
				}
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
		return packages==null?0:packages.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class AppOptimizeHolder extends RecyclerView.ViewHolder {
		CheckBox checkBox;
		ImageButton iconButton;

		public AppOptimizeHolder(View rootView) {
			super(rootView);
			checkBox = rootView.findViewById(R.id.cb_app_icon);
			iconButton = rootView.findViewById(R.id.iv_app_icon);
		}
	}
}
