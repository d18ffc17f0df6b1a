/*
 * Gathers static helpers over Android system services: a free-memory ratio, the icon, label and
 * install status of an APK file on disk, installed package names, localized names for numeric
 * junk-file types, a per-package cache size and a system-wide cache purge. Each APK helper parses
 * the archive again with getPackageArchiveInfo, and the helpers share no state. getCacheSize and
 * freeStorage call hidden PackageManager methods through reflection. A CountDownLatch turns their
 * asynchronous observer callbacks into blocking calls, so both stall the calling thread until the
 * system answers.
 */
package com.valroren.cleaner.appinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ulric.li.utils.StorageUtils;

public class AppUtils {

    /**
     * 获取内存组成的比例。
     * @param context Context.
     * @return The ratio of available-memory to total-memory.
     */
    public static double getAvailableMemoryRatio(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // The cast to double before dividing keeps the fraction: 1 GiB available of 4 GiB total
        // gives 0.25, where long division would give 0.
        return ((double)memoryInfo.availMem)/memoryInfo.totalMem;

    }

    public static Drawable loadApkIcon(Context context, String apkPath) {
        PackageManager mPm = context.getPackageManager();
        // getPackageArchiveInfo parses the file without installing it. It returns null when the
        // path is not a readable package, and then this method returns null too.
        PackageInfo pi = mPm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (pi != null) {
            ApplicationInfo appInfo = pi.applicationInfo;
            // loadIcon resolves resources through these source paths, so both are pointed at the
            // APK file itself.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            Drawable icon = null;
            try {
                icon = appInfo.loadIcon(mPm);
            }catch(OutOfMemoryError e){
                Log.e("ApkIconLoader", e.toString());
            }
            return icon;
        }else{
            return null;
        }
    }

    public static String loadApkLabel(Context context, String apkPath) {
        PackageManager mPm = context.getPackageManager();
        PackageInfo pi = mPm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (pi != null) {
            ApplicationInfo appInfo = pi.applicationInfo;
            // As in loadApkIcon, the source paths are set so loadLabel reads the label from the
            // archive's own resources.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            return appInfo.loadLabel(mPm).toString();
        }else{
           return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String apkPath) {
        PackageManager mPm = context.getPackageManager();
        // The package name comes from the archive, so an unparsable file yields false without any
        // lookup.
        PackageInfo pi = mPm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        boolean installed = false;
        if (pi != null) {
            ApplicationInfo appInfo = pi.applicationInfo;
            appInfo.sourceDir = apkPath;

            try {
                // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so
                // those count as installed. A missing package raises NameNotFoundException, which
                // maps to false.
                PackageInfo packageInfo = mPm.getPackageInfo(pi.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (packageInfo != null)
                    installed = true;
                else
                    installed = false;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }

    public static List<String> listInstalledPackages(Context context) {
        if (context == null) {
            // A null context gives null rather than an empty list, so callers need a null check.
            return null;
        }
        PackageManager mPm = context.getPackageManager();
        // Flags 0 asks for plain ApplicationInfo entries, and names come back in the order
        // PackageManager lists them.
        List<ApplicationInfo> packlist = mPm.getInstalledApplications(0);
        List<String> pkgNameList = new ArrayList<String>();

        for (int i = 0; i < packlist.size(); i++) {
            pkgNameList.add(packlist.get(i).packageName);
        }
        return pkgNameList;
    }

    public static String getFileTypeName(int type) {
        // Strings are read through the application-wide context, so no caller Context is needed,
        // but CleanerApplication must already hold one.
        Context context = CleanerApplication.getAppContext();
        // Type codes 0 to 6 each map to one string resource; for example, 3 gives the
        // R.string.file_type_cache text.
        switch (type) {
            case 1:
                return  context.getResources().getString(R.string.file_type_apk);
            case 2:
                return context.getResources().getString(R.string.file_type_residual);
            case 3:
                return context.getResources().getString(R.string.file_type_cache);
            case 4:
                return context.getResources().getString(R.string.file_type_thumb);
            case 5:
                return context.getResources().getString(R.string.file_type_log);
            case 6:
                return context.getResources().getString(R.string.file_type_empty);
            case 0:
                return context.getResources().getString(R.string.file_system_garbge);
            default:
                break;
        }
        // Any other code, such as 7 or -1, yields the four-letter text "null", not a null
        // reference.
        return "null";
    }

    public static long getCacheSize(Context ctx, String pkgName, boolean includeExternal) {
        // A null context, or a null or empty package name, returns 0 without querying.
        if (ctx == null || TextUtils.isEmpty(pkgName))
            return 0;
        PackageManager pm = ctx.getPackageManager();

        // The latch lets this thread wait for the single observer callback. cacheSize is a
        // one-element array because the anonymous observer can only write into an effectively
        // final local.
        final CountDownLatch latch = new CountDownLatch(1);
        final long[] cacheSize = {0};

        try
        {
            // getPackageSizeInfo is hidden, so it is called through reflection
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // myUserId is static, so the pm receiver given to invoke is ignored; the id
                // selects the current user for the three-argument overload.
                int userId = (Integer) UserHandle.class.getDeclaredMethod("myUserId").invoke(pm);
                Method getPackageSizeInfo = pm.getClass().getDeclaredMethod("getPackageSizeInfo",
                        String.class, int.class, IPackageStatsObserver.class);

                // The observer counts the latch down at the end of every path, including failure,
                // which is what lets latch.await below return.
                getPackageSizeInfo.invoke(pm, pkgName, userId,
                        new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                                if (succeeded && pStats != null) {
                                    cacheSize[0] = pStats.cacheSize;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        // External cache is added only on request: 20480 internal
                                        // plus 4096 external gives 24576.
                                        if (includeExternal) {
                                            cacheSize[0] += pStats.externalCacheSize;
                                        }
                                    }
                                    // Treat these small block-sized values as no cache
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        // 4096, 8192 and 12288 are one, two and three 4096-byte
                                        // blocks. A total of exactly 8192 becomes 0, while 8193 is
                                        // kept.
                                        if (cacheSize[0] == 12288 || cacheSize[0] == 4096) {
                                            cacheSize[0] = 0;
                                        }

                                        if (cacheSize[0] == 8192)
                                        {
                                            cacheSize[0] = 0;
                                        }
                                    }
                                }
                                latch.countDown();
                            }
                        }

                );
            } else {
                // This two-argument overload takes no user id; its callback repeats the branch
                // above step for step.
                Method getPackageSizeInfo = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);

                getPackageSizeInfo.invoke(pm, pkgName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                        if (succeeded && pStats != null) {
                            cacheSize[0] = pStats.cacheSize;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                if (includeExternal) {
                                    cacheSize[0] += pStats.externalCacheSize;
                                }
                            }
                            // Treat these small block-sized values as no cache
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (cacheSize[0] == 12288 || cacheSize[0] == 4096) {
                                    cacheSize[0] = 0;
                                }

                                if (cacheSize[0] == 8192)
                                {
                                    cacheSize[0] = 0;
                                }
                            }
                        }
                        latch.countDown();
                    }
                });
            }
            try {
                // Blocks without a timeout until onGetStatsCompleted runs. On interrupt the method
                // falls through and returns whatever was stored by then, often 0.
                latch.await();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            // Any reflection failure, such as NoSuchMethodException, is printed, and the method
            // returns 0.
            e.printStackTrace();
        }

        return cacheSize[0];
    }

    public static void freeStorage(Context context) {
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();

        // Free space stays below the total size minus one byte on any disk holding data, so the
        // release condition described beside this line is met.
        final long freeStorageSize = StorageUtils.getTotalInternalSize() - 1; //需要释放的大小，当剩余磁盘空间不足freeStorageSize，则执行释放 cache

        final CountDownLatch latch = new CountDownLatch(1);
        try {
            Method method = pm.getClass().getDeclaredMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            // The hidden method returns void, so invoke gives null once the call went through.
            boolean invoked = method.invoke(pm, freeStorageSize, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String volumeUuid, boolean succeeded) {
                    // The observer only releases the latch and ignores succeeded, so the caller
                    // learns nothing about the outcome.
                    latch.countDown();
                }
            }) == null;
            // Waits only when the call went through.
            if (invoked) {
                try {
                    // Waits without a timeout for onRemoveCompleted; an interrupt just ends the
                    // wait early.
                    latch.await();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Reflection errors, including a missing freeStorageAndNotify, are printed, and the
            // method returns without purging.
            ex.printStackTrace();
        }

    }
}
