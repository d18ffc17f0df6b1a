/*
 * Scans for user apps to list, then later stops the selected ones; scan and clean each run on
 * their own TaskManager. A scan clears the shared items list. On Android O and later it samples
 * installed packages; on earlier releases it lists running services grouped by package. Each kept
 * entry is prepended to items and sent as message 1001 to scanTask, whose onMessage hands it to
 * listeners. startClean walks the same items list, so it only finds entries after a scan, and it
 * reports each stopped entry as message 1002 carrying its index. The volatile stopRequested flag,
 * set through setCancelled, ends a scan loop early.
 */
package com.valroren.cleaner.d.b.a;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.d.b.b.AppScanListener;
import com.valroren.cleaner.d.b.b.AppScanView;
import com.valroren.cleaner.d.b.b.ScanAppItem;
import com.valroren.cleaner.utils.AppSizeUtils;
import com.valroren.cleaner.utils.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulric.li.core.impl.ListenerManager;
import ulric.li.core.intf.TaskManager;
import ulric.li.core.intf.TaskCallback;
import ulric.li.utils.AppInfoUtils;

public class AppScanPresenter extends ListenerManager<AppScanListener> implements AppScanView {

    private boolean cancelled;

    private Context context;

    private TaskManager scanHandler;

    private TaskManager cleanHandler;

    /**
     * Shared by scan and clean; the newest entry sits at index 0 because both scans prepend.
     */
    private List<AppItemModel> items;

    private AppItemModel itemModel;

    /**
     * Written by setCancelled from any thread and read on each pass of both scan loops; volatile
     * makes a cancel visible to the scanning thread.
     */
    private volatile boolean stopRequested;

    /**
     * Kept as a field because the scan loops pass it to sendMessage, which routes each found item
     * back to this callback's onMessage.
     */
    private TaskCallback scanTask;

    private TaskCallback cleanTask;

    public AppScanPresenter() {
        cancelled = false;
        context = null;
        scanHandler = null;
        cleanHandler = null;
        items = null;
        stopRequested = false;
        context = ulric.li.CoreFactory.getContext();
        itemModel = new AppItemModel();
        initHandlers();
    }

    private void initHandlers() {
        scanHandler = ulric.li.CoreFactory.getFactory().createInstance(TaskManager.class);
        cleanHandler = ulric.li.CoreFactory.getFactory().createInstance(TaskManager.class);
        items = new ArrayList<>();
    }

    @Override
    public void setCancelled(boolean cancelled) {
        stopRequested = cancelled;
    }

    @Override
    public void startScan() {
        // A new callback is built for each scan and assigned before run, so sendMessage from the
        // scan thread targets this instance.
        scanTask = new TaskCallback() {

            @Override
            public void onRun() {
                runScan();
            }

            @Override
            public void onComplete() {
                synchronized (listeners) {
                    for (AppScanListener listener : getListeners()) {
                        listener.onScanFinished();
                    }
                }
            }

            @Override
            public void onMessage(Message message) {
                // Code 1001 marks a found item; obj holds the AppItemModel that the scan loop
                // attached.
                if (message != null && message.what == 1001) {
                    AppItemModel item = (AppItemModel) message.obj;
                    synchronized (listeners) {
                        for (AppScanListener listener : getListeners()) {
                            listener.onItemFound(item);
                        }
                    }
                }
            }
        };

        scanHandler.run(scanTask);
    }


    public void runScan() {
        doScan();
    }

    private void doScan() {
        items.clear();
        // Clears an earlier cancel so that a new scan can run after setCancelled(true).
        setCancelled(false);
        // Android O and later take the installed-package path; older releases list running
        // services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanInstalledPackages();
        } else {
            scanRunningServices();
        }
    }

    @Override
    public void startClean() {

        // Assigned before run because doClean sends its progress messages to this field.
        cleanTask = new TaskCallback() {
            @Override
            public void onRun() {
                runClean();
            }

            @Override
            public void onComplete() {
                synchronized (listeners) {
                    for (AppScanListener listener : getListeners()) {
                        listener.onCleanFinished();
                    }
                }
            }

            @Override
            public void onMessage(Message message) {
                if (message != null && message.what == 1002) {
                    // obj is the Integer index that doClean set, unboxed here.
                    int position = (Integer) message.obj;
                    synchronized (listeners) {
                        for (AppScanListener listener : getListeners()) {
                            listener.onProgress(position);
                        }
                    }
                }
            }
        };

        cleanHandler.run(cleanTask);
    }


    public void runClean() {
        doClean();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }


    private void doClean() {
        // Locks the list object during the walk; only code that also synchronizes on items is held
        // off.
        synchronized (items) {
            // Walks from the end down to index 0. With three selected entries the reported
            // positions are 2, 1, 0. Entries stay in the list after they are stopped.
            for (int i = items.size() - 1; i >= 0; i--) {
                AppItemModel item = items.get(i);
                if (item == null) {
                    continue;
                }

                if (item.isSelected()) {
                    // Kills the package's background processes by name, so one call also covers
                    // sub-items of the same package.
                    item.stop();
                    Message message = new Message();
                    message.what = 1002;
                    message.obj = i;
                    cleanHandler.sendMessage(cleanTask, message);
                }

            }

        }
    }

    private void scanRunningServices() {
        this.items.clear();

        Map<String, AppItemModel> processes = new HashMap<>();

        ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);

        // At most 1000 services are returned.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
        if (services == null) {
            return;
        }

        for (ActivityManager.RunningServiceInfo process : services) {
            if (stopRequested) {
                return;
            }
            if (process == null) {
                continue;
            }

            // Prefix checks drop platform packages before the system-app lookup; the bare
            // "android" prefix also drops any package name that begins with those letters.
            if (process.service.getPackageName().startsWith("com.android.")) {
                continue;
            }
            if (process.service.getPackageName().startsWith("android")) {
                continue;
            }

            String packageName = process.service.getPackageName();
            if (StringUtils.isEmpty(packageName) || AppInfoUtils.isSystemApp(this.context, packageName)) {
                continue;
            }

            if (packageName.equals(AppInfoUtils.getCurrentPackageName(context))) {
                continue;
            }

            // A further service of a package already listed becomes a sub-item with its own pid
            // and memory size; it is neither added to items nor reported.
            if (processes.containsKey(packageName)) {
                AppItemModel oldModel = processes.get(packageName);
                AppItemModel subItem = (AppItemModel) CleanerApplication.getManager().createInstance(ScanAppItem.class);
                subItem.setPid(process.pid);
                subItem.setPackageName(packageName);
                oldModel.addSubItem(subItem);
                continue;
            }

            // Entries whose process reports no memory are dropped before the package name is set,
            // which skips the icon lookup. Such a package is not put in processes, so a later
            // service of it gets a fresh try.
            AppItemModel model = (AppItemModel) CleanerApplication.getManager().createInstance(ScanAppItem.class);
            model.setPid(process.pid);
            if (model.getSize() <= 0) {
                continue;
            }
            model.setPackageName(packageName);
            model.setSelected(true);


            // Prepending keeps the newest entry at index 0.
            items.add(0, model);

            processes.put(model.getPackageName(), model);

            try {
                // Pauses 600 ms per reported entry, so ten entries take about six seconds; an
                // interrupt is only printed and the loop goes on.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.what = 1001;
            message.obj = model;
            scanHandler.sendMessage(scanTask, message);
        }
    }

    private void scanInstalledPackages() {

        // Math.random() is in [0, 1), so max is an int from 3 to 7 and caps how many entries this
        // path lists.
        int max = (int) (3 + Math.random() * 5);

        PackageManager manager = context.getPackageManager();

        List<PackageInfo> packages = manager.getInstalledPackages(0);

        for (PackageInfo info : packages) {
            if (stopRequested) {
                break;
            }


            // (int)(Math.random() * 20) gives 0 to 19, and its 10 even values skip the package.
            // About half of the installed packages are therefore passed over at random, before any
            // other check.
            if ((int) (Math.random() * 20) % 2 == 0) {
                continue;
            }

            if (info == null) {
                continue;
            }
            String packageName = info.packageName;
            if (StringUtils.isEmpty(packageName)) {
                continue;
            }
            if (packageName.startsWith("com.android.")) {
                continue;
            }
            if (packageName.startsWith("android")) {
                continue;
            }

            if (AppInfoUtils.isSystemApp(this.context, packageName)) {
                continue;
            }
            if (packageName.equals(AppInfoUtils.getCurrentPackageName(context))) {
                continue;
            }

            // The model is built before the cap is tested: with max 5, the sixth package that
            // passes the filters is built and then discarded by the break.
            AppItemModel model = (AppItemModel) CleanerApplication.getManager().createInstance(ScanAppItem.class);
            model.setPackageName(packageName);
            model.setSelected(true);
            // No pid is set on this path, so the size comes from the installed app instead of
            // process memory.
            model.setSize(AppSizeUtils.getAppSize(context, packageName));

            if (items.size() >= max) {
                break;
            }

            items.add(0, model);


            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.what = 1001;
            message.obj = model;
            scanHandler.sendMessage(scanTask, message);
        }
    }


    /**
     * Orders UsageStats by last use, most recent first: an lhs used later returns -1.
     */
    static class UsageStatsComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareLastUsed((UsageStats) o1, (UsageStats) o2);
        }

        public int compareLastUsed(UsageStats lhs, UsageStats rhs) {
            if (lhs.getLastTimeUsed() > rhs.getLastTimeUsed()) {
                return -1;
            } else if (lhs.getLastTimeUsed() == rhs.getLastTimeUsed()) {
                return 0;
            }
            return 1;
        }
    }

}
