/*
 * Backend replacement for the app's own HTTP server (the real server cannot be had here).
 * Plain Java on the JDK's com.sun.net.httpserver with Gson and in-memory state (Store); it serves
 * the `api/...` endpoints the app calls and answers {status, msg, data}, status != 0 being an error
 * whose msg the app shows. Every answer is computed from the request and the state.
 * Start: `new Backend(0).start()` (tests, a free port) or `main` (the README's start command).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Backend {

    /** One endpoint: computes the response's data from the request, or throws ApiError. */
    public interface Handler {
        Object handle(Request req) throws ApiError;
    }

    /** An error the server reports with status 1 and this message. */
    public static class ApiError extends Exception {
        public ApiError(String msg) {
            super(msg);
        }
    }

    /** An answer with a message for the user besides its data (the app shows msg on success too). */
    public static class Reply {
        final Object data;
        final String msg;

        public Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** An answer whose fields go at the top level beside status and msg (the older API's shape, see OldApi). */
    public static class Fields extends LinkedHashMap<String, Object> {
        public Fields with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    /** An answer that is a file (an uploaded image, a web page), sent as is instead of JSON. */
    public static class Download {
        final String type;
        final byte[] bytes;

        public Download(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A request's parameters (query, form or multipart text parts), files and headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or ApiError(msg) when it is missing or empty. */
        public String require(String name, String msg) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(msg);
            }
            return value.trim();
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    final HttpServer http;

    public Backend(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        ConsultApi.register(this);
        OldApi.register(this);
        HomeApi.register(this);
        MessagesApi.register(this);
        WalletApi.register(this);
        BookingApi.register(this);
        OrdersApi.register(this);
        ProfileApi.register(this);
        ProfileOldApi.register(this);
    }

    public Backend start() {
        http.start();
        log("backend listening on " + url());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's server setting (system property api.base.url) points at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Paths are matched without case: the app writes both api/user/... and api/User/.... */
    public void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Request req = new Request(path);
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        parseQuery(exchange.getRequestURI().getRawQuery(), req.params);
        req.body = readAll(exchange.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(req.body, type, req.params, req.files);
        }

        Map<String, Object> answer = new LinkedHashMap<>();
        int code = 200;
        Handler handler = routes.get(path.toLowerCase(Locale.ROOT));
        if (handler == null) {
            code = 404;
            answer.put("status", 404);
            answer.put("msg", "no such endpoint: " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(req);
                }
                if (data instanceof Download) {
                    Download file = (Download) data;
                    exchange.getResponseHeaders().set("Content-Type", file.type);
                    exchange.sendResponseHeaders(200, file.bytes.length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write(file.bytes);
                    }
                    return;
                }
                answer.put("status", 0);
                answer.put("msg", data instanceof Reply ? ((Reply) data).msg : "");
                if (data instanceof Fields) {
                    answer.putAll((Fields) data);
                } else {
                    answer.put("data", data instanceof Reply ? ((Reply) data).data : data);
                }
            } catch (ApiError e) {
                answer.put("status", 1);
                answer.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.put("status", 500);
                answer.put("msg", String.valueOf(e));
            }
        }
        log(path + " " + req.params.keySet() + " -> " + answer.get("status") + " " + answer.get("msg"));
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The README's start command runs the backend on its own: `main [port]`. */
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("api.base.url=" + backend.url());
    }
}
