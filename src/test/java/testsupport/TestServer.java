package testsupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The app's servers, played on this machine: one HTTP server for the whole test run, which the app
 * reaches as its proxy (http.proxyHost/http.proxyPort), whatever host a request names. A request is
 * answered by the route named after its `_mt` parameter (the app's method name), or else after its
 * URL path; an unknown one gets 404. Every request is recorded.
 */
public final class TestServer {
    /** A recorded request: method, the full URL the app asked for, and the body. */
    public static final class Request {
        public final String method;
        public final String url;
        public final String body;

        Request(String method, String url, String body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }

        /** A query or form parameter, decoded; null when absent. */
        public String param(String name) {
            String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : "";
            for (String part : (query + "&" + body).split("&")) {
                int eq = part.indexOf('=');
                try {
                    if (eq > 0 && URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                        return URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
                    }
                } catch (IllegalArgumentException notFormEncoded) {
                    // a body that is not form-encoded (JSON, an upload): no parameter in this part
                }
            }
            return null;
        }
    }

    private static final int DROP = -1;
    private static HttpServer server;
    private static final Map<String, Object[]> routes = new ConcurrentHashMap<>();
    public static final List<Request> requests = new CopyOnWriteArrayList<>();

    private TestServer() {
    }

    /** Starts the server once and points the app's HTTP layer at it; forgets earlier routes. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", TestServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        routes.clear();
        requests.clear();
    }

    /** Answers requests for `route` (an `_mt` name or a path) with this status and body. */
    public static void respond(String route, int status, String body) {
        routes.put(route, new Object[] {status, body});
    }

    /** Answers with 200 and the text of a file under src/test/resources. */
    public static void respondWithResource(String route, String resource) throws IOException {
        try (InputStream in = TestServer.class.getClassLoader().getResourceAsStream(resource)) {
            respond(route, 200, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Answers with 200 and the stand-in server's data file for a route (stubs/server/data/ROUTE.json,
     * an `_mt` name or a path without its leading slash), as the start command's server does.
     */
    public static void respondWithStub(String route) throws IOException {
        String file = route.startsWith("/") ? route.substring(1) : route;
        respond(route, 200, new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data", file + ".json")), StandardCharsets.UTF_8));
    }

    /** Closes the connection of requests for `route` without an answer: a transport failure. */
    public static void drop(String route) {
        routes.put(route, new Object[] {DROP, ""});
    }

    /** The recorded requests for a route. */
    public static List<Request> requestsFor(String route) {
        List<Request> found = new CopyOnWriteArrayList<>();
        for (Request r : requests) {
            if (route.equals(r.param("_mt")) || r.url.replaceFirst("^https?://[^/]+", "").split("\\?")[0].equals(route)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads); fails after 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; requests seen: " + describe());
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static String describe() {
        StringBuilder sb = new StringBuilder();
        for (Request r : requests) {
            sb.append('\n').append(r.method).append(' ').append(r.url).append(' ').append(r.body);
        }
        return sb.toString();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().toString();
        if (!url.startsWith("http")) {
            url = "http://" + exchange.getRequestHeaders().getFirst("Host") + url;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        Request request = new Request(exchange.getRequestMethod(), url, body.toString(StandardCharsets.UTF_8));
        requests.add(request);
        String mt = request.param("_mt");
        Object[] route = mt != null && routes.containsKey(mt) ? routes.get(mt)
                : routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            route = new Object[] {404, "{}"};
        }
        int status = (Integer) route[0];
        if (status == DROP) {
            exchange.close();
            return;
        }
        byte[] bytes = ((String) route[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
