// Stand-in for the app's backend (not the real server): the legal tools (FlgjServlet and the city.jsp,
// gj.jsp, sf.jsp, ipc.jsp and sb.jsp dictionaries), served from data/tool*.tsv.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The endpoints registered below. tool_dict.tsv holds the dictionaries (regions, lawyer business kinds,
 * business-law categories, patent sections, trademark classes); tool_classes.tsv the patent and
 * trademark classes (parent "" = first level under a section or class); tool_institutions.tsv the
 * courts, procuratorates, notaries, forensic bodies, law offices and lawyers; tool_guides.tsv the
 * lawyer business guides; tool_ssfw.tsv the business-law entries; tool_staff.tsv the yearly wages,
 * incomes and spending per province ("0" = nationwide). Every list pages by 20.
 */
public final class ToolEndpoints {
    private static final int PAGE = 20;
    private static final String[] INFO = {"fy", "jcy", "gzc", "sfjdjg", "lawOffice", "lawyer"};
    private static final String[] STAFF = {"zg", "czsr", "ncsr", "czxf", "ncxf"};

    private ToolEndpoints() {
    }

    static void register() {
        StubServer.on("city.jsp", null, r -> dict("city", r.param("parentId", "0")));
        StubServer.on("gj.jsp", null, r -> dict("gj", r.param("parentId", "0")));
        StubServer.on("sf.jsp", null, ToolEndpoints::sf);
        StubServer.on("ipc.jsp", null, r -> classDict("ipc", "gjzl", r.param("ipc", "0")));
        StubServer.on("sb.jsp", null, r -> classDict("sb", "zlsb", r.param("sb", "0")));
        StubServer.on("FlgjServlet", "lsyw", ToolEndpoints::guides);
        LawEndpoints.registerDetail("FlgjServlet", "lsyw", id -> Data.first(Data.load("tool_guides.tsv"), "id", id));
        StubServer.on("FlgjServlet", "ssfw", ToolEndpoints::ssfw);
        LawEndpoints.registerPages("FlgjServlet", "ssfw", ToolEndpoints::ssfwDoc);
        StubServer.on("FlgjServlet", "ssfwdetail", r -> {
            String id = r.param("id", "");
            Map<String, String> doc = ssfwDoc(id);
            if (doc == null) {
                return Json.obj("msg", "error", "msgCode", "error");
            }
            String link = "http://" + r.host() + "/mobile_server_is/FlgjServlet?type=ssfw-link-detail&id=" + id
                    + "&background=" + r.param("background", "0");
            return Json.obj("msg", "success", "id", Integer.parseInt(id), "title", doc.get("title"), "link", link);
        });
        StubServer.on("FlgjServlet", "gjzl", r -> classes("gjzl", r));
        StubServer.on("FlgjServlet", "zlsb", r -> classes("zlsb", r));
        for (final String type : INFO) {
            StubServer.on("FlgjServlet", type, r -> institutions(type, r));
            StubServer.on("FlgjServlet", type + "detail", r -> institution(type, r.param("id", "")));
        }
        for (final String type : STAFF) {
            StubServer.on("FlgjServlet", type, r -> staff(type, r));
        }
    }

    /** City_Data: {data:[{text, value}]}, the entries of one dictionary under a parent. */
    private static Json dict(String dict, String parent) {
        Json data = Json.arr();
        for (Map<String, String> row : entries(dict, parent)) {
            data.add(Json.obj("text", row.get("text"), "value", row.get("value")));
        }
        return Json.obj("data", data);
    }

    private static List<Map<String, String>> entries(final String dict, final String parent) {
        return Data.where(Data.load("tool_dict.tsv"), row -> dict.equals(row.get("dict")) && parent.equals(row.get("parent")));
    }

    /** The business-law categories with the number of entries filed under each. */
    private static Object sf(Request r) {
        String parent = r.param("parentId", "0");
        List<Map<String, String>> docs = Data.load("tool_ssfw.tsv");
        Json data = Json.arr();
        for (Map<String, String> row : entries("sf", parent)) {
            int n = Data.count(docs, "0".equals(parent) ? "k1" : "k2", row.get("value"));
            data.add(Json.obj("value", row.get("value"), "text", row.get("text"), "num", row.get("value"), "count", "" + n));
        }
        return Json.obj("data", data);
    }

    /**
     * TrademarkRegistrationData: "0" gives the sections (patents) or classes (trademarks) with the
     * number of their entries; a section's or class's num gives its first-level entries, "code-title".
     */
    private static Object classDict(String dict, String kind, String num) {
        List<Map<String, String>> all = Data.where(Data.load("tool_classes.tsv"), "kind", kind);
        Json data = Json.arr();
        if ("0".equals(num)) {
            for (Map<String, String> row : entries(dict, "0")) {
                data.add(Json.obj("value", row.get("value"), "text", row.get("text"), "num", row.get("num"),
                        "count", "" + Data.count(all, "k1", row.get("value"))));
            }
            return Json.obj("data", data);
        }
        Map<String, String> top = Data.first(entries(dict, "0"), "num", num);
        if (top != null) {
            for (Map<String, String> row : Data.where(Data.where(all, "k1", top.get("value")), "parent", "")) {
                data.add(Json.obj("value", row.get("bianhao"), "text", row.get("bianhao") + "-" + row.get("title"),
                        "num", row.get("bianhao"), "count", "" + Data.count(all, "parent", row.get("bianhao"))));
            }
        }
        return Json.obj("data", data);
    }

    /**
     * gjzl / zlsb: k1Id = section or class, k2Id = the entry whose children are listed; without
     * k2Id and name, the first level. name (twice encoded) searches the titles at every level.
     */
    private static Object classes(String kind, Request r) {
        List<Map<String, String>> all = Data.where(Data.load("tool_classes.tsv"), "kind", kind);
        final String k1 = r.param("k1Id", ""), k2 = r.param("k2Id", ""), name = r.param2("name");
        final boolean search = name != null && !name.trim().isEmpty();
        List<Map<String, String>> rows = Data.where(all, row -> (k1.isEmpty() || k1.equals(row.get("k1")))
                && (k2.isEmpty() ? search || row.get("parent").isEmpty() : k2.equals(row.get("parent"))));
        rows = Data.search(rows, name, "title");
        List<Json> objs = new ArrayList<>();
        for (Map<String, String> row : Data.page(rows, r.intParam("pageNumber", 0), PAGE)) {
            boolean leaf = Data.count(all, "parent", row.get("bianhao")) == 0;
            objs.add(Json.obj("id", all.indexOf(row) + 1, "bianhao", row.get("bianhao"), "title", row.get("title"),
                    "mark", row.get("mark"), "kind", row.get("k1"), "module", leaf ? "1" : "", "praentId", row.get("parent"),
                    "content", ""));
        }
        return Json.obj("msg", "success", "count", rows.size(), "objs", objs);
    }

    /** lsyw: proId = region, yw = business kind; subname and name (twice encoded) search the titles. */
    private static Object guides(Request r) {
        List<Map<String, String>> rows = Data.load("tool_guides.tsv");
        final String pro = r.param("proId", ""), yw = r.param("yw", "");
        rows = Data.where(rows, row -> (pro.isEmpty() || pro.equals(row.get("proId"))) && (yw.isEmpty() || yw.equals(row.get("yw"))));
        rows = Data.search(Data.search(rows, r.param2("name"), "title"), r.param2("subname"), "title");
        List<Json> objs = new ArrayList<>();
        for (Map<String, String> row : Data.page(rows, r.intParam("pageNumber", 0), PAGE)) {
            objs.add(Json.obj("id", Integer.parseInt(row.get("id")), "title", row.get("title"), "content", row.get("content"),
                    "kindId", Integer.parseInt(row.get("yw")), "proId", Integer.parseInt(row.get("proId"))));
        }
        return Json.obj("msg", "success", "count", rows.size(), "objs", objs);
    }

    /** A business-law entry with its issue as the title, or null. */
    private static Map<String, String> ssfwDoc(String id) {
        Map<String, String> row = Data.first(Data.load("tool_ssfw.tsv"), "id", id);
        if (row != null) {
            row.put("title", row.get("issue"));
        }
        return row;
    }

    /**
     * ssfw: k1Id / k2Id = category; name and subname (twice encoded) search the field that searchKey
     * names (content, else the title).
     */
    private static Object ssfw(Request r) {
        final String k1 = r.param("k1Id", ""), k2 = r.param("k2Id", "");
        List<Map<String, String>> rows = Data.where(Data.load("tool_ssfw.tsv"),
                row -> (k1.isEmpty() || k1.equals(row.get("k1"))) && (k2.isEmpty() || k2.equals(row.get("k2"))));
        String field = "content".equals(r.param("searchKey")) ? "content" : "issue";
        rows = Data.search(Data.search(rows, r.param2("name"), field), r.param2("subname"), "issue");
        List<Json> objs = new ArrayList<>();
        for (Map<String, String> row : Data.page(rows, r.intParam("pageNumber", 0), PAGE)) {
            objs.add(Json.obj("id", Integer.parseInt(row.get("id")), "issue", row.get("issue"), "kindId", row.get("k1")));
        }
        return Json.obj("msg", "success", "count", rows.size(), "objs", objs);
    }

    /** The list of one kind: proId, cityId; name (raw or twice encoded) and subname search the names. */
    private static Object institutions(String type, Request r) {
        final String pro = r.param("proId", ""), city = r.param("cityId", "");
        List<Map<String, String>> rows = Data.where(Data.load("tool_institutions.tsv"), row -> type.equals(row.get("type"))
                && (pro.isEmpty() || pro.equals(row.get("pro_id"))) && (city.isEmpty() || city.equals(row.get("city_id"))));
        rows = Data.search(Data.search(rows, r.param2("name"), "name"), r.param2("subname"), "name");
        List<Json> objs = new ArrayList<>();
        for (Map<String, String> row : Data.page(rows, r.intParam("pageNumber", 0), PAGE)) {
            objs.add(Json.obj("id", Integer.parseInt(row.get("id")), "name", row.get("name"), "organization_name", row.get("name"),
                    "compellation_name", row.get("name"), "work_unit", row.get("office"), "pro_name", region(row.get("pro_id")),
                    "city_name", region(row.get("city_id")), "cityName", region(row.get("city_id")), "address", row.get("address"),
                    "tel", row.get("tel")));
        }
        return Json.obj("msg", "success", "count", rows.size(), "objs", objs);
    }

    /** LawTool_InformationDetailData; law offices and lawyers in objs, with the office's lawyers. */
    private static Object institution(String type, String id) {
        List<Map<String, String>> all = Data.load("tool_institutions.tsv");
        Map<String, String> row = Data.first(Data.where(all, "type", type), "id", id);
        if (row == null) {
            return Reply.text(404, "没有该机构");
        }
        if (!"lawOffice".equals(type) && !"lawyer".equals(type)) {
            return Json.obj("name", row.get("name"), "pro_id", Integer.parseInt(row.get("pro_id")), "pro_name", region(row.get("pro_id")),
                    "city_name", region(row.get("city_id")), "address", row.get("address"), "zipcode", row.get("zipcode"),
                    "tel", row.get("tel"), "mail", row.get("mail"), "gzy", row.get("gzy"), "xk_number", row.get("xk_number"),
                    "jgfzr", row.get("jgfzr"), "ywfw", row.get("ywfw"), "jdr", row.get("jdr"));
        }
        String office = "lawOffice".equals(type) ? row.get("name") : row.get("office");
        List<String> lawyers = new ArrayList<>();
        for (Map<String, String> l : Data.where(Data.where(all, "type", "lawyer"), "office", office)) {
            lawyers.add(l.get("name"));
        }
        Json objs = Json.obj("organization_name", office, "compellation_name", row.get("name"), "permission_number", row.get("xk_number"),
                "contact_telephone", row.get("tel"), "contact_address", row.get("address"), "zip_code", row.get("zipcode"),
                "people_number", row.get("people"), "work_unit", row.get("office"), "unit_people_charge", row.get("jgfzr"));
        return Json.obj("pro_id", Integer.parseInt(row.get("pro_id")), "pro_name", region(row.get("pro_id")), "objs", objs,
                "lawyer", lawyers);
    }

    private static String region(String value) {
        if ("0".equals(value)) {
            return "全国";
        }
        for (Map<String, String> row : Data.where(Data.load("tool_dict.tsv"), "dict", "city")) {
            if (row.get("value").equals(value)) {
                return row.get("text");
            }
        }
        return "";
    }

    /** LawTool_Staff_Data: one statistic by proId ("0" = nationwide) and year, newest year first. */
    private static Object staff(final String type, Request r) {
        final String pro = r.param("proId", ""), year = r.param("year", "");
        List<Map<String, String>> rows = Data.where(Data.load("tool_staff.tsv"), row -> type.equals(row.get("type"))
                && (pro.isEmpty() || pro.equals(row.get("pro_id"))) && (year.isEmpty() || year.equals(row.get("yyyy"))));
        rows.sort(Comparator.comparing((Map<String, String> row) -> row.get("yyyy")).reversed());
        List<Json> objs = new ArrayList<>();
        for (Map<String, String> row : Data.page(rows, r.intParam("pageNumber", 0), PAGE)) {
            objs.add(Json.obj("id", Integer.parseInt(row.get("id")), "lx_id", Arrays.asList(STAFF).indexOf(type) + 1,
                    "yyyy", Integer.parseInt(row.get("yyyy")), "money", Float.parseFloat(row.get("money")),
                    "proName", region(row.get("pro_id")), "pro_id", Integer.parseInt(row.get("pro_id"))));
        }
        return Json.obj("count", rows.size(), "objs", objs);
    }
}
