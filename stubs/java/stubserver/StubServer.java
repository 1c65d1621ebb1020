/*
 * Stand-in for the servers this app and its bundled SDKs talk to (the app's backend and each SDK's
 * server), none of which can be had here. One small HTTP server on localhost (JDK HttpServer): each
 * part registers the operations its client calls, keeps its state in memory and computes every
 * answer from the request and that state. Clients find it through ServerSettings (an SDK that
 * fixes its host itself, through OutsideHosts).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** One operation: computes the answer (a String, or an object sent as JSON) from the request. */
    public interface Operation {
        Object handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private OutsideHosts outside;
    private final Map<String, Operation> operations = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::dispatch);
        // each part of the replacement registers its operations here
        // QR library:
        new QrLibOperations().register(this);

        // session SDK:
        new SessionSdkOperations().register(this);

        // Qingdao SDK:
        new QingdaoOperations().register(this);

        // Wenzhou SDK:
        new WenzhouOperations().register(this);

        // interconnection SDK:
        new InterconOperations().register(this);

        // app backend:
        new AppBackend().register(this);
        // object storage (suggestion images):
        new OssOperations().register(this);
        // AMap place search (its host reached through OutsideHosts):
        new AmapPlaceOperations().register(this);

    }

    /** Starts the server on the port (0: a free one) and points the clients at it. */
    public static StubServer start(int port) throws Exception {
        StubServer server = new StubServer(port);
        server.http.start();
        server.outside = new OutsideHosts(server.http.getAddress().getPort());
        System.setProperty(ServerSettings.PROPERTY, server.url());
        return server;
    }

    public void stop() {
        outside.stop();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers an operation under a path (exact match, else the longest registered prefix ending in "/"). */
    public void register(String path, Operation operation) {
        operations.put(path, operation);
    }

    private Operation find(String path) {
        Operation op = operations.get(path);
        String best = null;
        if (op == null) {
            for (String key : operations.keySet()) {
                if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            op = best == null ? null : operations.get(best);
        }
        return op;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Request request = new Request(exchange);
            Operation op = find(request.path);
            if (op == null) {
                status = 404;
                body = "{\"error\":\"no operation " + request.path + "\"}";
            } else {
                Object result = op.handle(request);
                body = result instanceof String ? (String) result : GSON.toJson(result);
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** What an operation sees of a call. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] bytes;
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
                bytes = buf.toByteArray();
            }
            body = new String(bytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The body as a JSON object (an empty one when there is none). */
        public JsonObject json() {
            if (body.trim().isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The body as form fields (application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(body, fields);
            return fields;
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("replacement server at " + server.url());
    }
}
