// Stand-in for the maker's ad slot config (not served anywhere): one per key, never holds a loaded ad.
package ulric.li.ad.core;

public class AdConfig {
    private final String key;

    public AdConfig(String key) {
        this.key = key;
    }

    public String getType() {
        return key.contains("banner") ? "banner" : "native";
    }

    public Object getAd() {
        return null;
    }

    public boolean acceptsRequestTag(String tag) {
        return true;
    }

    public boolean acceptsShowTag(String tag) {
        return true;
    }

    @Override
    public String toString() {
        return key;
    }
}
