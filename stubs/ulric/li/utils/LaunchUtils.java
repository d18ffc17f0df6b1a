// Stand-in for the maker's SDK launch helper (not served anywhere): stops a package's background processes.
package ulric.li.utils;

import android.app.ActivityManager;
import android.content.Context;

public class LaunchUtils {
    public static void launch(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }
}
