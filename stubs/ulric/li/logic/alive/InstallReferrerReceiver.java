// Stand-in for the maker's SDK install-referrer reporter (not served anywhere): logs where it would report.
package ulric.li.logic.alive;

import android.content.Context;
import android.util.Log;

public class InstallReferrerReceiver {
    public static void init(Context context, String reportUrl) {
        Log.i("InstallReferrer", "init " + context.getPackageName() + " " + reportUrl);
    }
}
