// Stand-in for the maker's SDK density helper (not served anywhere).
package ulric.li.utils.ui;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
