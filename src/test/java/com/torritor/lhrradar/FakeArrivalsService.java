/*
 * Starts an HTTP server on localhost at a free port for the tests. It answers every path with
 * status 200 and the current mReply as the body, and counts the requests it gets. The JVM's
 * http.proxyHost and http.proxyPort are pointed at it, so plain HTTP requests in this process
 * reach it. Those properties are global, so only one instance should be open at a time, and close
 * clears them again.
 */
package com.torritor.lhrradar;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** A small arrivals service on this machine for the tests; the JVM's proxy setting leads the app's URL here. */
public class FakeArrivalsService implements AutoCloseable {

    /**
     * Volatile because tests change the reply while the server's own thread reads it for each
     * request.
     */
    public volatile String mReply;
    public final AtomicInteger mRequests = new AtomicInteger();
    private final HttpServer mServer;

    public FakeArrivalsService(String reply) throws IOException {
        mReply = reply;
        // Port 0 lets the system choose a free port, and the chosen port is read back after start.
        mServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        mServer.createContext("/", exchange -> {
            mRequests.incrementAndGet();
            final byte[] body = mReply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer to send no body at all, which is how an empty reply
            // goes out; a length of 0 would instead mean chunked output.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // Set after start, since the real port is only known once the server is bound.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    @Override
    public void close() {
        mServer.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
