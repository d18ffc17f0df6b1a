/*
 * record stores the current time under "time_" plus the type number. isRecorded compares the age
 * of that time with the protect time of the scene at that index of SCENES. The ProtectConfig
 * default applies when the index is out of range or the config has no such scene.
 * getUnclickedTypes walks the config's scene names and keeps the types whose scene is listed and
 * not within its protect time.
 */
package com.valroren.cleaner.core.boost;

import android.content.Context;
import android.content.SharedPreferences;

import com.valroren.cleaner.config.impl.ProtectConfig;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.config.intf.ConfigSource;
import com.valroren.cleaner.core.config.intf.ScanTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, per feature type, when it last ran, in SharedPreferences so it lasts across screens and
 * starts. A type stays recorded for its scene's protect time.
 */
public class BoostItem implements AppScanner {
    /**
     * Scene names by type: 0 clean, 1 boost, 2 cool down, 3 battery.
     */
    private static final String[] SCENES = {"clean", "boost", "cool", "battery"};

    /**
     * Each call fetches the app-private "feature_record" preferences.
     */
    private SharedPreferences getPreferences() {
        return CleanerApplication.getAppContext().getSharedPreferences("feature_record", Context.MODE_PRIVATE);
    }

    @Override
    public void record(int type) {
        // Overwrites any earlier time for the type. apply writes in the background.
        getPreferences().edit().putLong("time_" + type, System.currentTimeMillis()).apply();
    }

    @Override
    public boolean isRecorded(int type) {
        long time = getPreferences().getLong("time_" + type, 0);
        // A stored 0 means never ran. If the run was at t with a 600000 ms protect time, the type
        // is recorded at t+300000 and not at t+600000.
        return time > 0 && System.currentTimeMillis() - time < getProtectTime(type);
    }

    private long getProtectTime(int type) {
        ConfigSource config = CleanerApplication.getManager().createInstance(ConfigSource.class);
        ScanTask scene = type >= 0 && type < SCENES.length ? config.getScene(SCENES[type]) : null;
        return scene != null ? scene.getProtectTime() : new ProtectConfig().getProtectTime();
    }

    @Override
    public List<Integer> getUnclickedTypes() {
        ConfigSource config = CleanerApplication.getManager().createInstance(ConfigSource.class);
        List<Integer> types = new ArrayList<>();
        // The result follows the config's name order. A name missing from SCENES adds nothing, and
        // a name listed twice adds its type twice.
        for (String name : config.getSceneNames()) {
            for (int type = 0; type < SCENES.length; type++) {
                if (SCENES[type].equals(name) && !isRecorded(type)) {
                    types.add(type);
                }
            }
        }
        return types;
    }
}
