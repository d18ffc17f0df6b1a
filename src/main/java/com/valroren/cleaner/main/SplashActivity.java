/*
 * Holds the splash screen until both a started ad load and a 2500 ms timer have finished, or until
 * a failed ad result arrives, and then opens MainActivity and closes itself. Each waiter that
 * starts adds one to pendingCount, and each completion calls proceedToMain, which launches only
 * when the count falls to zero. onDestroy detaches both waiters.
 */
package com.valroren.cleaner.main;

import android.content.Intent;
import android.os.Bundle;

import com.valroren.cleaner.ui.AdActivity;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.module.ad.AdLoadCallback;
import com.valroren.cleaner.core.config.intf.ScanListener;

import ulric.li.CoreFactory;
import ulric.li.core.timer.TimerListener;
import ulric.li.core.timer.TimerManager;
import ulric.li.utils.StatsUtils;

public class SplashActivity extends AdActivity {
    private ScanListener adLoader = null;
    private AdLoadCallback adListener = null;
    /**
     * Number of waiters still expected to call proceedToMain: 0, 1 or 2 after onCreate.
     */
    private int pendingCount = 0;
    private TimerManager timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatsUtils.logEventData("splash", null);

        adLoader = CleanerApplication.getManager().createInstance(ScanListener.class);
        adListener = new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                onAdReady();
                proceedToMain();
            }

            @Override
            public void onAdResult(boolean success) {
                // A failed load ends the counted ad too. A result during load() was never counted.
                if(!success && pendingCount > 0) {
                    proceedToMain();
                }
            }
        };
        adLoader.addCallback(adListener);
        adLoader.load();
        // The ad is counted only if it is still loading after load() returns; a load that settles
        // inside load() adds nothing.
        if(adLoader.isLoading()) {
            ++pendingCount;
        }

        timer = CoreFactory.getInstance().createInstance(TimerManager.class);
        // The count goes up only if start reports that the timer is running.
        boolean timerStarted = timer.start(2500L, new TimerListener() {
            @Override
            public void onComplete() {
                proceedToMain();
            }

            @Override
            public void onRepeat() {

            }
        });
        if(timerStarted) {
            ++pendingCount;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the ad callback and stops the timer so neither can call proceedToMain after this
        // activity is destroyed.
        if(adLoader != null) {
            adLoader.removeCallback(adListener);
        }
        if(timer != null) {
            timer.stop();
        }
    }

    private void proceedToMain() {
        --pendingCount;
        // Example: with the ad and the timer both counted, the timer at 2500 ms takes the count
        // from 2 to 1 and returns, and the loaded ad then takes it to 0 and launches. A call made
        // when the count is already 0 takes it negative and still launches.
        if(pendingCount > 0) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void onAdReady() {
    }
}
