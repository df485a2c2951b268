// Stand-in for the app's backend (not the real server): the tiny JSON writer of the local stand-in server.
package server;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON object or array under construction: {@code Json.obj("msg", "success", "objs", Json.arr(1, 2))}.
 * Values may be null, String, Number, Boolean, Json, Map, Iterable or arrays, nested freely.
 */
public final class Json {
    private final Map<String, Object> map;
    private final List<Object> list;

    private Json(Map<String, Object> map, List<Object> list) {
        this.map = map;
        this.list = list;
    }

    /** An object from alternating keys and values. */
    public static Json obj(Object... keysAndValues) {
        Json json = new Json(new LinkedHashMap<String, Object>(), null);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            json.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return json;
    }

    public static Json arr(Object... items) {
        Json json = new Json(null, new ArrayList<Object>());
        for (Object item : items) {
            json.add(item);
        }
        return json;
    }

    public static Json list(Iterable<?> items) {
        Json json = arr();
        for (Object item : items) {
            json.add(item);
        }
        return json;
    }

    public Json put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Json add(Object value) {
        list.add(value);
        return this;
    }

    @Override
    public String toString() {
        return write(this);
    }

    public static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Json) {
            Json json = (Json) v;
            write(sb, json.map != null ? json.map : json.list);
        } else if (v == null) {
            sb.append("null");
        } else if (v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            sb.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : v.toString());
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Iterable || v.getClass().isArray()) {
            sb.append('[');
            List<Object> items = new ArrayList<>();
            if (v instanceof Iterable) {
                for (Object o : (Iterable<?>) v) {
                    items.add(o);
                }
            } else {
                for (int i = 0; i < Array.getLength(v); i++) {
                    items.add(Array.get(v, i));
                }
            }
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                write(sb, items.get(i));
            }
            sb.append(']');
        } else {
            quote(sb, v.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
