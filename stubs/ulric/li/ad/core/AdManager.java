// Stand-in for the maker's ad manager (not served anywhere): hands out one config per key, never loads an ad.
package ulric.li.ad.core;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ulric.li.core.impl.ListenerManager;
import ulric.li.core.intf.CoreObject;

public class AdManager extends ListenerManager<AdListener> implements CoreObject {
    private final Map<String, AdConfig> configs = new HashMap<>();

    public synchronized AdConfig getAdConfig(String key) {
        AdConfig config = configs.get(key);
        if (config == null) {
            config = new AdConfig(key);
            configs.put(key, config);
        }
        return config;
    }

    public boolean isAdLoaded(AdConfig config) {
        return false;
    }

    public boolean hasNativeAd(AdConfig config) {
        return false;
    }

    public boolean hasBannerAd(AdConfig config) {
        return false;
    }

    public Object getNativeAd(AdConfig config) {
        return null;
    }

    public View getBannerView(AdConfig config) {
        return null;
    }
}
