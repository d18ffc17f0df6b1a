/*
 * Shows the battery temperature on an arc gauge and a text label, and tints the root red when it
 * is hot. onCreateView binds the layout's views. onViewCreated gets the battery manager, registers
 * this fragment as its listener and draws once, and each temperature callback redraws.
 * onDestroyView removes the listener and clears the bound views, so any redraw after that returns
 * early.
 */
package com.valroren.cleaner.main.support;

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

public class BatteryTemFragment extends BaseFragment implements BatteryManager.BatteryListener {
    @BindView(R.id.progress_battery_temperature)
    ArcProgress progressBatteryTemperature;
    @BindView(R.id.tag_1)
    TagView tag1;
    @BindView(R.id.tv_temperature_value)
    TextView tvTemperatureValue;
    @BindView(R.id.rl_big)
    RelativeLayout rlBig;
    @BindView(R.id.cs_root)
    ConstraintLayout csRoot;
    private BatteryManager monitor;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The view is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_battery_tem, group, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View createdView, Bundle savedState) {
        super.onViewCreated(createdView, savedState);
        // monitor must be set before the listener is added and before the first redraw, because
        // both of them use it.
        monitor = CleanerApplication.getManager().createInstance(BatteryManager.class);
        // register listener.
        monitor.addListener(this);
        // show data.
        refreshTemperature();
    }

    @SuppressLint("DefaultLocale")
    private void refreshTemperature() {
        // Bound fields are null before binding and after unbind, so this guard stops a late
        // callback from touching cleared views. Checking only the gauge is enough because every
        // bound field is set and cleared together.
        if (progressBatteryTemperature == null) {
            return;
        }
        int temperature = monitor.getTemperature();
        progressBatteryTemperature.setProgress(temperature);
        tvTemperatureValue.setText(String.format("%d\u00B0C", temperature));
        // A reading of 35 or more picks the red colour. For example, 36 turns the root red and 34
        // keeps the main colour.
        csRoot.setBackgroundResource(temperature >= 35 ? R.color.colorRedOver : R.color.colorMain);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops further redraws for this view, and the null check in
        // refreshTemperature covers any callback that still arrives.
        monitor.removeListener(this);
        unbinder.unbind();
    }

    @Override
    public void onTemperatureUpdated() {
        refreshTemperature();
    }

    /**
     * This screen shows neither memory nor data-ready events, so these callbacks do nothing.
     */
    @Override
    public void onMemoryUpdated() {

    }

    @Override
    public void onDataReady() {

    }
}
