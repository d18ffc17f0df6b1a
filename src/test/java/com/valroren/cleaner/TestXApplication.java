package com.valroren.cleaner;

import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import ulric.li.CoreFactory;
import ulric.li.core.impl.CoreFactoryImpl;

/**
 * Robolectric starts this in place of XApplication in every test. Static state outlives a test in
 * one JVM: it first drops the managers that the factories cached for an earlier test's
 * application, and the click guards an earlier test left set.
 */
public class TestXApplication extends XApplication {
    @Override
    public void onCreate() {
        try {
            Field classMap = CoreFactoryImpl.class.getDeclaredField("classMap");
            Field instances = CoreFactoryImpl.ClassEntry.class.getDeclaredField("instances");
            classMap.setAccessible(true);
            instances.setAccessible(true);
            for (Object factory : new Object[]{CleanerApplication.getManager(), CoreFactory.getInstance()}) {
                for (Object entry : ((Map<?, ?>) classMap.get(factory)).values()) {
                    Arrays.fill((Object[]) instances.get(entry), null);
                }
            }
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
