// Stand-in for the maker's ad helper (not served anywhere): no ad is ever loaded; a given ad view is put in its container.
package ulric.li.ad.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import ulric.li.ad.core.AdConfig;

public class AdHelper {
    public static boolean isAdLoaded(AdConfig config) {
        return false;
    }

    public static void showAdView(ViewGroup container, AdConfig config, View adView, int style, boolean placeholder) {
        if (adView != null) {
            container.removeAllViews();
            container.addView(adView);
        }
    }

    public static void preloadAds(Map<AdConfig, Object> shown) {
        Log.d("AdHelper", "preload " + shown.keySet());
    }
}
