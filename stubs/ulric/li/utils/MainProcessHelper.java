// Stand-in for the maker's SDK main-process helper (not served anywhere): logs that it started.
package ulric.li.utils;

import android.content.Context;
import android.util.Log;

public class MainProcessHelper {
    public static void init(Context context) {
        Log.i("MainProcessHelper", "init " + context.getPackageName());
    }
}
