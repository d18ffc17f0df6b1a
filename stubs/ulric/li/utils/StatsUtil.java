// Stand-in for the maker's SDK statistics (not served anywhere): events go to EventLogger.
package ulric.li.utils;

import org.json.JSONObject;

public class StatsUtil {
    public static void log(String scene, String action, JSONObject extras) {
        EventLogger.log(scene, action, extras);
    }
}
