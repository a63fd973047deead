// A test-scope replacement for the remote config server that ConfigCenter reads (it cannot be had
// here), written from ConfigCenter alone. It answers /cgi-bin/android/useslog (and the config_test
// path) with the config it was last given, each byte stored minus 43 mod 256 so that ConfigCenter's
// cipher reads it back, or with {"retcode":0} when it has nothing new.
package com.config.center;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ConfigServer implements Closeable {
    private final HttpServer server;
    private String pending;

    public ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HttpHandler handler = this::answer;
        server.createContext("/cgi-bin/android/useslog", handler);
        server.createContext("/cgi-bin/config_test/useslog", handler);
        server.start();
    }

    /** The host ConfigCenter is given. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next request gets this config. */
    public synchronized void publish(String json) {
        pending = json;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body;
        synchronized (this) {
            body = pending != null ? pending : "{\"retcode\":0}";
            pending = null;
        }
        byte[] data = encode(body);
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Each byte minus 43 mod 256, as ConfigCenter's server data and cache are stored. */
    public static byte[] encode(String json) {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] - 43);
        }
        return data;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
