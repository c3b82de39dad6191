// Stand-in for the vendor's cross-promotion ad server (http://api.vendor.example/apps/index.php),
// which can't be reached here. It answers the app's form POST with one app from apps.txt (or the
// list file given) that is not the asking package, and serves that app's image, one placeholder
// PNG. Start it with: java stubs/promo/PromoServer.java [port] [list file]; the app reaches it
// through the JVM's http.proxyHost and http.proxyPort settings (see README).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class PromoServer {
    static final Path DIR = Path.of("stubs/promo");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path list = args.length > 1 ? Path.of(args[1]) : DIR.resolve("apps.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apps/index.php", exchange -> answer(exchange, list));
        server.createContext("/apps/img/", exchange -> send(exchange, "image/png", Files.readAllBytes(DIR.resolve("app.png"))));
        server.start();
        System.out.println("Promo stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    static void answer(HttpExchange exchange, Path list) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String json = "{\"stat\":\"0\"}";
        if ("POST".equals(exchange.getRequestMethod()) && form.containsKey("forum") && form.containsKey("AuthKey")
                && form.containsKey("package")) {
            for (String line : Files.readAllLines(list)) {
                String[] app = line.split(",", 2);
                if (app.length == 2 && !line.startsWith("#") && !app[0].equals(form.get("package"))) {
                    String image = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/apps/img/" + app[0] + ".png";
                    json = "{\"stat\":\"1\",\"appId\":\"" + app[0] + "\",\"appName\":\"" + app[1]
                            + "\",\"appImage\":\"" + image + "\"}";
                    break;
                }
            }
        }
        send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
