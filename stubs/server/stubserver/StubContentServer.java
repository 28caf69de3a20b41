// Stand-in for the app's content server (api.example and sticker-host.example), which can't be had
// here. The JVM settings http.proxyHost/http.proxyPort send the app's plain-http requests to it.
// Each ".../api sitker/<name>/.../api.php" answers {"posts":[{"message": ...}, ...]}, one entry per
// image file in <content>/<name>/: for Shimmer the Base64 of the file, for an emoji name the http
// URL of the file on the same host, which it then serves under /stickers/<name>/<file>.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class StubContentServer {
    private final File content;
    private final HttpServer server;

    public StubContentServer(int port, File content) throws IOException {
        this.content = content;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The image files of one content folder, sorted by name.
     */
    public List<File> files(String name) {
        File[] files = new File(content, name).listFiles(File::isFile);
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /**
     * The messages api.php answers for a content folder.
     */
    public List<String> messages(String name, String host) throws IOException {
        List<String> messages = new ArrayList<>();
        for (File file : files(name)) {
            messages.add(name.equals("Shimmer")
                    ? Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()))
                    : "http://" + host + "/stickers/" + name + "/" + file.getName());
        }
        return messages;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String[] parts = path.split("/");
        byte[] body = null;
        String type = "application/json";
        if (path.startsWith("/stickers/") && parts.length == 4) {
            File file = new File(new File(content, parts[2]), parts[3]);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = "image/png";
            }
        } else if (path.endsWith("/api.php") && path.contains("/api sitker/")) {
            String name = path.substring(path.indexOf("/api sitker/") + 12).split("/")[0];
            StringBuilder json = new StringBuilder("{\"posts\":[");
            List<String> messages = messages(name, host);
            for (int i = 0; i < messages.size(); i++) {
                json.append(i == 0 ? "" : ",").append("{\"message\":\"").append(messages.get(i)).append("\"}");
            }
            body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
