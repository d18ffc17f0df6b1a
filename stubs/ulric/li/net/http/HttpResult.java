// Stand-in for the maker's HTTP result (not served anywhere): status code and body bytes.
package ulric.li.net.http;

public class HttpResult {
    private final int code;
    private final byte[] data;

    public HttpResult(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public byte[] getData() {
        return data;
    }
}
