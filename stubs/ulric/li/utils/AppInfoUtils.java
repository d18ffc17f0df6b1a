// Stand-in for the maker's SDK app-info helper (not served anywhere): icons and facts of installed apps.
package ulric.li.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import ulric.li.ui.icon.IconManager;

public class AppInfoUtils {
    /** The app's icon, or the IconManager default when the package is unknown. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return IconManager.getDefaultIcon(context);
        }
    }

    public static String getAppName(Context context, String packageName) {
        return PackageUtils.getAppName(context, packageName);
    }

    public static boolean isSystemApp(Context context, String packageName) {
        return PackageUtils.isSystemApp(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isAppInstalled(context, packageName);
    }

    public static String getCurrentPackageName(Context context) {
        return context.getPackageName();
    }
}
