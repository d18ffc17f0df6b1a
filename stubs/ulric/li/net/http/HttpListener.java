// Stand-in for the maker's HTTP listener (not served anywhere): called on the main thread.
package ulric.li.net.http;

import java.util.Map;

public interface HttpListener {
    void onResponse(String url, Map<String, String> form, Object tag, HttpResult result);
}
