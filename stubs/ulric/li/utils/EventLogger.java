// Stand-in for the maker's SDK event logger (not served anywhere): writes each event to android.util.Log.
package ulric.li.utils;

import android.util.Log;

import org.json.JSONObject;

public class EventLogger {
    public static void log(String scene, String action, JSONObject extras) {
        Log.i("EventLogger", scene + " " + action + (extras == null ? "" : " " + extras));
    }
}
