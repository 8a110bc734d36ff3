/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server for 127.0.0.1 that
 * serves the remote function settings (GET /config), takes install referrers (POST /referrer,
 * answering code 0 when the body carries a referrer, 1 when not) and takes log uploads (any other
 * POST, e.g. /log). The app reaches it through its SERVER_URL setting.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackendServer {
    private final HttpServer server;
    private final List<String> referrers = Collections.synchronizedList(new ArrayList<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private volatile String config = "";

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The function settings that GET /config serves from now on.
     */
    public void setConfig(String json) {
        config = json;
    }

    public List<String> getReferrers() {
        return referrers;
    }

    public List<String> getLogs() {
        return logs;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String answer;
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                if (!"/config".equals(path) || config.isEmpty()) {
                    status = 404;
                }
                answer = config;
            } else {
                String body = read(exchange.getRequestBody());
                if ("/referrer".equals(path)) {
                    String referrer = new JSONObject(body).optString("referrer");
                    referrers.add(body);
                    answer = new JSONObject().put("code", referrer.isEmpty() ? 1 : 0).toString();
                } else {
                    logs.add(body);
                    answer = new JSONObject().put("code", 0).toString();
                }
            }
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
