// Stand-in for the app's backend (not the real server): legal instruments (FlwsServlet) and contract
// templates (FlhtServlet), served by the local stand-in server from its own small data files.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FlwsServlet and FlhtServlet: classify, letter, two-list, industry, keywordsearch; detail, link-detail
 * and the Word download through {@link LawEndpoints#registerDetail}.
 * Data: instruments*.tsv, contracts*.tsv (a document's classify, letter, wb (international / domestic)
 * and industry columns hold ids of its *_kinds.tsv file).
 */
public final class InstrumentContractEndpoints {

    private InstrumentContractEndpoints() {
    }

    static void register() {
        area("FlwsServlet", "instruments", "flws", 10);
        area("FlhtServlet", "contracts", "flht", 15);
        StubServer.on("FlhtServlet", "industry", r -> kinds("contracts", "industry", null));
    }

    private static void area(final String servlet, final String file, final String kind, final int pageSize) {
        StubServer.on(servlet, "classify", r -> kinds(file, "classify", r.param("parentId", "0")));
        StubServer.on(servlet, "letter", r -> kinds(file, "letter", null));
        StubServer.on(servlet, "two-list", r -> {
            List<Map<String, String>> hot = Data.where(Data.load(file + ".tsv"), row -> !row.get("hot").isEmpty());
            hot.sort(Comparator.comparingInt(row -> Integer.parseInt(row.get("hot"))));
            return list(hot.subList(0, Math.min(2, hot.size())), hot.size());
        });
        StubServer.on(servlet, "keywordsearch", r -> {
            List<Map<String, String>> rows = search(file, r);
            return list(Data.page(rows, r.intParam("pageNumber", 0), pageSize), rows.size()).put("msgCode", "success");
        });
        // detail JSON, the <kind>-link-detail page and the Word download, as every detail screen has them
        LawEndpoints.registerDetail(servlet, kind, id -> Data.first(Data.load(file + ".tsv"), "id", id));
    }

    /** The rows of one kind (classify, letter, industry), under the given parent unless it is null. */
    private static Json kinds(String file, final String kind, final String parent) {
        List<Map<String, String>> rows = Data.where(Data.load(file + "_kinds.tsv"),
                row -> row.get("kind").equals(kind) && (parent == null || row.get("parent").equals(parent)));
        return list(rows, rows.size());
    }

    /**
     * keyword (in the searchkey field: title, content or titlecontent), then subkeyword (in subsearchkey),
     * each encoded twice by the app; ownAreaId = classification, parentId = its parent, wlId = letter;
     * for contracts wbId = international / domestic or letter, hyId = industry. Empty filters match all.
     */
    private static List<Map<String, String>> search(String file, Request r) {
        final Map<String, String> parents = new HashMap<>();
        for (Map<String, String> k : Data.load(file + "_kinds.tsv")) {
            parents.put(k.get("id"), k.get("parent"));
        }
        List<Map<String, String>> rows = Data.load(file + ".tsv");
        rows = Data.search(rows, r.param2("keyword"), fields(r.param("searchkey")));
        rows = Data.search(rows, r.param2("subkeyword"), fields(r.param("subsearchkey")));
        final String area = r.param("ownAreaId", ""), parent = r.param("parentId", ""), letter = r.param("wlId", "");
        final String wb = r.param("wbId", ""), industry = r.param("hyId", "");
        return Data.where(rows, row -> (area.isEmpty() || area.equals(row.get("classify")))
                && (parent.isEmpty() || parent.equals(parents.get(row.get("classify"))))
                && (letter.isEmpty() || letter.equals(row.get("letter")))
                && (wb.isEmpty() || wb.equals(row.get("wb")) || wb.equals(row.get("letter")))
                && (industry.isEmpty() || industry.equals(row.get("industry"))));
    }

    private static String[] fields(String searchkey) {
        if ("content".equals(searchkey)) {
            return new String[] {"content"};
        }
        return "titlecontent".equals(searchkey) ? new String[] {"title", "content"} : new String[] {"title"};
    }

    /** Legal_InstrumentData / ContractData: {count, objs[{id, title, name}]}. */
    private static Json list(List<Map<String, String>> rows, int count) {
        List<Json> objs = new ArrayList<>();
        for (Map<String, String> row : rows) {
            String name = row.containsKey("name") ? row.get("name") : row.get("title");
            objs.add(Json.obj("id", Integer.parseInt(row.get("id")), "title", row.containsKey("title") ? row.get("title") : name,
                    "name", name));
        }
        return Json.obj("msg", "success", "count", count, "objs", objs);
    }
}
