// Stand-in for the maker's SDK key holder (not served anywhere): the key EncryptUtils uses by default.
package ulric.li.utils;

public class CryptUtils {
    private static String key;

    public static void setKey(String secret) {
        key = secret;
    }

    public static String getKey() {
        return key;
    }
}
