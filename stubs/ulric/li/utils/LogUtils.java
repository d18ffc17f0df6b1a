// Stand-in for the maker's SDK log uploader (not served anywhere): keeps the common parameters, writes to android.util.Log.
package ulric.li.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final Map<String, Object> COMMON_PARAMS = new HashMap<>();

    public static void init(boolean debug, boolean upload, String logPath, String crashPath,
                            String logFile, String crashFile, Map<String, Object> params) {
        Log.i(TAG, "init debug=" + debug + " upload=" + upload + " log=" + logPath + " crash=" + crashPath
                + " files=" + logFile + "," + crashFile);
        if (params != null) {
            synchronized (COMMON_PARAMS) {
                COMMON_PARAMS.putAll(params);
            }
        }
    }

    public static void putCommonParam(String key, Object value) {
        synchronized (COMMON_PARAMS) {
            COMMON_PARAMS.put(key, value);
        }
    }

    public static Object getCommonParam(String key) {
        synchronized (COMMON_PARAMS) {
            return COMMON_PARAMS.get(key);
        }
    }

    public static void flush() {
        synchronized (COMMON_PARAMS) {
            Log.d(TAG, "flush " + COMMON_PARAMS);
        }
    }
}
