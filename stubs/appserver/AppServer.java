// Stand-in for the app server behind com.galtevik.api.ApiInterface (the push-registration
// backend). A small HTTP server on this machine's loopback interface:
//   POST /updategcm  records the form fields it receives (userid, apikey, device, gcm_id) and
//                    answers JSON in the shape of com.galtevik.model.UpdateGCMResponse;
//   GET  /           answers the caller's address as plain text.
// The port is a setting: the constructor's argument, or for main() the system property
// appserver.port (default 8089, the port R.string.api_base_url names).
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {

    private final HttpServer server;
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/updategcm", this::updateGcm);
        server.createContext("/", this::ipAddress);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The registrations received so far, oldest first. */
    public List<Map<String, String>> getRegistrations() {
        synchronized (registrations) {
            return new ArrayList<>(registrations);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void updateGcm(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "text/plain", "POST only");
            return;
        }
        Map<String, String> fields = parseForm(readBody(exchange.getRequestBody()));
        registrations.add(fields);
        boolean ok = fields.get("gcm_id") != null && !fields.get("gcm_id").isEmpty();
        answer(exchange, 200, "application/json",
                "{\"success\":" + ok + ",\"message\":\"" + (ok ? "registered" : "gcm_id missing") + "\"}");
    }

    private void ipAddress(HttpExchange exchange) throws IOException {
        if (!"/".equals(exchange.getRequestURI().getPath())) {
            answer(exchange, 404, "text/plain", "not found");
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "text/plain", "GET only");
        } else {
            answer(exchange, 200, "text/plain", exchange.getRemoteAddress().getAddress().getHostAddress());
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Integer.getInteger("appserver.port", 8089));
        System.out.println("App server stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
