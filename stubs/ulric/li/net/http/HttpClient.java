// Stand-in for the maker's HTTP client (not served anywhere): a GET with HttpURLConnection on a worker thread, answered on the main thread.
package ulric.li.net.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import ulric.li.core.intf.CoreObject;

public class HttpClient implements CoreObject {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The form goes into the query string; the tag comes back to the listener unchanged. */
    public void request(String url, Map<String, String> form, Map<String, String> headers, Object tag, HttpListener listener) {
        new Thread(() -> {
            HttpResult result = get(withQuery(url, form), headers);
            mainHandler.post(() -> listener.onResponse(url, form, tag, result));
        }, "HttpClient").start();
    }

    private static String withQuery(String url, Map<String, String> form) {
        if (form == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private static HttpResult get(String url, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResult(code, in == null ? null : readAll(in));
        } catch (IOException e) {
            return new HttpResult(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
