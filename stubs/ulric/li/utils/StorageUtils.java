// Stand-in for the maker's SDK storage helper (not served anywhere): storage roots and sizes.
package ulric.li.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    /** The mounted external storage root, or none. */
    public static String[] getStoragePaths(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new String[0];
        }
        return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()};
    }

    /** Total bytes of internal storage (the data partition). */
    public static long getTotalInternalSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }
}
