// Stand-in for the maker's XOut screen helper (not served anywhere).
package ulric.li.xout.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
