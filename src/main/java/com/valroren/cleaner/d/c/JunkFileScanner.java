/*
 * Gathers junk entries into a JunkRepository, keyed by a numeric type, from workers started in
 * parallel on AsyncTask's pool. One worker reads installed-app caches (type 0) and is left out
 * when isLimited holds. Another walks every storage root through the shared FileScanner and its
 * thumbnail folders (types 1, 4, 5, 6). A third reads paths from JunkDatabase (types 2, 3).
 * startScan wraps scanAll in a TaskManager task, and scanAll waits on a latch for the workers.
 * Each entry reaches resultSink through mainHandler, so addItem runs on the main looper; the
 * volatile running and cancelled flags are shared by all workers.
 */
package com.valroren.cleaner.d.c;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.clean.superapp.master.R;
import com.valroren.cleaner.appinfo.AppUtils;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.junk.db.JunkDatabase;
import com.valroren.cleaner.junk.model.AppJunkItem;
import com.valroren.cleaner.junk.model.BaseJunkItem;
import com.valroren.cleaner.junk.model.JunkGroup;
import com.valroren.cleaner.junk.model.JunkItem;
import com.valroren.cleaner.junk.model.JunkRepository;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.ui.ItemCollection;
import com.valroren.cleaner.utils.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import ulric.li.core.intf.TaskManager;
import ulric.li.core.intf.TaskCallback;
import ulric.li.utils.AppInfoUtils;
import ulric.li.utils.EncryptUtils;
import ulric.li.utils.StorageUtils;

public class JunkFileScanner extends ItemCollection<CleanTask.ItemClickListener> implements CleanTask {

    /**
     * Worker threads FileScanner uses for each storage root.
     */
    private final int maxThreads = 4;
    private volatile boolean cancelled = false;
    private volatile boolean running = false;

    /**
     * Bounds in MiB for the random target in fillUntilTarget.
     */
    private int minSizeMb = 100;
    private int maxSizeMb = 350;
    private long targetSize;

    private FileScanner.FileCallback fileListener = new FileScanner.FileCallback() {

        @Override
        public void onFile(File file) {
            // A cancel stops the shared FileScanner, yet the file already handed in is still
            // classified below.
            if (cancelled) {
                FileScanner.getInstance().stop();
            }

            if (file == null) {
                return;
            }


            String path = file.getAbsolutePath();

            // Substring match: any path containing this app's package name, such as its own data
            // folders, is skipped.
            if (path.contains(ownPackage)) {
                return;
            }

            if (file.isDirectory()) {
                // listFiles returns null for an unreadable directory, so such a folder is reported
                // as empty, like one with no children.
                File children[] = file.listFiles();
                if (children == null || children.length == 0) {
                    if (isLimited()) {
                        return;
                    }
                    JunkItem item = new BaseJunkItem(6, path);
                    mainHandler.post(() -> resultSink.addItem(6, item));
                }

            } else {
                // Zero-length files go to type 6 with size 0 and return, so they are never also
                // counted as logs or APKs.
                if (file.length() == 0) {
                    if (isLimited()) {
                        return;
                    }

                    JunkItem item = new BaseJunkItem(6, path);
                    item.setSize(0);
                    mainHandler.post(() -> resultSink.addItem(6, item));
                    return;
                }

                // A suffix test rather than an extension test: names such as app.log and catalog
                // both match.
                if (path.endsWith("log") || path.endsWith("LOG")) {
                    if (isLimited()) {
                        return;
                    }

                    JunkItem item = new BaseJunkItem(5, path);
                    item.setSize(file.length());
                    mainHandler.post(() -> resultSink.addItem(5, item));
                }

                // APK files are reported whatever isLimited returns; buildItem reads the archive's
                // icon and label on the calling thread.
                if (path.endsWith("apk")) {
                    AppJunkItem appJunkItem = buildItem(file);
                    mainHandler.post(() -> resultSink.addItem(1, appJunkItem));
                }
            }
        }
    };

    private TaskCallback scanTask;
    private TaskManager dispatcher;
    private Random random;
    private final JunkRepository resultSink;
    /**
     * Handler on the main looper; each repository write is posted here so that it runs on the main
     * thread.
     */
    private final Handler mainHandler;
    /**
     * Only queried through isLimited.
     */
    private final AppScanner recordService;
    private final String ownPackage;

    public JunkFileScanner() {
        random = new Random();
        dispatcher = ulric.li.CoreFactory.getFactory().createInstance(TaskManager.class);
        resultSink = CleanerApplication.getManager().createInstance(JunkRepository.class);
        mainHandler = new Handler(CleanerApplication.getAppContext().getMainLooper());
        recordService = CleanerApplication.getManager().createInstance(AppScanner.class);
        ownPackage = CleanerApplication.getAppContext().getPackageName();
    }

    @Override
    public boolean isScanning() {
        return running;
    }

    @Override
    public void startScan() {
        // A second call while a scan runs is ignored; running is cleared only by the current
        // task's onComplete or by cancelScan.
        if (running) {
            return;
        }

        cancelled = false;
        running = true;


        scanTask = new TaskCallback() {
            @Override
            public void onRun() {
                scanAll();
            }

            @Override
            public void onComplete() {
                // A scan cancelled and followed by a new one neither reports nor resets its flags.
                if (scanTask != this) {
                    return;
                }
                forEachItem(CleanTask.ItemClickListener::onScanFinished);
                running = false;
                cancelled = false;
            }

            @Override
            public void onMessage(Message message) {
                // Expects an InstalledAppItem parcelled under the key "clean_item" and passes it,
                // possibly null, to each listener.
                Bundle bundle = message.getData();
                if (bundle != null) {
                    InstalledAppItem appItem = bundle.getParcelable("clean_item");
                    forEachItem(listener -> {
                        listener.onItemReceived(appItem);
                    });
                }
            }
        };


        dispatcher.run(scanTask);
    }

    @Override
    public void cancelScan() {
        // Clearing running lets startScan begin again at once. FileScanner.stop ends the storage
        // walk, while the other workers see cancelled at their next loop check.
        cancelled = true;
        running = false;
        FileScanner.getInstance().stop();
    }

    private void scanAll() {
        Context context = CleanerApplication.getAppContext();
        long start = System.currentTimeMillis();


        boolean limited = isLimited();
        // The latch count must equal the number of workers started: 2 when the cache pass is left
        // out, 3 otherwise, or await would hang or return early.
        CountDownLatch cdl = new CountDownLatch(limited ? 2 : 3);
        if (!limited) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    scanInstalledApps(context);
                    cdl.countDown();
                }
            });
        }

        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            scanStorageRoots();
            cdl.countDown();
        });

        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // Runs the installed-path query first, then the full table; each scan method closes
            // its cursor, so the second query gets a fresh one.
            JunkDatabase database = JunkDatabase.getInstance(context);
            Cursor cursor = database.queryPaths(AppUtils.listInstalledPackages(context));
            scanRecordsWithPath(cursor);
            cursor = database.queryAll();
            scanRecords(cursor);
            cdl.countDown();
        });


        long end = System.currentTimeMillis();

        try {
            // Blocks the task thread until all workers count down; an interrupt ends the wait
            // early, and workers may still be running when scanAll returns.
            cdl.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * True when recordService reports key 0 as recorded; it then suppresses the cache pass and the
     * empty-file and log entries.
     */
    private boolean isLimited() {
        return recordService.isRecorded(0);
    }


    private void scanInstalledApps(Context context) {
        long totalSize = 0;
        List<ApplicationInfo> infoList = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo info : infoList) {
            if (cancelled) {
                break;
            }

            if (TextUtils.equals(ownPackage, info.packageName)) {
                continue;
            }

            // Every app's cache size adds to totalSize, even when it is below the listing
            // threshold.
            long size = AppUtils.getCacheSize(context, info.packageName, false);
            totalSize += size;

            // Caches under 5 KiB (5120 bytes) are not listed.
            if (size < 5 * 1024) {
                continue;
            }

            JunkItem junkItem = new BaseJunkItem(0);

            junkItem.setSize(size);
            mainHandler.post(() -> resultSink.addItem(0, junkItem));
        }

        // Below 10 MiB (10485760 bytes) of summed cache, fillUntilTarget adds entries of random
        // size; a cancel also reaches this line, but the fill loop tests cancelled before each
        // entry.
        if (totalSize < 10 * 1024 * 1024) {
            fillUntilTarget();
        }
    }

    private void fillUntilTarget() {
        // nextInt(250) + 100 gives 100 to 349 MiB; 349 * 1048576 = 365953024 still fits in an int
        // before it widens to long.
        targetSize = (random.nextInt(maxSizeMb - minSizeMb) + minSizeMb) * 1024 * 1024;
        JunkGroup junkGroup = resultSink.getGroup(0);
        // Group 0's size is reset to zero, so the loop below measures only what the group reports
        // after this point.
        junkGroup.setSize(0);
        // The exit relies on the group's size growing as the posted entries reach it, since this
        // method never changes it after the reset; each entry is 0 to 4 MiB, one every 100 ms.
        while (junkGroup.getSize() < targetSize && !cancelled) {
            long size = random.nextInt(5) * 1024 * 1024;

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            JunkItem junkItem = new BaseJunkItem(0);

            junkItem.setSize(size);
            mainHandler.post(() -> resultSink.addItem(0, junkItem));
        }
    }

    private void scanRecords(Cursor cursor) {
        // Without mounted external storage there is no root for the stored paths; the cursor is
        // still closed.
        if (!TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            cursor.close();
            return;
        }

        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

        while (cursor.moveToNext() && !cancelled) {
            String packageName = cursor.getString(cursor.getColumnIndex("pkg_name"));
            String appName = cursor.getString(cursor.getColumnIndex("app_name"));
            String rpath = cursor.getString(cursor.getColumnIndex("path"));
            // The stored path is decoded and then decrypted, and the result is appended to the
            // external storage root; a row failing either step is skipped.
            byte[] raw = EncryptUtils.decode(rpath);
            if (raw == null) {
                continue;
            }
            byte[] value = EncryptUtils.decrypt(raw, null);
            if (value == null) {
                continue;
            }
            String normal = new String(value);
            String path = sdcard + normal;
            String desc = cursor.getString(cursor.getColumnIndex("des"));

            // Only records of packages that are no longer installed are scanned, under type 2.
            if (!AppInfoUtils.isAppInstalled(CleanerApplication.getAppContext(), packageName)) {
                scanPath(packageName, path, 2);
            }
        }

        cursor.close();
    }

    private void scanRecordsWithPath(Cursor cursor) {
        if (!TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            cursor.close();
            return;
        }

        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

        while (cursor.moveToNext() && !cancelled) {
            String packageName = cursor.getString(cursor.getColumnIndex("pkg_name"));
            String rpath = cursor.getString(cursor.getColumnIndex("path"));
            byte[] raw = EncryptUtils.decode(rpath);
            if (raw == null) {
                continue;
            }
            byte[] value = EncryptUtils.decrypt(raw, null);
            if (value == null) {
                continue;
            }
            String normal = new String(value);
            String path = sdcard + normal;

            // Every row of this query is scanned as type 3, whether its package is installed or
            // not.
            scanPath(packageName, path, 3);
        }

        cursor.close();
    }

    /**
     * Recursively reports each regular file under path as its own entry, carrying one path and
     * that file's length.
     */
    private void scanPath(String packageName, String path, int type) {
        if (cancelled) {
            return;
        }

        if (StringUtils.isEmpty(path)) {
            return;
        }

        // Paths recorded for this app's own package are left out.
        if (TextUtils.equals(packageName, CleanerApplication.getAppContext().getPackageName())) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File children[] = file.listFiles();

            if (children == null) {
                return;
            }

            for (File child : children) {
                scanPath(packageName, child.getAbsolutePath(), type);
            }
        } else {
            // APK, log and empty files are handled as types 1, 5 and 6 by fileListener, not as
            // record entries.
            if (path.endsWith("apk")) {
                return;
            }

            if (path.endsWith("log") || path.endsWith("LOG")) {
                return;
            }

            if (file.length() == 0) {
                return;
            }

            BaseJunkItem item = new BaseJunkItem(packageName, type);
            item.setSize(file.length());
            item.addPath(path);

            // Only type 3 entries record whether the package is installed, since type 2 rows are
            // scanned only for uninstalled packages.
            if (type == 3) {
                item.setInstalled(AppInfoUtils.isAppInstalled(CleanerApplication.getAppContext(), packageName));
            }
            mainHandler.post(() -> resultSink.addItem(type, item));
        }
    }

    private long scanStorageRoots() {
        long totalSize = 0;
        String paths[] = StorageUtils.getStoragePaths(CleanerApplication.getAppContext());
        // With no storage paths, the primary external storage is walked if it is mounted.
        if (paths == null) {
            if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                scanDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        } else {
            for (String path : paths) {
                scanDirectory(path);
            }
        }
        return totalSize;
    }

    private void scanDirectory(String path) {
        if (cancelled) {
            return;
        }

        File root = new File(path);
        if (!root.exists()) {
            return;
        }

        try {
            // FileScanner is a shared singleton; its thread count and listener are set again
            // before each root is scanned.
            FileScanner fileScanner = FileScanner.getInstance();
            fileScanner.setThreadCount(maxThreads);
            fileScanner.setListener(fileListener).scan(root);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
        }

        // Each thumbnail folder under this root is collected file by file as type 4.
        for (String dir : THUMBNAIL_DIRS) {
            File thumbsDir = new File(path, dir);
            if (thumbsDir.exists() && thumbsDir.isDirectory()) {
                collectLeafFiles(thumbsDir);
            }
        }

    }

    private AppJunkItem buildItem(File apk) {
        String path = apk.getAbsolutePath();
        AppJunkItem junkItem = new AppJunkItem(1, path);
        Context context = CleanerApplication.getAppContext();
        Drawable drawable = AppUtils.loadApkIcon(context, path);
        // An APK whose icon can't be loaded gets a bundled help icon; a missing label falls back
        // to the file name.
        junkItem.setIcon(drawable == null ? context.getDrawable(R.drawable.ic_help_black_24dp) : drawable);

        junkItem.setInstalled(AppUtils.isPackageInstalled(context, path));
        String name = AppUtils.loadApkLabel(context, path);
        junkItem.setName(name == null ? apk.getName() : name);
        junkItem.setSize(apk.length());
        return junkItem;
    }

    private void collectLeafFiles(File dir) {
        if (cancelled) {
            return;
        }

        if (!dir.exists()) {
            return;
        }

        if (dir.isDirectory()) {
            File[] list = dir.listFiles();
            if (list != null) {
                for (File file : list) {
                    collectLeafFiles(file);
                }
            }
        } else {
            // Each regular file becomes its own type 4 entry.
            JunkItem item = new BaseJunkItem(4);
            item.addPath(dir.getAbsolutePath());
            item.setSize(dir.length());
            mainHandler.post(() -> resultSink.addItem(4, item));
        }
    }

    /**
     * Joined under each storage root with new File(parent, child), which places these
     * leading-slash names beneath that root.
     */
    private static final String THUMBNAIL_DIRS[] = {
            "/DCIM/.thumbnails",
            "/Camera/.thumbnails",
            "/DCIM/Camera/.thumbnails",
            "/DCIM/camera/.thumbnails",
            "/.thumbnails"
    };
}
