// Stand-in for the maker's SDK display helper (not served anywhere): dialog width from the screen width.
package ulric.li.ui.util;

import android.content.Context;

public class DisplayUtils {
    /** 85% of the screen width, in pixels. */
    public static int getDialogWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
    }
}
