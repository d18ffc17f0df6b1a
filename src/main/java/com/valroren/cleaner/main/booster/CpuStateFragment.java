/*
 * Shows CPU and RAM usage as two animated arc gauges with percent labels, and turns the background
 * red when RAM is at 60 or more. onViewCreated gets a BatteryManager, registers this fragment as
 * its listener and draws the first values. onCpuChanged animates CPU and then RAM, because
 * updateCpuProgress ends by calling updateRamProgress. onMemoryUpdated animates RAM alone.
 * onDestroyView unbinds the views before removing the listener.
 */
package com.valroren.cleaner.main.booster;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.battery.BatteryManager;
import com.valroren.cleaner.ui.BaseFragment;
import com.valroren.cleaner.view.ArcProgress;
import com.valroren.cleaner.view.TagView;

public class CpuStateFragment extends BaseFragment implements BatteryManager.BatteryListener {

    @BindView(R.id.tv_percent_cpu_use)
    TextView tvPercentCpuUse;
    @BindView(R.id.progress_bar_cup_use)
    ArcProgress progressBarCupUse;
    /**
     * Set by ButterKnife.bind in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.progress_bar_ram_use)
    ArcProgress progressBarRamUse;
    @BindView(R.id.tv_percent_ram_use)
    TextView tvPercentRamUse;
    /**
     * Source of CPU and RAM values. Registered in onViewCreated and removed in onDestroyView.
     */
    private BatteryManager monitor;
    @BindView(R.id.rl_big)
    RelativeLayout rlBig;
    @BindView(R.id.rl_small)
    RelativeLayout rlSmall;
    @BindView(R.id.tag_1)
    TagView tag1;
    @BindView(R.id.tag_2)
    TagView tag2;
    @BindView(R.id.cs_root)
    ConstraintLayout csRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_cpu_state, group, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        monitor = CleanerApplication.getManager().createInstance(BatteryManager.class);
        // Registering before the first update lets change events that follow refresh the gauges.
        monitor.addListener(this);
        updateCpuProgress();
    }


    @SuppressLint("DefaultLocale")
    private void updateCpuProgress() {
        // Returns once the views are unbound, detected through progressBarRamUse.
        if (progressBarRamUse == null) return;
        final int cpu = monitor.getCpuUsage();
        // Animates from the gauge's current value to the new one over 700 ms. Example: 20 to 45
        // steps the label through to "45%".
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBarCupUse, "progress", progressBarCupUse.getProgress(), cpu);
        animator.setDuration(700);
        animator.addUpdateListener(animation -> {
            // Unbind nulls the label when the view goes while the gauge still moves.
            if (tvPercentCpuUse == null) return;
            final int value = (int) animation.getAnimatedValue();
            tvPercentCpuUse.setText(String.format("%d%%", value));
        });
        animator.start();
        // Each CPU refresh also refreshes RAM.
        updateRamProgress();
    }


    @SuppressLint("DefaultLocale")
    private void updateRamProgress() {
        if (progressBarRamUse == null) return;

        final int ram = monitor.getRamUsage();

        ObjectAnimator animator = ObjectAnimator.ofInt(progressBarRamUse, "progress", progressBarRamUse.getProgress(), ram);
        animator.addUpdateListener(animation -> {
            // Unbind nulls the label when the view goes while the gauge still moves.
            if (tvPercentRamUse == null) return;
            final int value = (int) animation.getAnimatedValue();
            tvPercentRamUse.setText(String.format("%d%%", value));
        });
        animator.setDuration(700);
        animator.start();

        // Set at once, not animated. A RAM value of 60 turns the background red and 59 keeps the
        // main color.
        csRoot.setBackgroundResource(ram >= 60 ? R.color.colorRedOver : R.color.colorMain);
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so the update methods and animator callbacks
        // return early.
        unbinder.unbind();
        monitor.removeListener(this);

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onMemoryUpdated() {
        updateRamProgress();
    }

    @Override
    public void onCpuChanged() {
        updateCpuProgress();
    }
}
