package com.cyvolin.wm.microscope;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves stubs/homestatic, the stand-in for the Home lists' server, on 127.0.0.1 at the port
 * that its icon URLs name, and points JVRHelper's two list settings at it.
 */
final class HomeStaticServer {
    static final int PORT = 18089;
    static final String BASE = "http://127.0.0.1:" + PORT + "/";

    final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    HomeStaticServer() throws IOException {
        Path folder = Paths.get("stubs/homestatic");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // substring(1) drops the leading slash, so a request for /README.md resolves to
            // stubs/homestatic/README.md relative to the working directory.
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            if (!Files.isRegularFile(file)) {
                // A missing file or a folder gets a 404, and the length -1 means no body is sent.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        JVRHelper.home_static_left_url = BASE + "home_static_left24.php";
        JVRHelper.home_static_right_url = BASE + "home_static_right24.php";
    }

    void stop() {
        // A delay of 0 stops the server at once, freeing the fixed port for the next test's
        // server.
        server.stop(0);
    }
}
