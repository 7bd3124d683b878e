/*
 * Host-side stand-in for the app's server, which cannot be reached from here. A JDK HttpServer on
 * 127.0.0.1 that answers the about-us path (HomeRequestApi.URL_ABOUT_US) in the server's
 * code/msg/time/data shape, with the about-us text read from the content file
 * stubs/host/resources/standin/about_us.html (on the test class path as standin/about_us.html).
 * A path it does not know, or a content file it cannot read, gets a failure answer (code 0 and a
 * message). The app is pointed at it through the system property novo.url.host, which start()
 * sets when it is not set yet (and otherwise listens on the port that property names).
 */
package com.ixvera.standin;

import com.google.gson.Gson;
import com.ixvera.novo.HomeRequestApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppServerStandIn {

    public static final String HOST_PROPERTY = "novo.url.host";
    private static final String DEFAULT_CONTENT = "standin/about_us.html";

    private final HttpServer server;
    private volatile String contentResource = DEFAULT_CONTENT;

    private AppServerStandIn(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts answering on 127.0.0.1, on the port novo.url.host names, or on a free port that
     * novo.url.host then names.
     */
    public static synchronized AppServerStandIn start() throws IOException {
        String host = System.getProperty(HOST_PROPERTY);
        int port = host == null ? 0 : URI.create(host).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServerStandIn standIn = new AppServerStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        if (host == null) {
            System.setProperty(HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The class-path resource the about-us answer is read from.
     */
    public void useContent(String resource) {
        contentResource = resource;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (HomeRequestApi.URL_ABOUT_US.equals(path) && "GET".equals(exchange.getRequestMethod())) {
            String content = readContent();
            if (content != null) {
                answer.put("code", 1);
                answer.put("msg", "success");
                answer.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                answer.put("data", content);
            } else {
                answer.put("code", 0);
                answer.put("msg", "About us content is not available");
                answer.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                answer.put("data", null);
            }
        } else {
            status = 404;
            answer.put("code", 0);
            answer.put("msg", "Unknown request: " + path);
            answer.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("data", null);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String readContent() throws IOException {
        try (InputStream in = AppServerStandIn.class.getClassLoader().getResourceAsStream(contentResource)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
