/*
 * Stand-in for the SmartHome cloud, a server that commands other machines and is not rebuilt here:
 * a small HTTP server on the JDK's com.sun.net.httpserver that answers every request with JSON of
 * what it received (method, path, the Access-token header, the body). Tests and the example start it.
 */
package com.calrezo.cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class SmartHomeCloud {
    private static HttpServer server;

    /**
     * Starts the stand-in once, on 127.0.0.1 and a free port, and returns the base URL HmHttpManage takes.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", SmartHomeCloud::answer);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/SmartHome";
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> received = new LinkedHashMap<>();
        received.put("method", exchange.getRequestMethod());
        received.put("path", exchange.getRequestURI().getPath());
        received.put("Access-token", exchange.getRequestHeaders().getFirst("Access-token"));
        received.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] answer = new Gson().toJson(received).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
