// Stand-in for the app's backend (not the real server): a small local HTTP server (JDK only) that
// answers every host and fixed address the app calls, reached through the JVM's http proxy setting.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes a request by its path and its "type" parameter, whatever host it names. Areas register
 * their handlers with {@link #on}; handlers run one at a time on the server's thread.
 */
public final class StubServer {

    /** Every area's register(): a new area adds its line here. */
    private static void registerAreas() {
        ShellEndpoints.register();
    }

    private static final class Route {
        final String[] segments;
        final String type;
        final Handler handler;

        Route(String pathEnding, String type, Handler handler) {
            this.segments = segments(pathEnding);
            this.type = type;
            this.handler = handler;
        }

        boolean matches(String[] path, String requestType) {
            if (type != null && !type.equals(requestType) || segments.length > path.length) {
                return false;
            }
            for (int i = 1; i <= segments.length; i++) {
                String s = segments[segments.length - i];
                if (!s.equals("*") && !s.equals(path[path.length - i])) {
                    return false;
                }
            }
            return true;
        }

        int weight() {
            return segments.length * 2 + (type != null ? 1 : 0);
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;

    static {
        registerAreas();
    }

    private StubServer() {
    }

    /**
     * Serves pathEnding (the last path segment or segments, e.g. "FlfgServlet", "knowledge/insertComments.do",
     * "upload/*" with "*" for any one segment) for the given type parameter (null: any type).
     * The route with the most segments wins, then the one with a type; the same pair again replaces it.
     */
    public static synchronized void on(String pathEnding, String type, Handler handler) {
        Route route = new Route(pathEnding, type, handler);
        for (int i = 0; i < ROUTES.size(); i++) {
            Route old = ROUTES.get(i);
            if (String.join("/", old.segments).equals(String.join("/", route.segments))
                    && (type == null ? old.type == null : type.equals(old.type))) {
                ROUTES.set(i, route);
                return;
            }
        }
        ROUTES.add(route);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server listening on 127.0.0.1:" + port);
    }

    /**
     * Starts the server once (per class loader) on a free loopback port and points the JVM's http
     * proxy at it, on every call, so that each http:// request of the app reaches it with its URL unchanged.
     */
    public static synchronized int ensureStarted() {
        if (server == null) {
            final IOException[] failure = new IOException[1];
            // Started from a daemon thread, whose threads the server's own inherit: they never keep a run alive.
            Thread starter = new Thread(() -> {
                try {
                    start(0);
                } catch (IOException e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure[0] != null) {
                throw new UncheckedIOException(failure[0]);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Empty, not unset: unset means "localhost|127.*|..." bypass the proxy.
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    private static int start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.createContext("/", StubServer::serve);
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    private static String[] segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }

    private static synchronized Handler find(Request r) {
        String[] path = segments(r.path());
        Route best = null;
        for (Route route : ROUTES) {
            if (route.matches(path, r.param("type")) && (best == null || route.weight() > best.weight())) {
                best = route;
            }
        }
        return best == null ? null : best.handler;
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex);
            Handler handler = find(r);
            if (handler == null) {
                reply = Reply.text(404, "Not served by the stand-in: " + r.path() + " type=" + r.param("type"));
                System.err.println("[stub] 404 " + r.method() + " " + ex.getRequestURI());
            } else {
                reply = Reply.of(handler.handle(r));
            }
        } catch (Exception e) {
            reply = Reply.text(500, "Stand-in error: " + e);
            System.err.println("[stub] 500 " + ex.getRequestURI());
            e.printStackTrace();
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            ex.close();
        }
    }
}
