/*
 * Two ad signals: a plain loaded event and a success flag.
 */
package com.valroren.cleaner.core.module.ad;

public interface AdLoadCallback {
    void onAdLoaded();

    void onAdResult(boolean success);
}
