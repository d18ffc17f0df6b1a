// Stand-in for the maker's SDK keep-alive service (not served anywhere): logs that it started.
package ulric.li.logic.alive;

import android.util.Log;

public class AliveManager {
    public static void start() {
        Log.i("AliveManager", "start");
    }
}
