/*
 * Measures and formats sizes: the on-disk size of an installed app from its APK path and data
 * directory, the memory of a process in bytes, and a short text label for a byte count. Every
 * lookup returns 0 on null, empty or failing input, never an error.
 */
package com.valroren.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.TextUtils;

import java.text.DecimalFormat;

import ulric.li.utils.FileUtils;

public class AppSizeUtils {
    /**
     * A null context or an empty package name gives 0 at once.
     */
    public static long getAppSize(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        context.getPackageManager();
        return calcAppSize(context, pkgName);
    }

    /**
     * The package name goes straight to getPackageInfo. Any exception, such as a package that is
     * not installed, gives 0.
     */
    private static long calcAppSize(Context context, String pkgName) {
        if (StringUtils.isEmpty(pkgName)) {
            return 0L;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            long pkgSize = 0;
            // The result is the size of sourceDir plus the size of dataDir, as reported by
            // FileUtils.getFileSize, and an empty path adds nothing.
            String sourceDir = packageInfo.applicationInfo.sourceDir;
            if (!StringUtils.isEmpty(sourceDir)) {
                pkgSize += FileUtils.getFileSize(sourceDir);
            }
            String dataDir = packageInfo.applicationInfo.dataDir;
            if (!StringUtils.isEmpty(dataDir)) {
                pkgSize += FileUtils.getFileSize(dataDir);
            }
            return pkgSize;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Total PSS of the given process, in bytes.
     */
    public static long getProcessMemory(Context context, int pid) {
        if (context == null) return 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{pid});

        // getTotalPss is in kilobytes; multiplying by 1024L turns it into bytes in long
        // arithmetic. For example 51200 KB gives 52428800.
        return memoryInfo[0].getTotalPss() * 1024L;
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(long size, boolean isByteEnd) {
        double kiloByte = size / 1024.0;
        // Left to right, 1024*1024*1024 still fits in an int, and the final 1024L makes the
        // product a long.
        if (size >= 1024 * 1024 * 1024 * 1024L) {
            double teraBytes = size / (1024.0 * 1024.0 * 1024.0 * 1024.0);
            return new DecimalFormat("#.##").format(teraBytes) + "T" + (isByteEnd ? "B" : "");
        }

        if (size >= 1024 * 1024 * 1024) {
            double gigaBytes = size / (1024.0 * 1024.0 * 1024.0);
            return new DecimalFormat("#.##").format(gigaBytes) + "G" + (isByteEnd ? "B" : "");
        }

        if (size >= 1024 * 1024) {
            double megaBytes = size / (1024.0 * 1024.0);
            return new DecimalFormat("#.##").format(megaBytes) + "M" + (isByteEnd ? "B" : "");
        }

        if (size < 1024)
            return String.valueOf(size) + "B";


        return new DecimalFormat("#.##").format(kiloByte) + "K" + (isByteEnd ? "B" : "");
    }

}
