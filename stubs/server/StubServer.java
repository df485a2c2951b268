// Stand-in for the app's backend (not the real server): a small local HTTP server (JDK only) that
// answers every host and fixed address the app calls, reached through the JVM's http proxy setting.
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes a request by its path and its "type" parameter, whatever host it names. Areas register
 * their handlers with {@link #on}; handlers run one at a time.
 */
public final class StubServer {

    /** Every area's register(): a new area adds its line here. */
    private static void registerAreas() {
        ShellEndpoints.register();
        JudgeEndpoints.register();
        AccountEndpoints.register();
        InstrumentContractEndpoints.register();
        LawEndpoints.register();
        ExamEndpoints.register();
        CollectEndpoints.register();
        ToolEndpoints.register();
        RuleEndpoints.register();
        BookBaseEndpoints.register();
        KnowledgeEndpoints.register();
        BookMineEndpoints.register();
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
    private static ServerSocket socket;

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
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, false);
        System.out.println("Stand-in server listening on 127.0.0.1:" + port);
    }

    /**
     * Starts the server once (per class loader) on a free loopback port, its threads daemons, and points
     * the JVM's http proxy at it on every call, so that each http:// request of the app reaches it with
     * its URL unchanged.
     */
    public static synchronized int ensureStarted() {
        if (socket == null) {
            try {
                start(0, true);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        int port = socket.getLocalPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Empty, not unset: unset means "localhost|127.*|..." bypass the proxy.
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    /*
     * A plain socket loop, one connection per request, rather than com.sun.net.httpserver: the JDK
     * client sends raw UTF-8 bytes and spaces of unencoded values in the request line (e.g. type=宪法),
     * which com.sun.net.httpserver rejects with 400 before any handler runs.
     */
    private static int start(int port, boolean daemon) throws IOException {
        final ServerSocket listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        socket = listener;
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    final Socket connection = listener.accept();
                    Thread worker = new Thread(() -> serve(connection), "stub-server-request");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server");
        acceptor.setDaemon(daemon);
        acceptor.start();
        return listener.getLocalPort();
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

    private static void serve(Socket connection) {
        try (Socket c = connection) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            String line = readLine(in);
            int first = line == null ? -1 : line.indexOf(' ');
            if (first < 0) {
                return;
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            // The URL lies between the first and the last space: raw spaces of unencoded values stay in it.
            int last = line.lastIndexOf(' ');
            String method = line.substring(0, first);
            String target = last > first ? line.substring(first + 1, last) : line.substring(first + 1);
            Reply reply = answer(new Request(method, target, headers, body), line);
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status)
                    .append(reply.status == 200 ? " OK" : reply.status == 404 ? " Not Found" : " Error").append("\r\n");
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("Content-Type", reply.contentType);
            fields.put("Cache-Control", "no-store");
            fields.putAll(reply.headers);
            fields.put("Content-Length", String.valueOf(reply.body.length));
            fields.put("Connection", "close");
            for (Map.Entry<String, String> h : fields.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(method)) {
                out.write(reply.body);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP
        }
    }

    private static Reply answer(Request r, String requestLine) {
        try {
            Handler handler = find(r);
            if (handler != null) {
                synchronized (StubServer.class) {
                    return Reply.of(handler.handle(r));
                }
            }
            System.err.println("[stub] 404 " + requestLine);
            return Reply.text(404, "Not served by the stand-in: " + r.path() + " type=" + r.param("type"));
        } catch (Exception e) {
            System.err.println("[stub] 500 " + requestLine);
            e.printStackTrace();
            return Reply.text(500, "Stand-in error: " + e);
        }
    }

    /** A line up to LF without its CR, its bytes as Latin-1 characters; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            sb.append((char) b);
        }
        if (b < 0 && sb.length() == 0) {
            return null;
        }
        int end = sb.length() > 0 && sb.charAt(sb.length() - 1) == '\r' ? sb.length() - 1 : sb.length();
        return sb.substring(0, end);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                copy(in, body, size);
                readLine(in);
            }
            String trailer;
            do {
                trailer = readLine(in);
            } while (trailer != null && !trailer.isEmpty());
        } else if (headers.containsKey("Content-Length")) {
            copy(in, body, Integer.parseInt(headers.get("Content-Length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int length) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; length > 0 && (n = in.read(buffer, 0, Math.min(buffer.length, length))) > 0; length -= n) {
            out.write(buffer, 0, n);
        }
    }
}
