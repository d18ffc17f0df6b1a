// Stand-in for the maker's SDK URL helper (not served anywhere): https://<host><path>, or <ulric.backend.url><path> when that system property is set.
package ulric.li.utils;

public class UrlUtils {
    private static String host;

    public static void setHost(String backendHost) {
        host = backendHost;
    }

    public static String getUrl(String path) {
        String base = System.getProperty("ulric.backend.url");
        return (base == null || base.isEmpty() ? "https://" + host : base) + path;
    }
}
