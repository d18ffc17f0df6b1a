package com.valroren.cleaner.core.battery;

import ulric.li.core.intf.CoreObject;
import ulric.li.core.intf.IObservable;

/**
 * Device readings for the gauges: battery temperature (°C) and level, RAM, CPU and storage use in
 * percent. Listeners hear about changed readings on the main thread.
 */
public interface BatteryManager extends CoreObject, IObservable<BatteryManager.BatteryListener> {
    void setCallback(BatteryCallback callback);

    int getTemperature();

    int getCpuUsage();

    int getRamUsage();

    int getStorageUsage();

    int estimate(int type);

    interface BatteryListener {
        default void onTemperatureUpdated() {
        }

        default void onMemoryUpdated() {
        }

        default void onCpuChanged() {
        }

        default void onDataReady() {
        }

        default void onDataEmpty() {
        }
    }

    interface BatteryCallback {
        void registerListener();

        void setBatteryLevel(int level);
    }
}
