/*
 * Keeps a list of installed apps that are not system apps and not this app, and tells registered
 * listeners when it changes. startLoading hands a callback to a TaskManager: onRun clears and
 * fills the list with sizes set to -1, sends message 10000 so onMessage fires onAppsLoaded, then
 * computes each size, and onComplete clears the loading flag and fires onFinish. Once registered,
 * PackageReceiver reacts to install and removal broadcasts by inserting an item at index 0 or
 * removing a matching item, then firing onItemsAdded or onItemsRemoved. Broadcasts that arrive
 * while a load is running are dropped.
 */
package com.valroren.cleaner.core.app.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.d.a.b.AppItem;
import com.valroren.cleaner.d.a.b.AppListListener;
import com.valroren.cleaner.d.a.b.AppListView;
import com.valroren.cleaner.utils.AppSizeUtils;
import com.valroren.cleaner.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import ulric.li.CoreFactory;
import ulric.li.core.impl.ListenerManager;
import ulric.li.core.intf.TaskCallback;
import ulric.li.core.intf.TaskManager;
import ulric.li.utils.PackageUtils;

public class AppListManager extends ListenerManager<AppListListener> implements AppListView {
    private Context context;
    private TaskManager handler;
    private List<AppItem> apps;
    private PackageReceiver receiver;
    private IntentFilter filter;
    /**
     * True from startLoading until onComplete; while it is set, new load requests return early and
     * package broadcasts are ignored.
     */
    public boolean loading;

    public class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(null == intent)
                return;

            // The broadcast is dropped rather than queued, so the list only picks up that change
            // if the running load happens to see it.
            if(isLoading())
                return;

            // The data string is a package URI such as "package:com.example.app".
            String packageName = intent.getDataString();
            if(StringUtils.isEmpty(packageName))
                return;

            // Takes everything after the first colon, so "package:com.example.app" becomes
            // "com.example.app"; with no colon indexOf gives -1 and the whole string is kept.
            int packageNameIndex = packageName.indexOf(":");
            packageName = packageName.substring(packageNameIndex + 1, packageName.length());

            if(StringUtils.isEmpty(packageName))
                return;

            // Only the added and removed actions change the list; any other action falls through
            // with no effect.
            switch (intent.getAction()) {
                case android.content.Intent.ACTION_PACKAGE_ADDED:
                    addPackage(packageName);
                    break;
                case android.content.Intent.ACTION_PACKAGE_REMOVED:
                    removePackage(packageName);
                    break;
            }
        }
    }

    /**
     * init runs here, so the TaskManager and receiver exist from construction, but the receiver
     * only gets broadcasts after registerPackageReceiver.
     */
    public AppListManager() {
        this.context = null;
        this.handler = null;
        this.apps = new ArrayList<>();
        this.loading = false;
        init();
    }

    private void init() {
        this.context = CoreFactory.getContext();
        this.handler = CoreFactory.getFactory().createInstance(TaskManager.class);

        initReceiver();
    }

    @Override
    public void startLoading() {
        // A second call while a load is running returns at once instead of starting a parallel
        // load.
        if(loading)
            return;

        loading = true;
        handler.run(new TaskCallback() {

            @Override
            public void onRun() {
                loadInstalledApps();

                // Tell listeners the list is loaded before the sizes are computed
                Message msg = new Message();
                // Code 10000 must match the case in onMessage, which turns it into onAppsLoaded
                // callbacks.
                msg.what = 10000;
                // Passing this callback routes the message back to its own onMessage below.
                handler.sendMessage(this, msg);

                // Sizes are computed after the loaded message, so listeners first see items whose
                // size is still -1.
                updateSizes();

            }

            @Override
            public void onComplete() {
                // Cleared before listeners are told, so a listener's onFinish can call
                // startLoading again.
                loading = false;
                synchronized (listeners) {
                    for(AppListListener listener: getListeners()) {
                        listener.onFinish();
                    }
                }
            }

            @Override
            public void onMessage(Message msg) {
                switch (msg.what) {
                    case 10000:
                        for(AppListListener listener: getListeners()) {
                            listener.onAppsLoaded();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Replaces each -1 size with the computed one; the cast relies on every item having come from
     * the factory as an AppInfo.
     */
    private void updateSizes() {
        for(AppItem item: apps) {
            if(null == item) {
                continue;
            }
            long size = AppSizeUtils.getAppSize(context, item.getPackageName());
            ((AppInfo)item).setSize(size);
        }
    }

    private void loadInstalledApps() {
        // The same list object is reused, so anyone holding the result of getItems sees it empty
        // and then refilled.
        apps.clear();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for(PackageInfo packageInfo: packageInfos) {
            String packageName;
            // The contains test skips any package whose name includes this app's package name, for
            // example "a.b.helper" when this app is "a.b".
            if(null == packageInfo || packageInfo.packageName.contains(PackageUtils.getPackageName(CoreFactory.getContext()))) {
                continue;
            }

            packageName = packageInfo.packageName;

            if(PackageUtils.isSystemApp(context, packageName)) {
                continue;
            }

            // The factory maps AppItem to AppInfo through CleanerApplication's registry, which is
            // why the cast holds.
            AppInfo item = (AppInfo) CleanerApplication.getManager().createInstance(AppItem.class);
            item.setPackageName(packageName);
            item.setIcon(packageInfo.applicationInfo.loadIcon(pm));
            // -1 marks a size not yet computed; updateSizes fills it in later.
            item.setSize(-1);
            apps.add(item);

        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public List<AppItem> getItems() {
        // Returns the live list, not a copy, so later loads and broadcasts change what callers
        // hold.
        return apps;
    }

    @Override
    public void registerPackageReceiver() {
        // Must be paired with unregisterPackageReceiver. Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterPackageReceiver() {
        context.unregisterReceiver(receiver);
    }

    /**
     * Removes the first item with the given package name and reports the index it had; for [a, b,
     * c], removing "b" reports index 1 with [a, c]. No match means no callbacks.
     */
    public void removePackage(String packageName) {
        if(StringUtils.isEmpty(packageName))
            return;
        if(null == apps || apps.size() <= 0)
            return;

        int removedIndex = 0;
        boolean needRemove = false;

        for(int i = 0; i < apps.size(); i++) {
            AppItem item = apps.get(i);
            if(null == item)
                continue;

            if(item.getPackageName().equals(packageName)) {
                removedIndex = i;
                // The loop breaks right after removing, so it never keeps iterating over the
                // shortened list.
                apps.remove(item);
                needRemove = true;
                break;
            }
        }

        if(needRemove) {
            synchronized (listeners) {
                for(AppListListener listener: getListeners()) {
                    listener.onItemsRemoved(apps, removedIndex);
                }
            }
        }
    }

    /**
     * Applies the same filters as loadInstalledApps, but computes the size at once instead of
     * storing -1 and inserts the item at the front.
     */
    public void addPackage(String packageName) {
        if(StringUtils.isEmpty(packageName))
            return;

        try {

            PackageManager pm = context.getPackageManager();
            // PackageManager throws NameNotFoundException when the package is not installed, and
            // the catch below absorbs it.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if(null == packageInfo)
                return;
            if(packageInfo.packageName.contains(PackageUtils.getPackageName(CoreFactory.getContext())))
                return;

            String name = packageInfo.packageName;
            if(PackageUtils.isSystemApp(context, name))
                return;

            AppInfo item = (AppInfo) CleanerApplication.getManager().createInstance(AppItem.class);
            item.setPackageName(name);
            item.setIcon(packageInfo.applicationInfo.loadIcon(pm));
            item.setSize(AppSizeUtils.getAppSize(context, packageName));

            if(null == apps || StringUtils.isEmpty(packageName)) {
                return;
            }
            // Index 0 matches the position passed to onItemsAdded below.
            apps.add(0, item);

            synchronized (listeners) {
                for(AppListListener listener: getListeners()) {
                    listener.onItemsAdded(apps, 0);
                }
            }


        }catch (Exception e) {
            // On any exception the stack trace is printed and listeners are not notified.
            e.printStackTrace();
        }
    }

    /**
     * Package broadcasts carry a "package:" data URI, and an IntentFilter with no data scheme does
     * not match intents that carry data, so the scheme is required.
     */
    private void initReceiver() {
        filter = new IntentFilter();
        filter.addAction(android.content.Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(android.content.Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        receiver = new PackageReceiver();
    }
}
