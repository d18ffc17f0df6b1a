// Stand-in for the maker's SDK statistics (not served anywhere): events go to EventLogger.
package ulric.li.utils;

import org.json.JSONObject;

public class StatsUtils {
    public static void logEvent(String scene, String action) {
        EventLogger.log(scene, action, null);
    }

    public static void logEvent(String scene, String action, JSONObject extras) {
        EventLogger.log(scene, action, extras);
    }

    public static void logAction(String scene, String action, JSONObject extras) {
        EventLogger.log(scene, action, extras);
    }

    public static void logEventData(String scene, JSONObject extras) {
        EventLogger.log(scene, "show", extras);
    }
}
