/*
 * Builds the registry that tells the core factory which class implements each interface. The
 * constructor fills the inherited classMap with twelve entries, each pairing one interface with a
 * single implementation class and a one-slot CoreObject array left null. One shared instance is
 * created lazily and returned by getManager, so callers such as AppListManager get an AppInfo when
 * they ask for AppItem. A static application context is also held here for classes that read it
 * through getAppContext.
 */
package com.valroren.cleaner.core;

import android.content.Context;

import com.valroren.cleaner.core.app.impl.AppInfo;
import com.valroren.cleaner.core.app.impl.AppListManager;
import com.valroren.cleaner.d.a.b.AppItem;
import com.valroren.cleaner.d.a.b.AppListView;
import com.valroren.cleaner.d.b.a.AppItemModel;
import com.valroren.cleaner.d.b.a.AppScanPresenter;
import com.valroren.cleaner.d.b.b.AppScanView;
import com.valroren.cleaner.d.b.b.ScanAppItem;
import com.valroren.cleaner.core.battery.BatteryManager;
import com.valroren.cleaner.core.battery.MemoryHandler;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.core.boost.BoostItem;
import com.valroren.cleaner.config.impl.ProtectConfig;
import com.valroren.cleaner.config.impl.ScanItem;
import com.valroren.cleaner.config.impl.SceneConfig;
import com.valroren.cleaner.core.config.intf.ConfigSource;
import com.valroren.cleaner.core.config.intf.ScanListener;
import com.valroren.cleaner.core.config.intf.ScanTask;
import com.valroren.cleaner.core.cooldown.impl.CooldownItem;
import com.valroren.cleaner.core.cooldown.intf.CooldownTask;
import com.valroren.cleaner.d.c.CleanTask;
import com.valroren.cleaner.d.c.JunkFileScanner;
import com.valroren.cleaner.junk.model.JunkManager;
import com.valroren.cleaner.junk.model.JunkRepository;

import java.util.HashMap;

import ulric.li.core.impl.CoreFactoryImpl;
import ulric.li.core.intf.CoreFactory;
import ulric.li.core.intf.CoreObject;

public class CleanerApplication extends CoreFactoryImpl {
    /**
     * Stays null until setAppContext runs, so getAppContext and anything built on it, such as
     * AppInfo.getLabel, need that call first.
     */
    public static Context appContext;

    public CleanerApplication() {
        // Maps each interface to the class that implements it
        classMap = new HashMap<>();


        // The class array and the CoreObject array have the same length of one in every entry
        // here.
        classMap.put(BatteryManager.class, new ClassEntry(new Class[]{MemoryHandler.class}, new CoreObject[]{null}));
        classMap.put(AppItem.class, new ClassEntry(new Class[]{AppInfo.class}, new CoreObject[]{null}));
        classMap.put(AppListView.class, new ClassEntry(new Class[]{AppListManager.class}, new CoreObject[]{null}));
        classMap.put(ScanListener.class, new ClassEntry(new Class[]{ScanItem.class}, new CoreObject[]{null}));
        classMap.put(ConfigSource.class, new ClassEntry(new Class[]{SceneConfig.class}, new CoreObject[]{null}));
        classMap.put(ScanTask.class, new ClassEntry(new Class[]{ProtectConfig.class}, new CoreObject[]{null}));
        classMap.put(AppScanner.class, new ClassEntry(new Class[]{BoostItem.class}, new CoreObject[]{null}));
        classMap.put(CooldownTask.class, new ClassEntry(new Class[]{CooldownItem.class}, new CoreObject[]{null}));
        classMap.put(CleanTask.class, new ClassEntry(new Class[]{JunkFileScanner.class}, new CoreObject[]{null}));
        classMap.put(JunkRepository.class, new ClassEntry(new Class[]{JunkManager.class}, new CoreObject[]{null}));
        classMap.put(ScanAppItem.class, new ClassEntry(new Class[]{AppItemModel.class}, new CoreObject[]{null}));
        classMap.put(AppScanView.class, new ClassEntry(new Class[]{AppScanPresenter.class}, new CoreObject[]{null}));
    }

    /**
     * The JVM initializes this holder only on first access, which is the first getManager call,
     * and class initialization runs once even under concurrent calls.
     */
    private static class InstanceHolder {
        private final static CleanerApplication INSTANCE = new CleanerApplication();
    }

    /**
     * Every call returns the same instance; calling the public constructor directly builds a
     * separate registry with its own map.
     */
    public static CoreFactory getManager() {
        return InstanceHolder.INSTANCE;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Returns whatever was last passed to setAppContext, or null if it was never called.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
