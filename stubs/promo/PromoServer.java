/*
 * Small replacement for the promo server behind HomeActivity's frontLinkUrl and staticLinkUrl,
 * which can't be had here. It answers a form POST that carries the field packagename, on
 * /front/frontlink.php and /static/staticlink.php, with {"data":CATALOG}, where CATALOG is the
 * catalog file it was started with: a JSON array of {"AppName","PkgName","AppIcon"} objects, read
 * anew for each request. Anything else gets 400. It listens on 127.0.0.1 only.
 *
 * Run: java -cp target/classes promo.PromoServer CATALOG.json PORT
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class PromoServer {
    private final HttpServer server;

    /** Starts serving catalog on port (0 picks a free one). */
    public PromoServer(File catalog, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpHandler handler = exchange -> answer(exchange, catalog);
        server.createContext("/front/frontlink.php", handler);
        server.createContext("/static/staticlink.php", handler);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File catalog) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean asked = "POST".equals(exchange.getRequestMethod()) && hasField(form, "packagename");
        String body = asked ? "{\"data\":" + Files.readString(catalog.toPath()) + "}"
                : "expected a POST with the field packagename";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", asked ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(asked ? 200 : 400, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static boolean hasField(String form, String name) {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=") && pair.length() > name.length() + 1) {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) throws IOException {
        PromoServer server = new PromoServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("promo server on http://127.0.0.1:" + server.port());
    }
}
