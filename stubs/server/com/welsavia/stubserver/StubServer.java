/*
 * StubServer replaces the app's REST backend, which can't be had, for the tests and the local
 * start. It answers the endpoints of com.welsavia.api.* on a free loopback port with the app's
 * CommonEntity envelope, reading its catalogue (videos, news, prefecture contents, people,
 * banners, tasks, goods, messages, apps) from stubs/server/data.json and keeping everything users
 * do (accounts, likes, comments, sign-ins, exchanges, wallet) in memory. It uses only the JDK's
 * com.sun.net.httpserver and Gson.
 *
 *   StubServer server = StubServer.start();
 *   RetrofitClient.baseUrl = server.baseUrl();   // "http://127.0.0.1:PORT/"
 *   ...
 *   server.stop();
 *
 * Test-only endpoints (not part of the app's API):
 *   GET  /__test/sms?mobile=M[&kind=voice]   the last SMS (or voice) code issued to M
 *   GET  /__test/last-headers                headers of the last app request (lower-case names)
 *   POST /__test/balance?uid=U&amount=N      sets a wallet balance, since no real top-up exists
 *   GET  /__test/statistics?name=N           the statistics reports received as N (banner, newsBrowseTime, ..)
 *   GET  /__test/push?messageId=N            the Umeng push message sent for system message N
 */
package com.welsavia.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Store store;
    private final Router router = new Router();
    private Map<String, String> lastHeaders = Collections.emptyMap();

    private StubServer(HttpServer http, ExecutorService pool, String baseUrl, Store store) {
        this.http = http;
        this.pool = pool;
        this.baseUrl = baseUrl;
        this.store = store;
        MarketRoutes market = new MarketRoutes(store);
        WalletRoutes wallet = new WalletRoutes(store, market);
        TaskRoutes tasks = new TaskRoutes(store);
        new AccountRoutes(store, wallet, tasks).register(router);
        new VideoRoutes(store).register(router);
        new ContentRoutes(store).register(router);
        tasks.register(router);
        new ShopRoutes(store).register(router);
        new MessageRoutes(store).register(router);
        wallet.register(router);
        new PersonalRoutes(store).register(router);
        market.register(router);
        registerServerRoutes();
    }

    /** Starts on a free loopback port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given loopback port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String host = loopback.getHostAddress();
        if (host.contains(":")) host = "[" + host + "]";
        String baseUrl = "http://" + host + ":" + http.getAddress().getPort() + "/";
        ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
        final StubServer server = new StubServer(http, pool, baseUrl, new Store(baseUrl, Store.loadData()));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash Retrofit needs. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- request handling

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            byte[] body = Req.readAll(exchange.getRequestBody());
            Req req = new Req(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), headers, body);
            synchronized (store) {
                if (!req.path.startsWith("/__test/") && !req.path.startsWith("/static/") && !req.path.startsWith("/uploads/")) {
                    lastHeaders = headers;
                }
                reply = router.dispatch(req);
            }
            if (reply == null) reply = Reply.httpError(404, "接口不存在");
        } catch (Exception e) {
            reply = Reply.httpError(500, "服务器内部错误: " + e);
        }
        send(exchange, reply);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes;
        String type;
        if (reply.bytes != null) {
            bytes = reply.bytes;
            type = reply.contentType;
        } else {
            bytes = Store.GSON.toJson(reply.envelope()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        Headers out = exchange.getResponseHeaders();
        out.set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.httpStatus, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
        exchange.close();
    }

    // ---------------------------------------------------------------- static files and test hooks

    private void registerServerRoutes() {
        router.get("/static/{name}", req -> image(req.vars.get("name")));
        router.get("/static/{dir}/{name}", req -> image(req.vars.get("name")));
        router.get("/uploads/{name}", req -> {
            Reply r = store.upload(req.vars.get("name"));
            return r != null ? r : Reply.httpError(404, "文件不存在");
        });
        router.get("/__test/sms", req -> {
            String mobile = req.str("mobile", "");
            Map<String, String> codes = "voice".equals(req.str("kind")) ? store.voiceCodes : store.smsCodes;
            String code = codes.get(mobile);
            if (code == null) return Reply.fail(Reply.NOT_FOUND, "没有发给该手机号的验证码");
            JsonObject o = new JsonObject();
            o.addProperty("mobile", mobile);
            o.addProperty("code", code);
            return Reply.ok(o);
        });
        router.get("/__test/last-headers", req -> Reply.ok(lastHeaders));
        router.post("/__test/balance", req -> {
            Store.User u = store.user(req.str("uid"));
            if (u == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
            u.balance = req.num("amount", 0);
            return Reply.ok(store.userJson(u));
        });
    }

    /** Pictures are generated: a small solid-colour PNG whose colour follows the file name. */
    private static Reply image(String name) {
        String n = name.toLowerCase();
        if (!(n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg"))) return Reply.httpError(404, "文件不存在");
        return Reply.file(Store.png(name, 64, 36), "image/png");
    }
}
