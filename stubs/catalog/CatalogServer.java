package catalog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the more-apps catalog server (not reachable here): on this machine it answers
 * GET /smart_mobile_aadhar_app_exit_1/&lt;id&gt; with {"data":[...]}, the apps listed in
 * stubs/catalog/catalog.json. Run from the project's root: java -cp target/classes catalog.CatalogServer 8080
 */
public class CatalogServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/smart_mobile_aadhar_app_exit_1/", exchange -> {
            byte[] body = ("{\"data\":" + new String(Files.readAllBytes(Paths.get("stubs/catalog/catalog.json")),
                    StandardCharsets.UTF_8) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
