// Stand-in for the app's backend (not the real server): one request to the local stand-in server.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Method, path (of the absolute URL the proxy form sends), parameters from the query, a urlencoded
 * form body or the text parts of a multipart body, and the multipart file parts.
 * Query and form values are URL-decoded once, as HTTP does; multipart text parts are taken as they
 * are. Values the app URL-encodes twice (keywords, user and file names) are read with {@link #param2}.
 */
public final class Request {

    /** One file part of a multipart/form-data body. */
    public static final class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final String host;
    private final byte[] body;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();

    /** target: the request line's URL as sent, absolute (proxy form) or a bare path, raw bytes as Latin-1. */
    Request(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        String host = headers.get("Host");
        int scheme = target.indexOf("://");
        if (scheme > 0 && target.substring(0, scheme).matches("[A-Za-z]+")) {
            String rest = target.substring(scheme + 3);
            int end = 0;
            while (end < rest.length() && rest.charAt(end) != '/' && rest.charAt(end) != '?') {
                end++;
            }
            host = rest.substring(0, end);
            target = rest.substring(end);
        }
        this.host = host;
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        path = rawPath.isEmpty() ? "/" : decode(rawPath.replace("+", "%2B"));
        addForm(q < 0 ? null : target.substring(q + 1));
        this.body = body;
        String type = headers.get("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("multipart/form-data")) {
            addMultipart(type);
        } else if (body.length > 0 && (type == null || lower.startsWith("application/x-www-form-urlencoded"))) {
            addForm(new String(body, StandardCharsets.ISO_8859_1));
        }
    }

    public String method() {
        return method;
    }

    /** The path alone, e.g. "/mobile_server/FlfgServlet", whatever host the app named. */
    public String path() {
        return path;
    }

    /** The host and port the app named, e.g. "server.example:11888", to build absolute links on it. */
    public String host() {
        return host;
    }

    public byte[] body() {
        return body;
    }

    /** The first value of the parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(0);
    }

    public String param(String name, String def) {
        String value = param(name);
        return value == null ? def : value;
    }

    /** Every value of a repeated parameter. */
    public List<String> params(String name) {
        List<String> values = params.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** The value decoded once more: for the values the app URL-encodes twice (keywords, user and file names). */
    public String param2(String name) {
        return decode(param(name));
    }

    /** The parameter as an int; def when it is missing or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public List<FilePart> files() {
        return files;
    }

    /** The first file part of that name, or null. */
    public FilePart file(String name) {
        for (FilePart f : files) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    /**
     * One level of URL decoding: '+' is a space, %XX a byte, other characters stand for themselves
     * (raw bytes that came through as Latin-1 characters are put back); the bytes are read as UTF-8.
     */
    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && hex(s, i + 1) >= 0 && hex(s, i + 2) >= 0) {
                out.write(hex(s, i + 1) * 16 + hex(s, i + 2));
                i += 2;
            } else if (c < 256) {
                out.write(c);
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += Character.charCount(cp) - 1;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(String s, int i) {
        return i < s.length() ? Character.digit(s.charAt(i), 16) : -1;
    }

    private void add(String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            params.put(name, values);
        }
        values.add(value);
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]*)\"|([^;\\s]+))");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    private void addMultipart(String type) {
        Matcher m = BOUNDARY.matcher(type);
        if (!m.find()) {
            return;
        }
        byte[] delimiter = ("--" + (m.group(1) != null ? m.group(1) : m.group(2))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = dispositionParam(head, "name");
            String fileName = dispositionParam(head, "filename");
            if (fileName != null) {
                Matcher ct = CONTENT_TYPE.matcher(head);
                files.add(new FilePart(name, fileName, ct.find() ? ct.group(1) : null, content));
            } else if (name != null) {
                add(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String dispositionParam(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(head);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
