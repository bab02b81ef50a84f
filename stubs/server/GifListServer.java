// Stand-in for the server of the app's online GIF list: serves GET /api/list-gif as [{"id","url","buy"}] from the *.gif files of a folder, and those files.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Run: {@code java stubs/server/GifListServer.java <folder> <port>}, then point the app's base URL at
 * {@code http://127.0.0.1:<port>/api/}. Each GIF is listed with its file name without ".gif" as id, a url on this
 * server and buy false (free); the list is read from the folder on every request.
 */
public final class GifListServer {
    private static final String LIST_PATH = "/api/list-gif";
    private static final String FILE_PATH = "/api/gif/";

    private final File folder;
    private final HttpServer http;

    private GifListServer(File folder, int port) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(LIST_PATH, this::list);
        http.createContext(FILE_PATH, this::file);
        http.start();
    }

    /** Serves the folder on 127.0.0.1 at the port (0 picks a free one, see {@link #getPort()}). */
    public static GifListServer start(File folder, int port) throws IOException {
        return new GifListServer(folder, port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(LIST_PATH)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + FILE_PATH;
        File[] gifs = folder.listFiles((dir, name) -> name.endsWith(".gif"));
        StringBuilder json = new StringBuilder("[");
        if (gifs != null) {
            Arrays.sort(gifs);
            for (File gif : gifs) {
                String name = gif.getName();
                String url = base + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"id\":").append(quote(name.substring(0, name.length() - 4)))
                        .append(",\"url\":").append(quote(url))
                        .append(",\"buy\":false}");
            }
        }
        send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILE_PATH.length());
        File gif = new File(folder, name);
        if (name.contains("/") || !name.endsWith(".gif") || !gif.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/gif", Files.readAllBytes(gif.toPath()));
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        GifListServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + server.getPort() + LIST_PATH);
    }
}
