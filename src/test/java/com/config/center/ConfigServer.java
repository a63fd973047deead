// A test-scope replacement for the remote config server that ConfigCenter reads (it cannot be had
// here), written from ConfigCenter alone. It answers https://127.0.0.1:port/cgi-bin/android/useslog
// (and the config_test path) with the config it was last given, each byte stored minus 43 mod 256
// so that ConfigCenter's cipher reads it back, or with {"retcode":0} when it has nothing new. Its
// certificate is made by keytool for 127.0.0.1 and trusted by HttpsURLConnection while the server
// runs.
package com.config.center;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Closeable so tests can use try-with-resources; close() also puts back the SSL socket factory
 * that was in place before.
 */
public final class ConfigServer implements Closeable {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private final HttpsServer server;
    /**
     * Captured at construction, before the constructor replaces the default.
     */
    private final SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
    /**
     * Guarded by this; publish writes it on the test thread and answer reads it on the server
     * thread.
     */
    private String pending;

    public ConfigServer() throws Exception {
        File keys = File.createTempFile("configserver", ".p12");
        // Only the path is kept, so that keytool creates a new PKCS12 store there.
        keys.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keyalg", "RSA", "-alias", "server", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
        // A nonzero exit means the keystore was not written, so loading it below could not work.
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD);
        }
        keys.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust store is the same keystore, so this context trusts the self-signed certificate
        // it serves.
        tmf.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Process-wide: every HttpsURLConnection opened from now until close() uses this context.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        // Port 0 lets the system pick a free port, which host() reads back. Backlog 0 means the
        // system default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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
            // Each published config is served once; later requests get the no-update answer until
            // publish is called again.
            body = pending != null ? pending : "{\"retcode\":0}";
            pending = null;
        }
        byte[] data = encode(body);
        // The length is known in advance, so the body is sent with a fixed Content-Length.
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Each byte minus 43 mod 256, as ConfigCenter's server data and cache are stored. */
    public static byte[] encode(String json) {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            // The subtraction wraps in byte arithmetic: '{' (123) becomes 80, and 20 becomes -23,
            // which is 233 unsigned.
            data[i] = (byte) (data[i] - 43);
        }
        return data;
    }

    @Override
    public void close() {
        // Stops at once without waiting for open exchanges, then restores the previous default
        // factory.
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(previous);
    }
}
