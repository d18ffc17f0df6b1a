// Stand-in for the maker's ad load listener (not served anywhere).
package ulric.li.ad.core;

public class AdListener {
    public void onAdLoaded(AdConfig config) {
    }
}
