// Stand-in for the maker's SDK file helper (not served anywhere): deletes and measures files and folders.
package ulric.li.utils;

import java.io.File;

public class FileUtils {
    /** Deletes path and everything under it; with keepRoot a folder is only emptied. */
    public static boolean delete(String path, boolean keepRoot) {
        return delete(new File(path), keepRoot);
    }

    private static boolean delete(File file, boolean keepRoot) {
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child, false);
            }
        }
        return keepRoot ? ok : file.delete() && ok;
    }

    /** Size in bytes of a file, or of everything under a folder. */
    public static long getFileSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
