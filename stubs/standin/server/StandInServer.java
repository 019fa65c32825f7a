package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (the "BFF" API that the app's Retrofit interfaces call),
 * written from the app's calls: an HTTP server on 127.0.0.1 with its state in memory
 * ({@link Backend} holds the rules). Tests and the start command start it with {@link #start(int)}
 * (port 0 = a free port) and point the app at {@link #endpoint()} through the endpoint setting
 * (system property {@code app.endpoint}). Run alone:
 * {@code java -cp target/classes standin.server.StandInServer 8080}.
 *
 * <p>Besides the API it answers a few admin paths for a tester running it alone:
 * {@code POST /standin/maintenance {"title","body"}},
 * {@code POST /standin/maintenance/end}, {@code POST /standin/unreachable {"userId","unreachable"}}; SMS verification codes are printed to the log.
 */
public final class StandInServer {

    private final HttpServer http;
    private final Backend backend = new Backend();

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on 127.0.0.1 at {@code port}; 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::exchange);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's endpoint setting: scheme, host and port of this server. */
    public String endpoint() {
        return "http://127.0.0.1:" + port();
    }

    public Backend backend() {
        return backend;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stand-in server] listening on " + server.endpoint()
                + " (set the app's endpoint with -Dapp.endpoint=" + server.endpoint() + ")");
    }

    @SuppressWarnings("unchecked")
    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object body = Json.parse(text);
            Map<String, Object> map = body instanceof Map ? (Map<String, Object>) body : new LinkedHashMap<>();
            if (path.startsWith("standin/")) {
                reply = admin(path.substring("standin/".length()), map);
            } else {
                reply = backend.handle(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders(), map);
            }
        } catch (Backend.ApiError e) {
            status = e.status;
            reply = e.body;
        } catch (RuntimeException e) {
            status = 400;
            reply = Json.obj("code", 400, "message", "bad request: " + e);
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object admin(String path, Map<String, Object> body) {
        switch (path) {
            case "maintenance": backend.startMaintenance((String) body.get("title"), (String) body.get("body")); break;
            case "maintenance/end": backend.endMaintenance(); break;
            case "unreachable": backend.setUnreachable((String) body.get("userId"), (Boolean) body.get("unreachable")); break;
            default: throw new Backend.ApiError(404, Json.obj("code", 404, "message", "no such admin path: " + path));
        }
        return Json.obj();
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }
}
