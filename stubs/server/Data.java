// Stand-in for the app's backend (not the real server): reads the stand-in server's own small data files.
package server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Data files under the folder named by the system property "stub.data" (default "stubs/server/data",
 * relative to the working directory). Format: UTF-8, tab-separated, a header row of column names,
 * then one record per line; in a value "\t", "\n" and "\\" stand for a tab, a line break and a
 * backslash. Blank lines are skipped; a short line leaves its last columns "".
 * Each call reads the file afresh and returns a new list, which the caller may change.
 */
public final class Data {
    private Data() {
    }

    public static File dir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    public static List<Map<String, String>> load(String file) {
        List<String> lines;
        try {
            lines = Files.readAllLines(new File(dir(), file).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        if (lines.isEmpty()) {
            return rows;
        }
        String[] columns = lines.get(0).replace("\uFEFF", "").split("\t", -1);
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], i < cells.length ? unescape(cells[i]) : "");
            }
            rows.add(row);
        }
        return rows;
    }

    /** A two-column file (key, value) as a map. */
    public static Map<String, String> settings(String file) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map<String, String> row : load(file)) {
            List<String> cells = new ArrayList<>(row.values());
            map.put(cells.get(0), cells.size() > 1 ? cells.get(1) : "");
        }
        return map;
    }

    public static List<Map<String, String>> where(List<Map<String, String>> rows, Predicate<Map<String, String>> test) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The rows whose column equals the value. */
    public static List<Map<String, String>> where(List<Map<String, String>> rows, final String column, final String value) {
        return where(rows, row -> value != null && value.equals(row.get(column)));
    }

    /** The rows where one of the columns contains the keyword; all rows for a null or blank keyword. */
    public static List<Map<String, String>> search(List<Map<String, String>> rows, final String keyword, final String... columns) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return new ArrayList<>(rows);
        }
        return where(rows, row -> {
            for (String column : columns) {
                String cell = row.get(column);
                if (cell != null && cell.contains(keyword.trim())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The first row whose column equals the value, or null. */
    public static Map<String, String> first(List<Map<String, String>> rows, String column, String value) {
        List<Map<String, String>> found = where(rows, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public static int count(List<Map<String, String>> rows, String column, String value) {
        return where(rows, column, value).size();
    }

    /**
     * One page of rows. Page numbers are 0-based, as the app sends them
     * ("pageNumber" on /mobile_server, "page" on /mobile_law, a missing one meaning 0).
     */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.min(Math.max(page, 0) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    private static String unescape(String s) {
        if (s.indexOf('\\') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
