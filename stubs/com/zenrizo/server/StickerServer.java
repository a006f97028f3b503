// Stand-in for the sticker server (api.zenrizo.com), which can't be had here. It answers the calls
// ZenrizoService makes (/v1/stickers/search|trending, /v1/gifs/search|trending) from a folder of
// small images, which it also serves under /stickers/<file>.
//   Start: java stubs/com/zenrizo/server/StickerServer.java [port] [folder]
//   (defaults 8765 and stubs/com/zenrizo/server/stickers), then run the app with
//   -Dzenrizo.base.url=http://127.0.0.1:<port>
// search?q=love lists the images whose file name contains "love"; trending lists them all; both
// page by offset/limit, and a page past the end has an empty "data".
package com.zenrizo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StickerServer {

    private final File folder;
    private HttpServer server;

    public StickerServer(File folder) {
        this.folder = folder;
    }

    /** Listens on the loopback address; port 0 picks a free one. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::answerList);
        server.createContext("/stickers/", this::answerImage);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answerList(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String type = path.startsWith("/v1/gifs/") ? "gif" : "sticker";
        String keyword = path.endsWith("/search") ? query.getOrDefault("q", "") : "";
        int limit = Integer.parseInt(query.getOrDefault("limit", "25"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        if (!path.endsWith("/search") && !path.endsWith("/trending")) {
            send(exchange, 404, "application/json", "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<File> matches = new ArrayList<>();
        for (File file : images()) {
            if (file.getName().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                matches.add(file);
            }
        }
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = offset; i < Math.min(matches.size(), offset + limit); i++) {
            File file = matches.get(i);
            int[] size = imageSize(file);
            String name = file.getName();
            String details = String.format(Locale.ROOT, "{\"url\":\"%s/stickers/%s\",\"width\":%d,\"height\":%d,\"size\":%d}",
                    baseUrl(), name, size[0], size[1], file.length());
            if (i > offset) {
                json.append(',');
            }
            json.append("{\"id\":\"").append(name.substring(0, name.lastIndexOf('.'))).append("\",\"type\":\"")
                    .append(type).append("\",\"images\":{\"fixed_height\":").append(details)
                    .append(",\"size_400\":").append(details).append("}}");
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void answerImage(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, file.getName().endsWith(".gif") ? "image/gif" : "image/png", Files.readAllBytes(file.toPath()));
    }

    private List<File> images() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png") || name.endsWith(".gif"));
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    /** Width and height from a PNG (IHDR) or GIF (logical screen) header. */
    private static int[] imageSize(File file) throws IOException {
        byte[] b = Files.readAllBytes(file.toPath());
        if (b.length >= 24 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{readInt(b, 16), readInt(b, 20)};
        }
        return new int[]{(b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8};
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "stubs/com/zenrizo/server/stickers");
        System.out.println("Sticker server stand-in at " + new StickerServer(folder).start(port));
    }
}
