/*
 * Handlers parse the query string into a map and check it against the shared apps and tokens. They
 * reply with status 200 and a JSON body both on success and on an errcode failure. The server
 * starts inside the constructor.
 */
package stubs;

import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for WeChat's official-account API, for tests and tries on a machine that can't reach it:
 * a small HTTP server on 127.0.0.1 for the two calls that WeChatUtils makes. /cgi-bin/token gives a
 * new random token for an appid and secret pair it was given; /cgi-bin/ticket/getticket gives a
 * ticket for a token it issued. main [port] starts it (port 8090 unless given) with the pair
 * demo-appid / demo-secret.
 */
public class WeChatStandIn {

    // appid -> secret
    private final Map<String, String> apps = new ConcurrentHashMap<String, String>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public WeChatStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cgi-bin/token", exchange -> reply(exchange, token(query(exchange))));
        server.createContext("/cgi-bin/ticket/getticket", exchange -> reply(exchange, ticket(query(exchange))));
        server.start();
    }

    public WeChatStandIn addApp(String appid, String secret) {
        apps.put(appid, secret);
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject token(Map<String, String> query) {
        String secret = apps.get(query.get("appid"));
        if (secret == null) {
            return JSONObject.of("errcode", 40013, "errmsg", "invalid appid");
        }
        if (!secret.equals(query.get("secret"))) {
            return JSONObject.of("errcode", 40125, "errmsg", "invalid appsecret");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        // Issued tokens stay valid for the server's whole life even though the reply says they
        // expire in 7200 seconds, unlike WeChat, whose tokens lapse.
        tokens.add(token);
        return JSONObject.of("access_token", token, "expires_in", 7200);
    }

    private JSONObject ticket(Map<String, String> query) {
        if (!tokens.contains(query.get("access_token"))) {
            return JSONObject.of("errcode", 40001, "errmsg", "invalid credential");
        }
        return JSONObject.of("errcode", 0, "errmsg", "ok", "ticket", UUID.randomUUID().toString(), "expires_in", 7200);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                query.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new WeChatStandIn(port).addApp("demo-appid", "demo-secret");
        System.out.println("WeChat API stand-in listening on 127.0.0.1:" + port);
    }
}
