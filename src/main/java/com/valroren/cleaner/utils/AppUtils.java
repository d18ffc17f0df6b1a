package com.valroren.cleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

public class AppUtils {
    private static long lastClickTime;

    /**
     * True for a click within 500 ms of the previous one.
     */
    public static boolean isQuickClick(Context context) {
        long now = SystemClock.elapsedRealtime();
        boolean quick = lastClickTime > 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return quick;
    }

    /**
     * True when nothing can be shown on the context: null, or an activity that is finishing or gone.
     */
    public static boolean isInvalidContext(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
