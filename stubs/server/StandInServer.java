/*
 * Stand-in for the app's servers, which are not part of this project and can't be had: a plain HTTP
 * server on 127.0.0.1 that the app reaches as its proxy (http.proxyHost / http.proxyPort), whatever
 * host a request names. It rebuilds no back end: each request is answered from a data file under
 * stubs/server/data, one a route: the request's `_mt` parameter (the app's method name), or else its
 * URL path (data/<path>.json). Where an answer depends on the item asked for, a route keeps beside its
 * file a folder of files named by a parameter's value (data/<route>/<value>.json): a request that carries
 * such a value is answered from that file, any other from the route's own. A picture path gets a plain
 * placeholder image. A request with no file gets 404. Each request is printed on one line: method, host, route, parameters and the answer.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {
    private final HttpServer server;
    private final Path data;
    private final PrintStream log;
    /** Requests received and not yet answered. */
    public final AtomicInteger pending = new AtomicInteger();
    /** Requests received in all. */
    public final AtomicInteger received = new AtomicInteger();

    public StandInServer(Path data, PrintStream log) throws IOException {
        this.data = data;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    /** Starts serving and points this JVM's HTTP proxy at the server; returns the port. */
    public int start() {
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves data files from the folder given (default stubs/server/data) until the process ends. */
    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(Paths.get(args.length > 0 ? args[0] : "stubs/server/data"), System.out);
        System.out.println("stand-in server: proxy 127.0.0.1:" + s.start());
    }

    private void handle(HttpExchange exchange) throws IOException {
        received.incrementAndGet();
        pending.incrementAndGet();
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String form = body.toString(StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String params = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                params = params.isEmpty() ? form : form.isEmpty() ? params : params + "&" + form;
            }
            String mt = param(params, "_mt");
            String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
            Path file = mt != null ? data.resolve(mt + ".json") : null;
            Path byValue = file != null ? byValue(file, params) : null;
            if (byValue == null && (file == null || !Files.isRegularFile(file))) {
                file = data.resolve(path + ".json");
                byValue = byValue(file, params);
            }
            if (byValue != null) {
                file = byValue;
            }
            byte[] answer;
            String contentType = "application/json; charset=utf-8";
            int status = 200;
            if (path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$")) {
                answer = Files.readAllBytes(data.resolve("picture.png"));
                contentType = "image/png";
            } else if (!path.contains("..") && Files.isRegularFile(file)) {
                answer = Files.readAllBytes(file);
            } else {
                status = 404;
                answer = "{}".getBytes(StandardCharsets.UTF_8);
            }
            String shown = shown(params);
            log.println("[server] " + exchange.getRequestMethod() + " " + host + " " + (mt != null ? mt : "/" + path)
                    + (shown.isEmpty() ? "" : " " + shown) + (type != null && !type.startsWith("application/x-www")
                    ? " (" + type.split(";")[0] + ", " + form.length() + " bytes)" : "")
                    + " -> " + status + (status == 404 ? " no data file" : "")
                    + (byValue != null ? " " + data.relativize(byValue) : ""));
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            pending.decrementAndGet();
        }
    }

    /** The request's own parameters, decoded, without those every request carries. */
    private static String shown(String params) {
        StringBuilder sb = new StringBuilder();
        for (String part : params.split("&")) {
            String name = decode(part.split("=", 2)[0]);
            if (!part.isEmpty() && !COMMON.contains(name)) {
                sb.append(sb.length() == 0 ? "" : "&").append(decode(part));
            }
        }
        String text = sb.length() > 300 ? sb.substring(0, 300) + "..." : sb.toString();
        return text.chars().anyMatch(c -> c < 0x20 || c == 0xFFFD) ? "(" + params.length() + " bytes)" : text;
    }

    private static final java.util.Set<String> COMMON = java.util.Set.of("app", "appVersion", "os", "_mt", "sign",
            "model", "systemVersion", "appChannel", "openUDID");

    /** The file data/<route>/<value>.json for the first of the request's own parameter values that has one. */
    private static Path byValue(Path routeFile, String params) {
        String name = routeFile.getFileName().toString();
        Path folder = routeFile.resolveSibling(name.substring(0, name.length() - ".json".length()));
        for (String part : params.split("&")) {
            String[] pair = part.split("=", 2);
            String value = pair.length == 2 ? decode(pair[1]) : "";
            if (!COMMON.contains(decode(pair[0])) && value.matches("[\\w.@-]{1,64}") && !value.startsWith(".")
                    && Files.isRegularFile(folder.resolve(value + ".json"))) {
                return folder.resolve(value + ".json");
            }
        }
        return null;
    }

    private static String param(String params, String name) {
        for (String part : params.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && decode(part.substring(0, eq)).equals(name)) {
                return decode(part.substring(eq + 1));
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notEncoded) {
            return s;
        }
    }
}
