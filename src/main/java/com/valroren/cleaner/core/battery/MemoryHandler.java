/*
 * Caches every reading in fields, so the getters return the last values without new work. The
 * readings refresh in the constructor, on each battery broadcast, on each poll tick and in
 * estimate. readBattery raises onTemperatureUpdated only when the whole-degree value changes, and
 * it pushes the level to the callback every time. readUsage raises onMemoryUpdated and
 * onCpuChanged only on change, but raises onDataReady on every read. The first listener added
 * starts the receiver and the poll, and removing the last listener stops both.
 */
package com.valroren.cleaner.core.battery;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.valroren.cleaner.core.CleanerApplication;

import java.io.BufferedReader;
import java.io.FileReader;

import ulric.li.core.impl.ListenerManager;

/**
 * Reads the device: battery temperature and level from the sticky battery broadcast, RAM from
 * ActivityManager, storage from StatFs of the data folder, CPU from /proc/stat where it can be
 * read. While it has listeners it keeps the battery receiver and a 2 s poll running.
 */
public class MemoryHandler extends ListenerManager<BatteryManager.BatteryListener> implements BatteryManager {
    /**
     * With a null receiver, registerReceiver returns the last sticky ACTION_BATTERY_CHANGED intent
     * without registering anything.
     */
    private static final IntentFilter BATTERY_FILTER = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    /**
     * The application context keeps the receiver registration independent of any activity.
     */
    private final Context context = CleanerApplication.getAppContext();
    /**
     * Poll ticks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BatteryCallback callback;
    /**
     * Guards the receiver and poll so each is started at most once and stopped only if started.
     */
    private boolean receiving;
    private int temperature;
    private int level;
    private int cpuUsage;
    private int ramUsage;
    private int storageUsage;
    /**
     * Counters from the previous /proc/stat read. They start at 0, so the first CPU figure is the
     * average since boot.
     */
    private long lastCpuTotal;
    private long lastCpuIdle;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readBattery(intent);
        }
    };

    /**
     * The poll reschedules itself 2000 ms after each run until removeListener calls
     * removeCallbacks.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            readUsage();
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * No listeners exist yet, so these first reads only fill the fields and raise no events.
     */
    public MemoryHandler() {
        readBattery(context.registerReceiver(null, BATTERY_FILTER));
        readUsage();
    }

    @Override
    public void addListener(BatteryListener listener) {
        super.addListener(listener);
        // Only the first listener registers the receiver and schedules the poll; later listeners
        // just join the list.
        if (!receiving) {
            receiving = true;
            context.registerReceiver(batteryReceiver, BATTERY_FILTER);
            handler.postDelayed(poll, 2000);
        }
    }

    @Override
    public void removeListener(BatteryListener listener) {
        super.removeListener(listener);
        // Unregistering only when receiving is true avoids unregistering a receiver that was never
        // registered.
        if (receiving && getListeners().isEmpty()) {
            receiving = false;
            context.unregisterReceiver(batteryReceiver);
            handler.removeCallbacks(poll);
        }
    }

    private void readBattery(Intent intent) {
        // A missing battery intent keeps the old temperature and level and tells current listeners
        // there is no data.
        if (intent == null) {
            for (BatteryListener listener : getListeners()) {
                listener.onDataEmpty();
            }
            return;
        }
        // The extra is in tenths of a degree, and integer division drops the fraction: 357 gives
        // 35. A missing extra gives 0.
        int newTemperature = intent.getIntExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to percent: level 45 of scale 50 gives 90. A scale of 0 or less
        // gives 0 and avoids dividing by zero.
        level = scale > 0 ? intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        if (newTemperature != temperature) {
            temperature = newTemperature;
            for (BatteryListener listener : getListeners()) {
                listener.onTemperatureUpdated();
            }
        }
        // The level reaches the callback on every reading, changed or not.
        if (callback != null) {
            callback.setBatteryLevel(level);
        }
    }

    private void readUsage() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Used share in percent: 4 GB total with 1 GB available gives 75. The long product is
        // computed before the int cast.
        int newRam = info.totalMem > 0 ? (int) ((info.totalMem - info.availMem) * 100 / info.totalMem) : 0;
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long total = statFs.getTotalBytes();
        int newStorage = total > 0 ? (int) ((total - statFs.getAvailableBytes()) * 100 / total) : 0;
        int newCpu = readCpuUsage();
        // A change in either RAM or storage raises the same onMemoryUpdated event.
        boolean memoryChanged = newRam != ramUsage || newStorage != storageUsage;
        boolean cpuChanged = newCpu != cpuUsage;
        ramUsage = newRam;
        storageUsage = newStorage;
        cpuUsage = newCpu;
        // onDataReady reaches each listener on every read, even when nothing changed.
        for (BatteryListener listener : getListeners()) {
            if (memoryChanged) {
                listener.onMemoryUpdated();
            }
            if (cpuChanged) {
                listener.onCpuChanged();
            }
            listener.onDataReady();
        }
    }

    /**
     * Busy share of the CPU time since the last reading, from the first line of /proc/stat; the
     * last value when the counters can't be read.
     */
    private int readCpuUsage() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // The first line reads "cpu" followed by the counters. The loop from index 1 skips the
            // label, and fields 4 and 5 are idle and iowait.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
            long totalDiff = total - lastCpuTotal;
            long idleDiff = idle - lastCpuIdle;
            lastCpuTotal = total;
            lastCpuIdle = idle;
            // If the totals grew by 200 and idle time grew by 150, the result is (200 - 150) * 100
            // / 200 = 25. No growth keeps the last value.
            return totalDiff > 0 ? (int) ((totalDiff - idleDiff) * 100 / totalDiff) : cpuUsage;
        } catch (Exception e) {
            // An unreadable file or unparsable line keeps the last value and leaves the stored
            // counters unchanged.
            return cpuUsage;
        }
    }

    @Override
    public void setCallback(BatteryCallback callback) {
        // A new callback gets the current level at once instead of waiting for the next broadcast.
        this.callback = callback;
        if (callback != null) {
            callback.setBatteryLevel(level);
        }
    }

    @Override
    public int getTemperature() {
        return temperature;
    }

    @Override
    public int getCpuUsage() {
        return cpuUsage;
    }

    @Override
    public int getRamUsage() {
        return ramUsage;
    }

    @Override
    public int getStorageUsage() {
        return storageUsage;
    }

    /**
     * What a finished feature gained, from fresh readings: 1 boost, the share of memory freed in
     * percent; 2 cool down, the degrees cooled; 3 battery, the minutes of battery life gained.
     */
    @Override
    public int estimate(int type) {
        // Refreshing first makes the figures current. It also raises the usual listener events.
        readBattery(context.registerReceiver(null, BATTERY_FILTER));
        readUsage();
        switch (type) {
            case 1:
                // RAM use of 62 gives 12, and anything under 10 gives the floor of 1.
                return Math.max(1, ramUsage / 5);
            case 2:
                // 38 °C gives (38 - 20) / 4 = 4. Any temperature below 24 gives the floor of 1.
                return Math.max(1, (temperature - 20) / 4);
            case 3:
                // Level 80 gives 40, and any level below 10 gives the floor of 5.
                return Math.max(5, level / 2);
            default:
                // Any other type, such as 0, uses storage: 47 gives 4, with a floor of 1.
                return Math.max(1, storageUsage / 10);
        }
    }
}
