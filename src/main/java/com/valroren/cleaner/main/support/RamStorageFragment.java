/*
 * Shows RAM and storage usage as two arc gauges with percent labels, and tints the root red when
 * RAM use is high. onCreateView binds the views. onViewCreated gets the battery manager, registers
 * as its listener and draws once. Each memory callback redraws both gauges. onDestroyView removes
 * the listener and unbinds, and from then on the null guard makes redraws return early.
 */
package com.valroren.cleaner.main.support;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.battery.BatteryManager;
import com.valroren.cleaner.view.ArcProgress;

public class RamStorageFragment extends Fragment implements BatteryManager.BatteryListener {
    @BindView(R.id.progress_bar_ram_use)
    ArcProgress progressBarRamUse;
    @BindView(R.id.tv_percent_ram_use)
    TextView tvPercentRamUse;
    @BindView(R.id.progress_bar_storage_use)
    ArcProgress progressBarStorageUse;
    @BindView(R.id.tv_percent_storage_use)
    TextView tvPercentStorageUse;
    @BindView(R.id.cs_root)
    ConstraintLayout csRoot;
    private BatteryManager monitor;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The view is inflated with attachToRoot false because the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_ram_storage, group, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View createdView, Bundle savedState) {
        super.onViewCreated(createdView, savedState);
        // monitor is assigned before the listener is registered and before refreshUsage reads it.
        monitor = CleanerApplication.getManager().createInstance(BatteryManager.class);
        // register listener.
        monitor.addListener(this);
        // show data.
        refreshUsage();
    }

    @SuppressLint("DefaultLocale")
    private void refreshUsage() {
        // Fields are null before binding and after unbind, so a callback that arrives late returns
        // here. The views are bound and cleared together, so one check covers them all.
        if (progressBarRamUse == null) {
            return;
        }
        int ramUsage = monitor.getRamUsage();
        progressBarRamUse.setProgress(ramUsage);
        // "%%" writes a literal percent sign, so a usage of 72 shows as "72%".
        tvPercentRamUse.setText(String.format("%d%%", ramUsage));
        // Only RAM decides the colour. At 60 or more the root turns red, and 59 keeps the main
        // colour. Storage usage never changes it.
        csRoot.setBackgroundResource(ramUsage >= 60 ? R.color.colorRedOver : R.color.colorMain);

        // Storage is read again on every memory update, because no other callback refreshes it.
        int storageUsage = monitor.getStorageUsage();
        progressBarStorageUse.setProgress(storageUsage);
        tvPercentStorageUse.setText(String.format("%d%%", storageUsage));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the listener is removed, no further memory updates reach this view.
        monitor.removeListener(this);
        unbinder.unbind();
    }

    /**
     * Temperature and data-ready events don't change this screen, so these callbacks are empty.
     */
    @Override
    public void onTemperatureUpdated() {

    }

    @Override
    public void onMemoryUpdated() {
        refreshUsage();
    }

    @Override
    public void onDataReady() {

    }
}
