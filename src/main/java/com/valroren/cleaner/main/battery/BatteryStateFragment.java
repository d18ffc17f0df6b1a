/*
 * Shows the battery temperature and level in a fragment, fed by a BatteryManager obtained from the
 * application's manager. After the view is inflated and bound, onViewCreated registers the
 * fragment both as listener and as callback and draws the temperature once. Later updates arrive
 * through onTemperatureUpdated and setBatteryLevel. Both drawing paths first check
 * progressBatteryTime for null, so calls that land after onDestroyView has unbound the views
 * return without drawing.
 */
package com.valroren.cleaner.main.battery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
import com.valroren.cleaner.ui.BaseFragment;
import com.valroren.cleaner.view.ArcProgress;
import com.valroren.cleaner.view.TagView;

public class BatteryStateFragment extends BaseFragment implements BatteryManager.BatteryListener, BatteryManager.BatteryCallback {
    @BindView(R.id.progress_battery_temperature)
    ArcProgress progressBatteryTemperature;
    @BindView(R.id.tv_temperature_value)
    TextView tvTemperatureValue;
    @BindView(R.id.progress_battery_time)
    ArcProgress progressBatteryTime;
    @BindView(R.id.tv_battery_value)
    TextView tvBatteryValue;
    @BindView(R.id.tag_1)
    TagView tag1;
    @BindView(R.id.tag_2)
    TagView tag2;
    @BindView(R.id.cs_root)
    ConstraintLayout csRoot;
    /**
     * Kept from bind so onDestroyView can null the bound fields again.
     */
    Unbinder unbinder;
    private BatteryManager batteryManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery_state, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager must exist before addListener and refreshTemperature, which both read it;
        // the order of these four lines depends on that.
        batteryManager = CleanerApplication.getManager().createInstance(BatteryManager.class);
        batteryManager.addListener(this);
        refreshTemperature();
        batteryManager.setCallback(this);
    }

    @SuppressLint("DefaultLocale")
    private void refreshTemperature() {
        if (progressBatteryTime == null) return;
        int degree = batteryManager.getTemperature();
        progressBatteryTemperature.setProgress(degree);
        tvTemperatureValue.setText(String.format("%d°C", degree));
        // 35 or more degrees turns the background colorRedOver; for example, 35 is drawn red and
        // 34 keeps colorMain.
        csRoot.setBackgroundResource(degree >= 35 ? R.color.colorRedOver : R.color.colorMain);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener before unbind stops temperature updates from this manager from
        // reaching views that are about to be nulled.
        batteryManager.removeListener(this);
        unbinder.unbind();
    }

    @Override
    public void onTemperatureUpdated() {
        refreshTemperature();
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void registerListener() {
        // Sets this fragment again as the manager's callback, the same call onViewCreated makes.
        batteryManager.setCallback(this);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setBatteryLevel(int level) {
        if (progressBatteryTime == null) return;
        // A level of zero or below is shown as 10, so a reading of 0 or -1 draws 10%.
        if (level <= 0) {
            level = 10;
        }
        progressBatteryTime.setProgress(level);
        tvBatteryValue.setText(String.format("%d%%", level));
    }
}
