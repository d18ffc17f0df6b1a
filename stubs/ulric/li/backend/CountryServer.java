// Stand-in for the maker's backend (not served anywhere): answers /api/v3/country/ on loopback with a fixed country code.
package ulric.li.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CountryServer {
    private static HttpServer server;

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port bound. */
    public static synchronized int start(int port, String countryCode) throws IOException {
        stop();
        byte[] body = ("{\"code\":1,\"country_code\":\"" + countryCode + "\"}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v3/country/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Usage: CountryServer PORT COUNTRY_CODE; runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("country server on http://127.0.0.1:" + port + "/api/v3/country/");
    }
}
