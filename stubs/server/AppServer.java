/**
 * Stand-in for the app's server (not the real one): a small HTTP server on 127.0.0.1 that answers the paths the
 * app calls under /api/platform/ and /api/sign_util/ with real state: users by device, login tokens, ad reports,
 * and the config kept in stubs/server/config.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AppServer {

    private static final String[] BASES = {"/api/platform/", "/api/sign_util/"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final JsonObject config;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextUserId = new AtomicInteger(1);
    /** deviceId -> userId */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** userId -> token of its last login */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    private AppServer(HttpServer http, JsonObject config) {
        this.http = http;
        this.config = config;
    }

    /** Binds 127.0.0.1 on port (0 = any free one), reads stubs/server/config.json and starts serving. */
    public static AppServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AppServer server = new AppServer(http, JsonParser.parseString(text).getAsJsonObject());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The recorded ad report bodies, in order. */
    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (String base : BASES) {
            if (path.startsWith(base)) {
                path = path.substring(base.length());
                break;
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String route = exchange.getRequestMethod() + " " + path;
        switch (route) {
            case "POST wx/login":
                login(exchange, body);
                break;
            case "GET user/getInfo":
                userInfo(exchange);
                break;
            case "GET system/getSwitch":
                send(exchange, 200, "ok", config.get("switch"));
                break;
            case "POST system/basicinfo":
                send(exchange, 200, "ok", config.get("basicinfo"));
                break;
            case "POST adStatistic/initAdinfo":
                reports.add(body);
                send(exchange, 200, "ok", null);
                break;
            default:
                send(exchange, 404, "unknown path: " + route, null);
        }
    }

    private void login(HttpExchange exchange, String body) throws IOException {
        String deviceId = null;
        try {
            JsonElement element = JsonParser.parseString(body);
            JsonElement id = element.isJsonObject() ? element.getAsJsonObject().get("deviceId") : null;
            if (id != null && id.isJsonPrimitive()) {
                deviceId = id.getAsString();
            }
        } catch (JsonSyntaxException e) {
            // a body that is not JSON has no deviceId
        }
        if (deviceId == null || deviceId.isEmpty()) {
            send(exchange, 400, "deviceId missing", null);
            return;
        }
        String userId = users.computeIfAbsent(deviceId, d -> String.valueOf(nextUserId.getAndIncrement()));
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(userId, token.toString());
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        data.addProperty("authorization", token.toString());
        send(exchange, 200, "ok", data);
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        String userId = query(exchange, "userId");
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (userId == null || token == null || !token.equals(tokens.get(userId))) {
            send(exchange, 401, "wrong token", null);
            return;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", userId);
        info.put("nikeName", "用户" + userId);
        info.put("guestStatus", "1");
        info.put("memberStatus", "0");
        info.put("memberStart", 0);
        info.put("memberEnd", 0);
        info.put("currentGold", "0");
        info.put("currentMoney", "0");
        send(exchange, 200, "ok", GSON.toJsonTree(info));
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
