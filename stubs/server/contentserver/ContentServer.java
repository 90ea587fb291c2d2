// Stand-in for the app's content server: serves the category and recent
// JSON files from stubs/server/data/ and generated solid-colour JPEGs.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class ContentServer {
    private static final String PREFIX = "/v_apps/CricketerPhotos/";

    private final HttpServer server;
    private final ExecutorService executor;

    private ContentServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    public static ContentServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        ContentServer cs = new ContentServer(server, executor);
        server.createContext("/", cs::handle);
        server.setExecutor(executor);
        server.start();
        return cs;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type;
            if (path.equals(PREFIX + "category.json") || path.equals(PREFIX + "recent.json")) {
                String name = path.substring(PREFIX.length());
                String json = Files.readString(Path.of("stubs/server/data", name), StandardCharsets.UTF_8);
                body = json.replace("{{BASE}}", baseUrl()).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if ((path.endsWith(".jpeg") || path.endsWith(".jpg")) && !path.endsWith("/0.jpeg")) {
                // Any photo but number 0: photos are numbered from 1.
                BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
                // The picture is a generated 120×160 block of one colour, where a photo server
                // would send a photo. The hue comes from the path's hash, so the same URL always
                // gives the same colour, and different photos usually differ.
                float hue = Math.floorMod(path.hashCode(), 360) / 360f;
                int rgb = Color.HSBtoRGB(hue, 0.75f, 0.85f);
                for (int y = 0; y < 160; y++) {
                    for (int x = 0; x < 120; x++) {
                        img.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "jpeg", out);
                body = out.toByteArray();
                type = "image/jpeg";
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        try {
            ContentServer cs = start(port);
            System.out.println("Content server serving on " + cs.baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
