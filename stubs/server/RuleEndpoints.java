// Stand-in for the app's backend (not the real server): trial rules (SpgzServlet), served by the local
// stand-in server from its own small data file.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * SpgzServlet: kind1Id (the rule list and every search), detail, spgz-link-detail and the Word
 * download. Data: rules.tsv; a rule's kind1Id is its area, spt the
 * comma-separated topics of the home lists (res/values/arrays.xml *_id) it belongs to, kind29Id its
 * law department (Rule_SearchPartment_Fragment), zdx its rating code, flws / flwsKeyword an instrument
 * its page opens / searches through the page's bridge, source an outside page it links to.
 */
public final class RuleEndpoints {
    private static final String RULES = "rules.tsv";

    private RuleEndpoints() {
    }

    static void register() {
        StubServer.on("SpgzServlet", "kind1Id", r -> {
            List<Map<String, String>> rows = search(r);
            return list(Data.page(rows, r.intParam("pageNumber", 0), 10), rows.size());
        });
        LawEndpoints.registerDetail("SpgzServlet", "spgz", RuleEndpoints::find);
        // the rule's page, with the links of its bridge and its source
        StubServer.on("SpgzServlet", "spgz-link-detail", r -> {
            Map<String, String> rule = find(r.param("id", ""));
            return rule == null ? Reply.text(404, "<p>没有该文档</p>")
                    : LawEndpoints.page(rule, "2".equals(r.param("background")), r.intParam("fontSize", 2))
                    .replace("</body>", links(rule) + "</body>");
        });
    }

    /** The rule, with its rating and date as the line under its title. */
    private static Map<String, String> find(String id) {
        Map<String, String> rule = Data.first(Data.load(RULES), "id", id);
        if (rule != null) {
            rule.put("info", rule.get("zdxDescription") + "　" + rule.get("listDate"));
        }
        return rule;
    }

    /**
     * keyword (in the searchkey field: title, content or titlecontent), then subkeyword (in
     * subsearchkey), each encoded twice by the app; kind1Id, spt, kind29Id, zdxId and the listDate
     * range sDate..eDate (yyyy-MM-dd). Empty filters match all. Newest first.
     */
    private static List<Map<String, String>> search(Request r) {
        List<Map<String, String>> rows = Data.load(RULES);
        rows = Data.search(rows, r.param2("keyword"), fields(r.param("searchkey")));
        rows = Data.search(rows, r.param2("subkeyword"), fields(r.param("subsearchkey")));
        final String area = r.param("kind1Id", ""), topic = r.param("spt", ""), department = r.param("kind29Id", "");
        final String zdx = r.param("zdxId", ""), from = r.param("sDate", ""), to = r.param("eDate", "");
        rows = Data.where(rows, row -> (area.isEmpty() || area.equals(row.get("kind1Id")))
                && (topic.isEmpty() || Arrays.asList(row.get("spt").split(",")).contains(topic))
                && (department.isEmpty() || department.equals(row.get("kind29Id")))
                && (zdx.isEmpty() || zdx.equals(row.get("zdx")))
                && (from.isEmpty() || row.get("listDate").compareTo(from) >= 0)
                && (to.isEmpty() || row.get("listDate").compareTo(to) <= 0));
        rows.sort((a, b) -> b.get("listDate").compareTo(a.get("listDate")));
        return rows;
    }

    private static String[] fields(String searchkey) {
        if ("content".equals(searchkey)) {
            return new String[] {"content"};
        }
        return "titlecontent".equals(searchkey) ? new String[] {"title", "content"} : new String[] {"title"};
    }

    /** Rule_SearchData: {count, objs[{id, title, zdx, zdxDescription, listDate}], msgCode}. */
    private static Json list(List<Map<String, String>> rows, int count) {
        List<Json> objs = new ArrayList<>();
        for (Map<String, String> row : rows) {
            objs.add(Json.obj("id", Integer.parseInt(row.get("id")), "title", row.get("title"),
                    "zdx", Integer.parseInt(row.get("zdx")), "zdxDescription", row.get("zdxDescription"),
                    "listDate", row.get("listDate")));
        }
        return Json.obj("msg", "success", "msgCode", "success", "count", count, "objs", objs);
    }

    /** control.onResult("detail", instrument id) / ("list", keyword) and the source page, when the rule has them. */
    private static String links(Map<String, String> rule) {
        StringBuilder sb = new StringBuilder("<p class=\"info\">");
        if (!rule.get("flws").isEmpty()) {
            sb.append("<a href=\"#\" onclick=\"control.onResult('detail','").append(rule.get("flws"))
                    .append("');return false\">相关文书</a>　");
        }
        if (!rule.get("flwsKeyword").isEmpty()) {
            sb.append("<a href=\"#\" onclick=\"control.onResult('list','").append(rule.get("flwsKeyword"))
                    .append("');return false\">更多").append(rule.get("flwsKeyword")).append("</a>　");
        }
        if (!rule.get("source").isEmpty()) {
            sb.append("<a href=\"").append(rule.get("source")).append("\">出处</a>");
        }
        return sb.append("</p>").toString();
    }
}
