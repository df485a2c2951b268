// Stand-in for the app's backend (not the real server): laws and regulations (FlfgServlet flfgquery,
// listMemu, kindAll, findNewTow, detail, flfg-link-detail; lawdbkind.jsp) and the detail pages that
// every detail screen shares (detail JSON, <kind>-link-detail HTML, WordDownLoadServlet).
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The routes of register(), and registerDetail / registerPages for the other areas. Data: laws.tsv, laws_kinds.tsv. */
public final class LawEndpoints {
    private static final String LAWS = "laws.tsv";
    private static final String KINDS = "laws_kinds.tsv";
    /** The sub-libraries the drawer counts (ScreenData.counts), "call" being all of them. */
    private static final String[] COUNTED = {"232", "3073", "234", "233", "3074", "242", "243", "244", "245", "3075", "246"};
    private static final Map<String, String> LIBRARIES = new LinkedHashMap<>();

    static {
        String[] names = {"全国人大法律库", "国务院行政法规库", "立法、司法解释库", "国务院部委规章库", "国家规范性文件库", "军事法规库",
                "团体、行业规范库", "地方人大法规库", "地方政府规章库", "地方规范性文件库", "地方司法规范库"};
        for (int i = 0; i < COUNTED.length; i++) {
            LIBRARIES.put(COUNTED[i], names[i]);
        }
        LIBRARIES.put("237", "国际法、国际条约与惯例库");
    }

    /** Whether a user has a document among the favourites; the favourites area sets it (detail "sc"). */
    public interface Collected {
        boolean test(String kind, String user, String id);
    }

    public static volatile Collected collected = (kind, user, id) -> false;

    private LawEndpoints() {
    }

    static void register() {
        StubServer.on("FlfgServlet", "flfgquery", LawEndpoints::query);
        StubServer.on("FlfgServlet", "listMemu", LawEndpoints::listMemu);
        StubServer.on("FlfgServlet", "kindAll", r -> kindAll());
        StubServer.on("FlfgServlet", "findNewTow", r -> {
            List<Map<String, String>> rows = Data.load(LAWS);
            rows.sort(Comparator.comparing((Map<String, String> m) -> m.get("tempDate")).reversed());
            return Json.obj("msg", "success", "count", rows.size(), "objs", objs(Data.page(rows, 0, 2)));
        });
        StubServer.on("lawdbkind.jsp", null, LawEndpoints::departments);
        registerDetail("FlfgServlet", "flfg", id -> {
            Map<String, String> law = Data.first(Data.load(LAWS), "id", id);
            if (law != null) {
                law.put("info", law.get("issueUnit") + "　" + law.get("tempDate") + "　" + validity(law));
            }
            return law;
        });
    }

    /**
     * The detail screens' shared pages, for any area (call it from the area's register()):
     * {@code <servlet>?type=detail&id=&user=&background=&fontSize=} gives DetailActivityData
     * {id, title, link, voice, sc}: {@code link} points at the page of {@link #registerPages} on the
     * host the app asked, {@code sc} asks {@link #collected} with the raw {@code user} parameter.
     * find(id) gives the document's row ({@code title}, {@code content}, an optional {@code info}
     * line under the title) or null when there is none.
     */
    public static void registerDetail(final String servlet, final String kind, final Function<String, Map<String, String>> find) {
        StubServer.on(servlet, "detail", r -> {
            String id = r.param("id", "");
            Map<String, String> doc = find.apply(id);
            if (doc == null) {
                return Json.obj("msg", "error", "msgCode", "error");
            }
            String link = "http://" + r.host() + "/mobile_server_is/" + servlet + "?type=" + kind + "-link-detail&id=" + id
                    + "&background=" + r.param("background", "0") + "&fontSize=" + r.param("fontSize", "2");
            return Json.obj("msg", "success", "id", Integer.parseInt(id), "title", doc.get("title"), "link", link,
                    "voice", "", "sc", collected.test(kind, r.param("user", ""), id));
        });
        registerPages(servlet, kind, find);
    }

    /**
     * The pages alone, for an area that answers "detail" itself (find as in {@link #registerDetail}):
     * {@code <servlet>?type=<kind>-link-detail&id=[&background=2 night][&fontSize=1..3]}, the HTML page
     * the WebView loads, "save as HTML" stores and offline copies keep; it defines
     * {@code DrawImage(img,w,h)} and {@code myOpenSearch()} (find in page) and calls
     * {@code control.dissable()} once loaded. {@code WordDownLoadServlet?type=<kind>&id=}: the same
     * text as a Word (.doc) download.
     */
    public static void registerPages(final String servlet, final String kind, final Function<String, Map<String, String>> find) {
        StubServer.on(servlet, kind + "-link-detail", r -> {
            Map<String, String> doc = find.apply(r.param("id", ""));
            return doc == null ? Reply.text(404, "<p>没有该文档</p>")
                    : page(doc, "2".equals(r.param("background")), r.intParam("fontSize", 2));
        });
        StubServer.on("WordDownLoadServlet", kind, r -> {
            String id = r.param("id", "");
            Map<String, String> doc = find.apply(id);
            if (doc == null) {
                return Reply.text(404, "没有该文档");
            }
            String html = "<html xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:w=\"urn:schemas-microsoft-com:office:word\">"
                    + "<head><meta charset=\"utf-8\"><title>" + esc(doc.get("title")) + "</title></head><body>"
                    + body(doc) + "</body></html>";
            return new Reply(200, "application/msword", html.getBytes(StandardCharsets.UTF_8))
                    .header("Content-Disposition", "attachment; filename=\"" + kind + id + ".doc\"");
        });
    }

    static String page(Map<String, String> doc, boolean night, int fontSize) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(doc.get("title")) + "</title>"
                + "<style>body{margin:12px;line-height:1.7;font-size:" + (12 + 2 * Math.max(1, Math.min(3, fontSize))) + "px;"
                + (night ? "background:#222;color:#ccc}" : "background:#fff;color:#222}")
                + "h1{font-size:1.3em;text-align:center}.info{text-align:center;color:#888;font-size:.85em}"
                + "#find{display:none;position:fixed;top:0;left:0;right:0;padding:6px;background:#ddd}mark{background:#fc0}</style>"
                + "<script>"
                + "function DrawImage(img,w,h){if(img.width>w){img.height=img.height*w/img.width;img.width=w;}}"
                + "var original;"
                + "function myOpenSearch(){var f=document.getElementById('find');"
                + "f.style.display=f.style.display=='block'?'none':'block';document.getElementById('word').focus();}"
                + "function myFind(){var c=document.getElementById('content'),w=document.getElementById('word').value;"
                + "if(original==null)original=c.innerHTML;c.innerHTML=original;if(!w)return;"
                + "var e=w.replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;'),n=0;"
                + "c.innerHTML=original.replace(/>([^<]*)</g,function(m,t){var p=t.split(e);n+=p.length-1;"
                + "return '>'+p.join('<mark>'+e+'</mark>')+'<';});"
                + "document.getElementById('hits').innerHTML=n;var first=c.getElementsByTagName('mark')[0];"
                + "if(first)first.scrollIntoView();}"
                + "window.onload=function(){if(window.control)control.dissable();};"
                + "</script></head><body>"
                + "<div id=\"find\"><input id=\"word\"><button onclick=\"myFind()\">查找</button> <span id=\"hits\"></span></div>"
                + body(doc) + "</body></html>";
    }

    private static String body(Map<String, String> doc) {
        StringBuilder sb = new StringBuilder("<h1>").append(esc(doc.get("title"))).append("</h1>");
        if (doc.get("info") != null) {
            sb.append("<p class=\"info\">").append(esc(doc.get("info"))).append("</p>");
        }
        sb.append("<div id=\"content\">");
        for (String line : doc.get("content").split("\n")) {
            sb.append("<p>").append(esc(line)).append("</p>");
        }
        return sb.append("</div>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** flfgquery: every filter of the search screens, newest first ("news=1": most read first), 10 a page. */
    private static Object query(Request r) {
        List<Map<String, String>> rows = filter(r);
        rows = Data.where(rows, m -> matches(m, r.param2("subkeyword"), r.param2("subsearchkey")));
        String library = r.param("lawDbId", "");
        if (!library.isEmpty()) {
            rows = Data.where(rows, "lawDbId", library);
        }
        String department = r.param2("lawDepartment");
        if (department != null && !department.isEmpty()) {
            rows = Data.where(rows, "issueUnit", department);
        }
        if ("1".equals(r.param("news"))) {
            rows.sort(Comparator.comparing((Map<String, String> m) -> Integer.parseInt(m.get("hits"))).reversed());
        } else {
            rows.sort(Comparator.comparing((Map<String, String> m) -> m.get("tempDate")).reversed());
        }
        return Json.obj("msg", "success", "count", rows.size(), "objs", objs(Data.page(rows, r.intParam("pageNumber", 0), 10)));
    }

    /** listMemu: how many laws each sub-library holds for the search's keyword, dates, validity and category. */
    private static Object listMemu(Request r) {
        List<Map<String, String>> rows = filter(r);
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("call", rows.size());
        for (String library : COUNTED) {
            counts.put("c" + library, Data.count(rows, "lawDbId", library));
        }
        return Json.obj("msg", "success", "counts", counts);
    }

    /** The filters flfgquery and listMemu share: keyword (searchkey title/content/titlecontent), validity, dates, category. */
    private static List<Map<String, String>> filter(Request r) {
        String searchkey = r.param2("searchkey") == null ? "" : r.param2("searchkey");
        String start = r.param2("startDate");
        String end = r.param2("endDate");
        String kind = r.param("lawkindId", "");
        String scope = r.param("kindsearchKey", "");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : Data.load(LAWS)) {
            String date = m.get("tempDate");
            if (matches(m, r.param2("keyword"), searchkey)
                    && !(searchkey.contains("youxiao") && !"1".equals(m.get("valid")))
                    && !(searchkey.contains("shixiao") && "1".equals(m.get("valid")))
                    && (start == null || start.isEmpty() || date.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || date.compareTo(end) <= 0)
                    && (kind.isEmpty() || kind.equals(m.get("kindId")))
                    && !("1".equals(scope) && !"237".equals(m.get("lawDbId")))
                    && !("2".equals(scope) && "237".equals(m.get("lawDbId")))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The keyword in the title, the content ("content") or either ("titlecontent"); no keyword matches all. */
    private static boolean matches(Map<String, String> m, String keyword, String searchkey) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim();
        boolean content = searchkey != null && searchkey.contains("content");
        boolean title = searchkey == null || searchkey.contains("title") || !content;
        return title && m.get("title").contains(k) || content && m.get("content").contains(k);
    }

    private static List<Object> objs(List<Map<String, String>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> m : rows) {
            out.add(Json.obj("id", Integer.parseInt(m.get("id")), "title", m.get("title"), "tempDate", m.get("tempDate"),
                    "tempeffName", validity(m), "lawDbId", m.get("lawDbId"), "lawDbName", LIBRARIES.get(m.get("lawDbId")),
                    "issueUnit", m.get("issueUnit"), "kindId", m.get("kindId")));
        }
        return out;
    }

    private static String validity(Map<String, String> m) {
        return "1".equals(m.get("valid")) ? "现行有效" : "已失效";
    }

    /** kindAll: the categories, each with its kinds. */
    private static Object kindAll() {
        List<Map<String, String>> kinds = Data.load(KINDS);
        List<Object> data = new ArrayList<>();
        for (Map<String, String> top : Data.where(kinds, "parentId", "0")) {
            List<Object> children = new ArrayList<>();
            for (Map<String, String> k : Data.where(kinds, "parentId", top.get("id"))) {
                children.add(Json.obj("name", k.get("name"), "id", Integer.parseInt(k.get("id"))));
            }
            data.add(Json.obj("name", top.get("name"), "id", Integer.parseInt(top.get("id")), "kind", children));
        }
        return Json.obj("data", data);
    }

    /** lawdbkind.jsp: the departments that issued laws in the sub-library parentId. */
    private static Object departments(Request r) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (Map<String, String> m : Data.where(Data.load(LAWS), "lawDbId", r.param("parentId", ""))) {
            names.add(m.get("issueUnit"));
        }
        List<Object> data = new ArrayList<>();
        for (String name : names) {
            data.add(Json.obj("value", name, "text", name));
        }
        return Json.obj("data", data);
    }
}
