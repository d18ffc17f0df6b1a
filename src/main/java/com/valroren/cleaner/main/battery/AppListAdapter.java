/*
 * Binds a list of installed packages to icon-only rows and builds a layout animation that fades
 * and scales each row in. Each time that animation ends, its callback advances two counters, and
 * the StepListener given to setListener turns those counts into scan-complete, next-batch and
 * second-phase signals. Callers swap the data with setPackages and then call startBatch to refresh
 * the rows.
 */
package com.valroren.cleaner.main.battery;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.clean.superapp.master.R;

import java.util.List;

/**
 * Shows app icons and reports progress through StepListener each time a layout animation ends.
 * batchSize decides how often onScanComplete fires.
 */
public class AppListAdapter extends RecyclerView.Adapter{
	/**
	 * May be null; getItemCount then reports zero rows, so bindAppItem is not reached with a null
	 * list.
	 */
	private List<PackageInfo> packages;
	private int batchSize;
	/**
	 * batchCount counts animation ends since the last onScanComplete and stepCount those since the
	 * last onNextBatch; both resets happen only inside the listener checks, so with no listener
	 * set the counters keep rising and no callback fires.
	 */
	private int batchCount;
	private int stepCount;

	private StepListener listener;

	public AppListAdapter(List<PackageInfo> packages, int batchSize) {
		this.packages = packages;
		this.batchSize = batchSize;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent,viewType);
	}

	public AppListHolder createHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent,false);
		return new AppListHolder(rootView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindAppItem((AppListHolder) holder,position);
	}

	public void bindAppItem(AppListHolder holder,int position){
		// The icon is loaded through the PackageManager again on every bind, on the thread that
		// binds the row.
		Drawable icon = packages.get(position).applicationInfo.loadIcon(holder.itemView.getContext().getPackageManager());
		holder.icon.setImageDrawable(icon);
	}

	@Override
	public int getItemCount() {
		return packages==null?0:packages.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class AppListHolder extends RecyclerView.ViewHolder {
		ImageView icon;

		public AppListHolder(View rootView) {
			super(rootView);
			icon = rootView.findViewById(R.id.iv_app_list_icon);
		}
	}

	protected LayoutAnimationController buildLayoutAnimation(){
		// Passing true makes the fade and the scale share the set's interpolator.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		// Grows from zero to full size around the view's centre (0.5 of its own width and height),
		// running alongside the 300 ms fade.
		animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The batch check wins over the step checks. With batchSize 4: ends 4 and 8 give
				// onScanComplete, end 5 gives onSecondPhase, and end 10 gives onNextBatch and resets
				// stepCount.
				stepCount++;
				batchCount++;
				// batchCount is incremented before this test, so a batchSize of 0 or less never
				// matches and only the step checks can fire.
				if(batchCount==batchSize){
					if(listener!=null){
						listener.onScanComplete();
						batchCount=0;
					}
				}else if(stepCount%10==0){
					if(listener!=null){
						listener.onNextBatch();
						stepCount=0;
					}
				}else if(stepCount%5==0){
					if(listener!=null){
						listener.onSecondPhase();
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		set.addAnimation(animation);
		LayoutAnimationController controller =
				new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public void setPackages(List<PackageInfo> packageInfos){
		// Only the reference is swapped; the rows show the new list after startBatch calls
		// notifyDataSetChanged.
		packages=packageInfos;
	}

	public void startBatch(){
		notifyDataSetChanged();
	}

	public void setListener(StepListener l){
		listener=l;
	}

	/**
	 * Each callback is invoked from onAnimationEnd in buildLayoutAnimation.
	 */
	public interface StepListener {
		void onScanComplete();

		void onNextBatch();

		void onSecondPhase();
	}
}
