package com.valroren.cleaner.main.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 省电频道删除item时动画
 */
public class BatteryItemAnimator extends SimpleItemAnimator {
	/**
	 * pendingRemoves and pendingMoves queue holders until runPendingAnimations() runs. slideOuts and slideIns hold the
	 * holders whose animation is running.
	 */
	List<RecyclerView.ViewHolder> pendingRemoves=new ArrayList<>();
	List<RecyclerView.ViewHolder> slideOuts=new ArrayList<>();
	List<RecyclerView.ViewHolder> pendingMoves=new ArrayList<>();
	List<RecyclerView.ViewHolder> slideIns=new ArrayList<>();

	@Override
	public boolean animateAdd(RecyclerView.ViewHolder holder) {
		return false;
	}

	@Override
	public boolean animateRemove(RecyclerView.ViewHolder holder) {
		// Always accepts, so every holder passed here gets the slide from startRemoveAnimation.
		pendingRemoves.add(holder);
		return true;
	}

	@Override
	public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		// Puts the view back at its old vertical position. startMoveAnimation then brings
		// translationY to 0.
		holder.itemView.setTranslationY(fromY-toY);
		pendingMoves.add(holder);
		return true;
	}

	@Override
	public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
		return false;
	}

	@Override
	public void runPendingAnimations() {
		// Starts the slides before the moves, and clears each queue once its animations have
		// started.
		if(!pendingRemoves.isEmpty()){
			for (RecyclerView.ViewHolder holder:
				 pendingRemoves) {
				startRemoveAnimation(holder);
			}
			pendingRemoves.clear();
		}
		if(!pendingMoves.isEmpty()){
			for (RecyclerView.ViewHolder holder:
					pendingMoves) {
				startMoveAnimation(holder);
			}
			pendingMoves.clear();
		}
	}

	@Override
	public void endAnimation(RecyclerView.ViewHolder item) {

	}

	@Override
	public void endAnimations() {

	}

	@Override
	public boolean isRunning() {
		// True while any holder is queued or animating. The end handlers use it to call dispatchAnimationsFinished() only
		// after the last animation ends.
		return !pendingRemoves.isEmpty()||!slideOuts.isEmpty()||!pendingMoves.isEmpty()||!slideIns.isEmpty();
	}

	private void startRemoveAnimation(RecyclerView.ViewHolder holder){
		slideOuts.add(holder);
		// Slides the item left by the full width of its parent over 500 ms.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,0, Animation.RELATIVE_TO_PARENT,-1,
				Animation.RELATIVE_TO_PARENT,0,Animation.RELATIVE_TO_PARENT,0);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				dispatchRemoveStarting(holder);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removed before isRunning() is checked, otherwise this holder would still count as
				// running and dispatchAnimationsFinished() would be skipped.
				slideOuts.remove(holder);
				dispatchRemoveFinished(holder);
				if(!isRunning()){
					dispatchAnimationsFinished();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		holder.itemView.startAnimation(animation);
	}

	private void startMoveAnimation(final RecyclerView.ViewHolder holder){
		slideIns.add(holder);
		ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView,
				"translationY", holder.itemView.getTranslationY(), 0);
		animator.setDuration(500);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				dispatchMoveStarting(holder);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				dispatchMoveFinished(holder);
				slideIns.remove(holder);
				if(!isRunning()){
					dispatchAnimationsFinished();
				}
			}
		});
		// The delay matches the 500 ms slide in startRemoveAnimation, so rows move only after that
		// slide has finished.
		animator.setStartDelay(500);
		animator.start();
	}
}
