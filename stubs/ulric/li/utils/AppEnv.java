// Stand-in for the maker's SDK app environment (not served anywhere): channel and country code of this install.
package ulric.li.utils;

import android.content.Context;

public class AppEnv {
    private static String channel;
    private static volatile String countryCode;

    public static void init(Context context, String appChannel) {
        channel = appChannel;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static void setCountryCode(String code) {
        countryCode = code;
    }
}
