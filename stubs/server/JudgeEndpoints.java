// Stand-in for the app's backend (not the real server): judgements (FlpcServlet, indexPro.jsp) and
// guiding cases (ZdxalServlet, FlfgServlet casequery), served from data/judge*.tsv and data/cases.tsv.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** FlpcServlet, indexPro.jsp, ZdxalServlet and FlfgServlet casequery: the routes of register(). */
public final class JudgeEndpoints {
    private static final String JUDGE = "judge.tsv";
    private static final String KINDS = "judge_kinds.tsv";
    private static final String CASES = "cases.tsv";
    /** The suggestion sections of flpckey: the bundle key the app searches under, and its heading. */
    private static final String[][] SUGGEST = {{"keyword", "标题"}, {"anyou", "案由"}, {"people", "当事人"},
            {"caseNumber", "案号"}, {"arbitrateCommitee", "审理机构"}, {"arbitrater", "审判员"},
            {"proxyLawOffice", "律师事务所"}, {"proxyLawyer", "代理律师"}};

    private JudgeEndpoints() {
    }

    static void register() {
        StubServer.on("FlpcServlet", "kind", JudgeEndpoints::kind);
        StubServer.on("FlpcServlet", "flpcquery", JudgeEndpoints::flpcquery);
        StubServer.on("FlpcServlet", "flpckey", JudgeEndpoints::flpckey);
        LawEndpoints.registerDetail("FlpcServlet", "flpc", id -> document(JUDGE, id, "arbitrateCommitee", "caseNumber", "judgeDateStr"));
        StubServer.on("indexPro.jsp", null, r -> Json.obj("data", Json.list(Data.load("judge_regions.tsv"))));
        StubServer.on("ZdxalServlet", "countquery", JudgeEndpoints::countquery);
        LawEndpoints.registerDetail("ZdxalServlet", "zdxal", id -> document(CASES, id, "publishNumber", "date"));
        StubServer.on("FlfgServlet", "casequery", JudgeEndpoints::casequery);
    }

    /** A category's children, each with the number of judgements filed under it. */
    private static Object kind(Request r) {
        List<Map<String, String>> judgements = Data.load(JUDGE);
        Json objs = Json.arr();
        List<Map<String, String>> kinds = Data.where(Data.load(KINDS), "parentId", r.param("parentId", "0"));
        for (Map<String, String> k : kinds) {
            String id = k.get("id");
            int n = Data.where(judgements, j -> id.equals(j.get("kind1Id")) || id.equals(j.get("kind2Id"))).size();
            objs.add(Json.obj("id", Integer.parseInt(id), "parentId", Integer.parseInt(k.get("parentId")),
                    "name", k.get("name"), "detailCount", n, "tebCount", n));
        }
        return Json.obj("msg", "success", "count", kinds.size(), "objs", objs);
    }

    private static Object flpcquery(Request r) {
        List<Map<String, String>> rows = Data.load(JUDGE);
        rows.sort(Comparator.comparing((Map<String, String> j) -> j.get("judgeDateStr")).reversed());
        final String kind = r.param("kind1Id", "");
        if ("lg".equals(kind)) {
            rows = Data.where(rows, "lg", "1");
        } else if (!kind.isEmpty() && !"zx".equals(kind)) {
            rows = Data.where(rows, j -> kind.equals(j.get("kind1Id")) || kind.equals(j.get("kind2Id")));
        }
        if (!r.param("cityId", "").isEmpty()) {
            rows = Data.where(rows, "cityId", r.param("cityId"));
        }
        for (String column : new String[]{"caseNumber", "proxyLawyer", "arbitrater", "anyou", "people",
                "proxyLawOffice", "arbitrateCommitee"}) {
            rows = Data.search(rows, r.param2(column), column);
        }
        rows = Data.search(rows, r.param2("keyword"), columns(r.param("searchkey", "")));
        final String from = r.param("startDate", "");
        final String to = r.param("endDate", "");
        rows = Data.where(rows, j -> (from.isEmpty() || j.get("judgeDateStr").compareTo(from) >= 0)
                && (to.isEmpty() || j.get("judgeDateStr").compareTo(to) <= 0));
        Json objs = Json.arr();
        for (Map<String, String> j : Data.page(rows, r.intParam("pageNumber", 0), 10)) {
            objs.add(Json.obj("id", Integer.parseInt(j.get("id")), "title", j.get("title"),
                    "caseNumber", j.get("caseNumber"), "judgeDateStr", j.get("judgeDateStr"),
                    "arbitrateCommitee", j.get("arbitrateCommitee"), "arbitrater", j.get("arbitrater"),
                    "people", j.get("people"), "kind1Id", j.get("kind1Id"), "kind2Id", j.get("kind2Id"),
                    "proxyLawOffice", j.get("proxyLawOffice"), "proxyLawyer", j.get("proxyLawyer"),
                    "descr", j.get("anyou")));
        }
        return Json.obj("msg", "success", "count", rows.size(), "objs", objs);
    }

    /** Per section that matches: a heading row (id 0), then up to five distinct values. */
    private static Object flpckey(Request r) {
        String keyword = r.param2("keyword");
        List<Map<String, String>> rows = Data.load(JUDGE);
        Json objs = Json.arr();
        int id = 0;
        for (String[] section : SUGGEST) {
            String column = "keyword".equals(section[0]) ? "title" : section[0];
            Set<String> values = new LinkedHashSet<>();
            for (Map<String, String> j : Data.search(rows, keyword, column)) {
                if (values.size() < 5) {
                    values.add(j.get(column));
                }
            }
            if (keyword == null || keyword.trim().isEmpty() || values.isEmpty()) {
                continue;
            }
            objs.add(Json.obj("id", 0, "name", section[1], "type", section[0], "val", "", "hrefType", ""));
            for (String v : values) {
                objs.add(Json.obj("id", ++id, "name", v, "type", section[0], "val", v, "hrefType", section[0]));
            }
        }
        return Json.obj("objs", objs);
    }

    /** The number of normative documents of each publisher (1 SPC, 2 SPP). */
    private static Object countquery(Request r) {
        List<Map<String, String>> sources = Data.where(Data.load(CASES), "dataType", "source");
        return Json.obj("msg", "success", "zgf", Data.count(sources, "kind", "1"), "zgj", Data.count(sources, "kind", "2"));
    }

    private static Object casequery(Request r) {
        List<Map<String, String>> rows = Data.load(CASES);
        String dataType = r.param("dataType", "");
        if (!dataType.isEmpty() && !"all".equals(dataType)) {
            rows = Data.where(rows, "dataType", dataType);
        }
        if (!r.param("kind", "").isEmpty()) {
            rows = Data.where(rows, "kind", r.param("kind"));
        }
        if (!r.param("lawdbId", "").isEmpty()) {
            rows = Data.where(rows, "lawdbId", r.param("lawdbId"));
        }
        rows = Data.search(rows, r.param2("keyword"), columns(r.param("searchkey", "")));
        rows = Data.search(rows, r.param2("subkeyword"), columns(r.param("subsearchkey", "")));
        Json objs = Json.arr();
        for (Map<String, String> c : Data.page(rows, r.intParam("pageNumber", 0), 10)) {
            objs.add(Json.obj("id", Integer.parseInt(c.get("id")), "title", c.get("title"),
                    "tempTitle", c.get("tempTitle"), "publishNumber", c.get("publishNumber"),
                    "zg", Integer.parseInt(c.get("zg"))));
        }
        return Json.obj("count", rows.size(), "objs", objs);
    }

    /** The row of a detail page, its info line made of the given columns; null when there is none. */
    private static Map<String, String> document(String file, String id, String... info) {
        Map<String, String> row = Data.first(Data.load(file), "id", id);
        if (row != null) {
            StringBuilder line = new StringBuilder();
            for (String column : info) {
                line.append(line.length() > 0 ? "　" : "").append(row.get(column));
            }
            row.put("info", line.toString());
        }
        return row;
    }

    /** The columns a searchkey names: title, content or titlecontent (title when empty). */
    private static String[] columns(String searchkey) {
        List<String> out = new ArrayList<>();
        if (searchkey.isEmpty() || searchkey.contains("title")) {
            out.add("title");
        }
        if (searchkey.contains("content")) {
            out.add("content");
        }
        return out.toArray(new String[0]);
    }
}
