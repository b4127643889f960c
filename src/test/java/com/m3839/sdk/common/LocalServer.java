/*
 * Runs a JDK HttpServer on a free loopback port and lets the common-library tests send every API
 * host of GlobalManager to it. The handler adds each path to hits before it answers. install
 * builds an IApiConfig that returns one shared EnvConfig for every host getter. Whatever host the
 * code under test asks for, it therefore gets the current and alternate pair passed in.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.env.EnvConfig;
import com.m3839.sdk.common.env.IApiConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * HTTP server on 127.0.0.1 for the common library's tests: records each request and echoes it
 * ("METHOD query header content-type|body"); paths under /bad/ answer 500, /file.bin a file.
 */
final class LocalServer {
    static final byte[] FILE = "file-content-0123456789".getBytes(StandardCharsets.UTF_8);
    /**
     * CopyOnWriteArrayList because the server's thread adds to it while test threads read and
     * clear it.
     */
    final List<String> hits = new CopyOnWriteArrayList<>();
    final HttpServer server;
    final String host;

    LocalServer() throws IOException {
        // Port 0 lets the system choose a free port, and host is built afterwards from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The body is read in full before answering, even for a GET where it is empty.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            hits.add(path);
            byte[] out = path.equals("/file.bin") ? FILE : (ex.getRequestMethod() + " " + ex.getRequestURI().getQuery()
                    + " " + ex.getRequestHeaders().getFirst("X-Test") + " " + ex.getRequestHeaders().getFirst("Content-Type")
                    + "|" + body).getBytes(StandardCharsets.UTF_8);
            // The length is known in advance, so a fixed Content-Length is sent; /bad/ paths still
            // carry the echo, but with status 500.
            ex.sendResponseHeaders(path.startsWith("/bad/") ? 500 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /** Installs an IApiConfig whose every host is the given one (and alternate). */
    static void install(String current, String alternate) {
        final EnvConfig env = new EnvConfig();
        env.currentHost = current;
        env.alternateHost = alternate;
        GlobalManager.getInstance().setApiConfig(new IApiConfig() {
            public EnvConfig apiAntiHost() { return env; }
            public EnvConfig apiHykbAntiHost() { return env; }
            public EnvConfig apiHykbDLCHost() { return env; }
            public EnvConfig apiHykbH5Host() { return env; }
            public EnvConfig apiHykbHost() { return env; }
            public EnvConfig apiSDK3839Host() { return env; }
            public EnvConfig apiSDKArchiveHost() { return env; }
            public EnvConfig apiSDKIMHost() { return env; }
            // The web URLs are the current host alone.
            public String webLoginUrl() { return current; }
            public String webRealNameUrl() { return current; }
        });
    }
}
