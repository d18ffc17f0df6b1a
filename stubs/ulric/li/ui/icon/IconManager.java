// Stand-in for the maker's SDK icon manager (not served anywhere): the default icon for apps without one.
package ulric.li.ui.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class IconManager {
    private static int defaultIconRes;

    public static void init(Context context, int iconRes) {
        defaultIconRes = iconRes;
    }

    /** Null before init. */
    public static Drawable getDefaultIcon(Context context) {
        return defaultIconRes == 0 ? null : ContextCompat.getDrawable(context, defaultIconRes);
    }
}
