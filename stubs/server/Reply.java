// Stand-in for the app's backend (not the real server): an answer of the local stand-in server.
package server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Status, content type, body and extra headers of one answer ("Cache-Control: no-store" is always added). */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static Reply text(int status, String text) {
        String type = text.trim().startsWith("<") ? "text/html" : "text/plain";
        return new Reply(status, type + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** What a {@link Handler} returned, as an answer with status 200. */
    static Reply of(Object value) {
        if (value instanceof Reply) {
            return (Reply) value;
        }
        if (value == null || value instanceof String) {
            return text(200, value == null ? "" : (String) value);
        }
        return new Reply(200, "application/json;charset=UTF-8",
                Json.write(value).getBytes(StandardCharsets.UTF_8));
    }
}
