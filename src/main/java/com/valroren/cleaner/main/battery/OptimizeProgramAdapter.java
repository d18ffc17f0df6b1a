/*
 * Shows a list of string resource ids as rows with a spinning icon and removes rows one at a time
 * through removeItem. The Context used to resolve the strings is captured when a holder is
 * created, so binding relies on createHolder having run first, which RecyclerView does before any
 * bind.
 */
package com.valroren.cleaner.main.battery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;

import java.util.List;

public class OptimizeProgramAdapter extends RecyclerView.Adapter{
	/**
	 * This is the caller's own list; removeItem shrinks it in place.
	 */
	private List<Integer> resIds;
	private Context context;

	public OptimizeProgramAdapter(List<Integer> resIds) {
		this.resIds = resIds;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}

	public OptimizeProgramHolder createHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optimize_programe,null);
		// Kept for bindTextItem; each new holder overwrites it with the context of the inflated
		// view.
		context=rootView.getContext();
		return new OptimizeProgramHolder(rootView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindTextItem((OptimizeProgramHolder) holder,position);
	}

	public void bindTextItem(OptimizeProgramHolder holder, int position){
		holder.nameText.setText(context.getResources().getString(resIds.get(position)));
		RotateAnimation animation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// The icon turns once per second until its animation is cleared.
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(1000);

		// Each bind attaches a fresh endless rotation, replacing the one the recycled view
		// carried.
		holder.icon.setAnimation(animation);
		animation.start();
	}

	@Override
	public int getItemCount() {
		return resIds==null?0:resIds.size();
	}

	public void removeItem(int position){
		// Removing from the list before notifyItemRemoved keeps getItemCount in line with the
		// removal the RecyclerView animates.
		resIds.remove(position);
		notifyItemRemoved(position);
	}

	static class OptimizeProgramHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView nameText;

		private OptimizeProgramHolder(View rootView) {
			super(rootView);
			icon = rootView.findViewById(R.id.iv_programe_icon);
			nameText = rootView.findViewById(R.id.tv_item_programe_name);
		}
	}
}
