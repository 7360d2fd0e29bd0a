/*
 * A test creates one instance and chains answer() calls. It lets the app run, reads results back
 * with request(), and stops the server in @After. The handler runs on the HTTP server's threads
 * while the test thread reads, hence the concurrent map and the copy-on-write list. waitFor and
 * waitForDialog are static because they drive Robolectric's main looper, not the server, so queued
 * callbacks from finished requests can run.
 */
package com.bramerex.xchange;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The tests' Exchange service: a local HTTP server on 127.0.0.1 that answers each endpoint with
 * the JSON a test gives it, keeps every request, and points xchange.baseUrl at itself.
 */
public class TestServer {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Each request as "endpoint?query body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TestServer() throws IOException {
        // Port 0 makes the system pick a free port, so tests never collide on a fixed one. Backlog
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Exchange/", exchange -> {
            // For example, /Exchange/LoginService.php gives LoginService.php. The query is kept
            // raw, so escapes such as %40 are recorded exactly as sent.
            String endpoint = exchange.getRequestURI().getPath().substring("/Exchange/".length());
            String query = exchange.getRequestURI().getRawQuery();
            // Recorded before answering, so a request counts even for an endpoint with no answer
            // set.
            requests.add(endpoint + (query == null ? "" : "?" + query) + " " + read(exchange.getRequestBody()));
            // An endpoint with no answer gets status 102 with the message 'unknown', the same
            // shape as a refused request.
            byte[] out = answers.getOrDefault(endpoint, "{\"status\":102,\"message\":\"unknown\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the UTF-8 byte count, not the character count, so non-ASCII answers
            // are not cut short.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // Set only once the server is listening. A later TestServer overwrites this with its own
        // port.
        System.setProperty("xchange.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/Exchange/");
    }

    /** Sets an endpoint's answer; single quotes in json stand for double quotes. */
    public TestServer answer(String endpoint, String json) {
        // Every single quote becomes a double quote, so an answer cannot contain a literal
        // apostrophe.
        answers.put(endpoint, json.replace('\'', '"'));
        return this;
    }

    /** The first request that starts with the endpoint; fails when none comes. */
    public String request(String endpoint) {
        // Matching is by prefix, so passing 'endpoint?query' waits for that exact query. When no
        // request matches, the test fails through waitFor's assertion.
        waitFor(() -> find(endpoint) != null);
        return find(endpoint);
    }

    private String find(String endpoint) {
        for (String request : requests)
            if (request.startsWith(endpoint))
                return request;
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // Each round advances the main looper's clock by 50 ms so posted callbacks run. It then
        // sleeps 10 ms so the network threads can progress. 500 rounds set the limit.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for a dialog whose message starts with the given text. */
    public static void waitForDialog(String message) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing message into "null", so startsWith never throws. Only
            // the latest dialog is examined, so an earlier matching one does not count.
            return dialog != null && String.valueOf(shadowOf(dialog).getMessage()).startsWith(message);
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Loops until read returns -1 or 0, collecting the whole body; a GET yields an empty
        // string.
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }
}
