/*
 * start returns at once, and the work runs on AsyncTask's shared thread pool. The package of every
 * running process is checked. killBackgroundProcesses is called once per package occurrence, so a
 * package that appears in several processes is called again for each one.
 */
package com.valroren.cleaner.core.cooldown.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.cooldown.intf.CooldownTask;

import java.util.List;

import ulric.li.utils.AppInfoUtils;

/**
 * Stops the background processes of the running user apps, other than this one, on a worker.
 */
public class CooldownItem implements CooldownTask {
    @Override
    public void start() {
        Context context = CleanerApplication.getAppContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The context and manager are fetched on the calling thread and captured for the worker.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            // A null process list ends the task with nothing stopped.
            if (processes == null) {
                return;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    // This app's own package and system apps are skipped.
                    if (!packageName.equals(context.getPackageName()) && !AppInfoUtils.isSystemApp(context, packageName)) {
                        manager.killBackgroundProcesses(packageName);
                    }
                }
            }
        });
    }
}
