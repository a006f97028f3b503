// STAND-IN for the apps-list server that can't be had (MainActivity.AppsListTask's appsListUrl).
// It answers every POST with the JSON of the list file it is given ({"apps":[{package, appTitle,
// description, url, urltype}]}) and every GET with the file of that name next to the list (icons).
// Start: java -cp target/classes appslist.AppsListServer <port> <apps.json>
// then run the program with -DappsListUrl=http://127.0.0.1:<port>/getAppsList.php
package appslist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AppsListServer {

    /** Serves the list on the loopback address; port 0 picks a free one. */
    public static HttpServer start(int port, final File list) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = "POST".equals(exchange.getRequestMethod()) ? list
                    : new File(list.getParentFile(), new File(exchange.getRequestURI().getPath()).getName());
            answer(exchange, file);
        });
        server.start();
        return server;
    }

    public static void answer(HttpExchange exchange, File file) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        // An icon goes as a plain byte stream: the app reads it with URL.getContent() as an InputStream.
        exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("apps list stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/getAppsList.php");
    }
}
