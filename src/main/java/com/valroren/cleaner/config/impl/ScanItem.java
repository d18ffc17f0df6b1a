package com.valroren.cleaner.config.impl;

import com.valroren.cleaner.core.config.intf.ScanListener;
import com.valroren.cleaner.core.module.ad.AdLoadCallback;

import ulric.li.AdFactory;
import ulric.li.ad.core.AdManager;
import ulric.li.core.impl.ListenerManager;

/**
 * Loads the splash ad. The load ends at once when no ad is ready; callbacks then hear the result.
 */
public class ScanItem extends ListenerManager<AdLoadCallback> implements ScanListener {

    @Override
    public void addCallback(AdLoadCallback callback) {
        addListener(callback);
    }

    @Override
    public void removeCallback(AdLoadCallback callback) {
        removeListener(callback);
    }

    @Override
    public void load() {
        AdManager adManager = AdFactory.getFactory().createInstance(AdManager.class);
        boolean loaded = adManager.isAdLoaded(adManager.getAdConfig("android_cleaner_splash"));
        for (AdLoadCallback callback : getListeners()) {
            callback.onAdResult(loaded);
        }
    }

    @Override
    public boolean isLoading() {
        // No load waits for the network here: it has ended when load returns.
        return false;
    }
}
