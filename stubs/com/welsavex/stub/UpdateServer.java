// Stand-in for the app's update server (not reachable from here): a tiny HTTP server on 127.0.0.1
// that answers GET /latest with the newest version it was started with, as JSON.
// Start: java -cp target/classes com.welsavex.stub.UpdateServer [port=8765] [versionCode=2] [versionName=1.1]
package com.welsavex.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateServer {
    public final HttpServer server;

    public UpdateServer(int port, long versionCode, String versionName) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/latest", exchange -> {
            int boundPort = server.getAddress().getPort();
            String json = "{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName
                    + "\",\"url\":\"http://127.0.0.1:" + boundPort + "/app.apk\"}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address the app's update_server_url (or -Dupdate.server) should name. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/latest";
    }

    public static void main(String[] args) throws IOException {
        UpdateServer updateServer = new UpdateServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? Long.parseLong(args[1]) : 2L, args.length > 2 ? args[2] : "1.1");
        System.out.println("update server at " + updateServer.url());
    }
}
