package com.valroren.cleaner.core.config.intf;

import com.valroren.cleaner.core.module.ad.AdLoadCallback;

import ulric.li.core.intf.CoreObject;

/**
 * Loads the splash ad and tells its callbacks how the load ended.
 */
public interface ScanListener extends CoreObject {
    void addCallback(AdLoadCallback callback);

    void removeCallback(AdLoadCallback callback);

    void load();

    boolean isLoading();
}
