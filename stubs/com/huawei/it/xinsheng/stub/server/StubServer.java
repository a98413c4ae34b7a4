// Stand-in for the app's PHP back end: a loopback HTTP server answering index.php?mod=..&act=.. from seed.json state.
package com.huawei.it.xinsheng.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start it with {@link #start()}, point the app's server URL setting at {@link #url()}, and stop it with
 * {@link #stop()}. Every start loads a fresh copy of seed.json; {@link #data()} is the live state.
 */
public class StubServer {

    /** One call of the back end: reads the request parameters and answers a JSON object. */
    interface Call {
        JSONObject answer(Map<String, String> params);
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final byte[] placeholder;
    private final Map<String, Call> calls = new HashMap<>();

    private StubServer(HttpServer http, JSONObject seed, byte[] placeholder) {
        this.http = http;
        this.store = new Store(seed);
        this.placeholder = placeholder;
        new MessageCalls(store).register(calls);
        new FeedCalls(store).register(calls);
        new SpaceCalls(store).register(calls);
        new WallCalls(store).register(calls);
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port, loads a fresh copy of the seed and starts serving. */
    public static StubServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            StubServer server = new StubServer(http, seed(), resource("placeholder.png"));
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the state back to a fresh copy of the seed. */
    public void reset() {
        JSONObject seed = seed();
        synchronized (store.data) {
            store.data.clear();
            store.data.putAll(seed);
        }
    }

    private static JSONObject seed() {
        try {
            return JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, ending in "/", e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String signedInMaskId() {
        synchronized (store.data) {
            return store.me();
        }
    }

    /** A copy of the signed-in user's record (maskId, userId, maskName, faceurl, isVisitor...), image URLs resolved. */
    public JSONObject signedInUser() {
        synchronized (store.data) {
            return JSON.parseObject(text(store.user(store.me())));
        }
    }

    /** The live, mutable state. Lock it while changing it. */
    public JSONObject data() {
        return store.data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholder);
                return;
            }
            if (!"/index.php".equals(path)) {
                send(exchange, 404, "application/json; charset=utf-8", json(Store.error("no such page")));
                return;
            }
            Map<String, String> params = params(exchange);
            Call call = calls.get(lower(params.get("mod")) + "/" + lower(params.get("act")));
            byte[] body;
            if (call == null) {
                body = json(Store.error("unknown call mod/act"));
            } else {
                synchronized (store.data) {
                    body = json(call.answer(params));
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", body);
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8", json(Store.error("server error: " + e)));
        } finally {
            exchange.close();
        }
    }

    /** The reply as JSON with "{base}" replaced by url(); items shared between rows are written out each time. */
    private String text(JSONObject reply) {
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).replace("{base}", url());
    }

    private byte[] json(JSONObject reply) {
        return text(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query string first, then a form-encoded or JSON-object body; the first value of a name wins. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JSONObject object = JSON.parseObject(body);
            for (String key : object.keySet()) {
                params.putIfAbsent(key, object.getString(key));
            }
        } else {
            addForm(params, body);
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.putIfAbsent(name, value);
        }
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " is not on the class path beside StubServer");
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
