// Stand-in for the app's backend (not the real server): the favourites (CollectionServlet), each
// user's folders and collected documents kept in memory by the local stand-in server.
package server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CollectionServlet getFileCounts, getfiles, addFile, updateFile, moveFile, delfiles, delAllFiles,
 * add-doc, offLineFileAll, sync-ne, checkLocalData.
 * An entry is a folder (id from 1000000 up, dzId 0) or a collected document (dzId = the favourite's
 * own id, id = the document's id, as getfiles sends them; offline and sync rows send the two the other
 * way round: id = the favourite, dzId = the document, whose page the copy is). Users are keyed by their
 * name with every level of URL encoding undone. The detail screens' "sc" asks {@link #isCollected}.
 */
public final class CollectEndpoints {
    /** kind, detail servlet, page kind of the offline copy, data file of the documents. */
    private static final String[][] KINDS = {{"flfg", "FlfgServlet", "flfg", "laws.tsv"},
            {"flpc", "FlpcServlet", "flpc", "judge.tsv"}, {"case", "ZdxalServlet", "zdxal", "cases.tsv"},
            {"flws", "FlwsServlet", "flws", "instruments.tsv"}, {"flht", "FlhtServlet", "flht", "contracts.tsv"},
            {"spgz", "SpgzServlet", "spgz", "rules.tsv"}};
    /** Offline copies a user may keep. */
    static final int OFFLINE_LIMIT = 50;
    private static final int PAGE = 15;
    private static final int SYNC_PAGE = 10;

    /** A folder or a collected document. */
    static final class Entry {
        int id;
        String user;
        String kind;
        boolean folder;
        int docId;
        String name;
        int level;
        int parentId;
        String date;
        boolean local;
        Map<String, String> doc = new HashMap<>();
    }

    static final List<Entry> ENTRIES = new ArrayList<>();
    private static int lastFolder = 1000000;
    private static int lastFavourite;

    private CollectEndpoints() {
    }

    static void register() {
        StubServer.on("CollectionServlet", "getFileCounts", CollectEndpoints::counts);
        StubServer.on("CollectionServlet", "getfiles", CollectEndpoints::files);
        StubServer.on("CollectionServlet", "addFile", CollectEndpoints::addFile);
        StubServer.on("CollectionServlet", "updateFile", CollectEndpoints::updateFile);
        StubServer.on("CollectionServlet", "moveFile", CollectEndpoints::moveFile);
        StubServer.on("CollectionServlet", "delfiles", r -> {
            Entry e = find(user(r, "user"), r.intParam("id", -1));
            boolean ok = e != null && e.folder == "1".equals(r.param("fileType"));
            if (ok) {
                remove(e);
            }
            return Json.obj("msg", ok ? "删除成功!" : "删除失败!");
        });
        StubServer.on("CollectionServlet", "delAllFiles", CollectEndpoints::delAllFiles);
        StubServer.on("CollectionServlet", "add-doc", CollectEndpoints::addDoc);
        StubServer.on("CollectionServlet", "offLineFileAll", CollectEndpoints::offline);
        StubServer.on("CollectionServlet", "sync-ne", r -> {
            List<Json> page = Data.page(synced(user(r, "users"), r.host()), r.intParam("pageNumber", 0), SYNC_PAGE);
            return Json.obj("isExitx", !page.isEmpty(), "dzs", Json.list(page));
        });
        StubServer.on("CollectionServlet", "checkLocalData", r -> Json.obj("msg",
                synced(user(r, "users"), r.host()).size() == r.intParam("mainIndex", -1) ? "success" : "dataerror"));
        LawEndpoints.collected = (kind, user, id) -> isCollected(user, kind, id);
    }

    /**
     * Whether the user (the "user" parameter as the app sends it) has collected the document id of the
     * kind: a favourites kind (flfg, flpc, case, flws, flht, spgz) or a detail kind (zdxal for case).
     * The "sc" flag of every detail servlet.
     */
    public static synchronized boolean isCollected(String user, String kind, String id) {
        return favourite(plain(user), "zdxal".equals(kind) ? "case" : kind, parse(id)) != null;
    }

    private static String plain(String s) {
        String value = s == null ? "" : s;
        while (value.matches("(?s).*%[0-9A-Fa-f]{2}.*")) {
            value = Request.decode(value);
        }
        return value.trim();
    }

    private static String user(Request r, String name) {
        return plain(r.param(name, ""));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String[] kind(String kind) {
        for (String[] k : KINDS) {
            if (k[0].equals(kind)) {
                return k;
            }
        }
        return null;
    }

    private static Entry find(String user, int id) {
        for (Entry e : ENTRIES) {
            if (e.id == id && e.user.equals(user)) {
                return e;
            }
        }
        return null;
    }

    private static Entry favourite(String user, String kind, int docId) {
        for (Entry e : ENTRIES) {
            if (!e.folder && e.docId == docId && e.user.equals(user) && e.kind.equals(kind)) {
                return e;
            }
        }
        return null;
    }

    /** The folder id of a user and kind, 0 being the root; null when there is no such folder. */
    private static Entry folder(String user, String kind, int id) {
        Entry e = find(user, id);
        return e != null && e.folder && e.kind.equals(kind) ? e : null;
    }

    private static List<Entry> children(Entry parent) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : ENTRIES) {
            if (e.parentId == parent.id && e.user.equals(parent.user) && e.kind.equals(parent.kind)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Removes an entry, a folder with all it holds. */
    private static void remove(Entry e) {
        if (e.folder) {
            for (Entry child : children(e)) {
                remove(child);
            }
        }
        ENTRIES.remove(e);
    }

    private static int offlineCount(String user) {
        int n = 0;
        for (Entry e : ENTRIES) {
            if (e.user.equals(user) && e.local) {
                n++;
            }
        }
        return n;
    }

    private static Object counts(Request r) {
        String user = plain(r.param("users", "demo_user"));
        Map<String, Integer> n = new LinkedHashMap<>();
        for (String[] k : KINDS) {
            n.put(k[0], 0);
        }
        for (Entry e : ENTRIES) {
            if (!e.folder && e.user.equals(user)) {
                n.put(e.kind, n.get(e.kind) + 1);
            }
        }
        int offline = offlineCount(user);
        return Json.obj("flfg", n.get("flfg"), "flpc", n.get("flpc"), "cases", n.get("case"), "flws", n.get("flws"),
                "flht", n.get("flht"), "spgz", n.get("spgz"), "offlineCount", offline, "scount", OFFLINE_LIMIT - offline);
    }

    /** getfiles: a folder's entries, folders first; with a keyword, the kind's entries whose name holds it. */
    private static Object files(Request r) {
        String user = user(r, "user");
        String kind = r.param("kind", "");
        int parent = r.intParam("parentId", 0);
        String keyword = r.param2("keyword") == null ? "" : r.param2("keyword").trim();
        List<Entry> folders = new ArrayList<>();
        List<Entry> docs = new ArrayList<>();
        for (Entry e : ENTRIES) {
            if (e.user.equals(user) && e.kind.equals(kind)
                    && (keyword.isEmpty() ? e.parentId == parent : e.name.contains(keyword))) {
                (e.folder ? folders : docs).add(e);
            }
        }
        folders.addAll(docs);
        Json objs = Json.arr();
        for (Entry e : Data.page(folders, r.intParam("pageNumber", 0), PAGE)) {
            objs.add(row(e));
        }
        return Json.obj("msg", "success", "count", folders.size(), "offlineCount", offlineCount(user), "objs", objs);
    }

    private static Json row(Entry e) {
        Json row = Json.obj("id", e.folder ? e.id : e.docId, "dzId", e.folder ? 0 : e.id, "type", e.kind,
                "fileType", e.folder ? 1 : 0, "fileLevel", e.level, "parentId", e.parentId, "fileName", e.name,
                "tempDate", e.date, "signLocal", e.local ? 1 : 0, "userId", e.user, "zg", 0);
        if (!e.folder) {
            String zdx = e.doc.getOrDefault("zdx", "");
            row.put("title", e.name).put("tempDate", docDate(e)).put("tempeffName", validity(e))
                    .put("arbitrateCommitee", value(e, "arbitrateCommitee")).put("judgeDateStr", value(e, "judgeDateStr"))
                    .put("caseNumber", value(e, "caseNumber")).put("zg", parse(e.doc.getOrDefault("zg", "0")))
                    .put("tempTitle", value(e, "tempTitle")).put("zdx", zdx.isEmpty() ? null : parse(zdx))
                    .put("zdxDescription", value(e, "zdxDescription")).put("listDate", docDate(e));
        }
        return row;
    }

    private static String value(Entry e, String column) {
        return e.doc.getOrDefault(column, "");
    }

    private static String docDate(Entry e) {
        for (String column : new String[] {"tempDate", "judgeDateStr", "date", "listDate"}) {
            if (!value(e, column).isEmpty()) {
                return value(e, column);
            }
        }
        return e.date;
    }

    private static String validity(Entry e) {
        return e.doc.containsKey("valid") ? ("1".equals(e.doc.get("valid")) ? "现行有效" : "已失效") : "";
    }

    /** An offline or synced row (DzObj): id = the entry, dzId = the document, downLoadUrl = its page. */
    private static Json dz(Entry e, String host) {
        String[] k = kind(e.kind);
        String sign = "";
        String anhao = "";
        if ("flfg".equals(e.kind)) {
            sign = validity(e);
        } else if ("flpc".equals(e.kind)) {
            anhao = value(e, "caseNumber");
        } else if ("case".equals(e.kind)) {
            anhao = e.doc.getOrDefault("zg", "0");
        } else if ("spgz".equals(e.kind)) {
            sign = e.doc.getOrDefault("zdx", "0");
            anhao = value(e, "zdxDescription");
        }
        String date = e.folder ? e.date : docDate(e);
        return Json.obj("id", e.id, "dzId", e.folder ? 0 : e.docId, "type", e.kind, "fileType", e.folder ? 1 : 0,
                "fileLevel", e.level, "parentId", e.parentId, "fileName", e.name, "tempDate", date, "fileTempDate", date,
                "fileTempFlfgSign", sign, "fileTempFayuan", value(e, "arbitrateCommitee"), "fileTempAnhao", anhao,
                "zdx", e.folder ? null : parse(e.doc.getOrDefault("zdx", "0")), "signLocal", e.local ? 1 : 0,
                "userId", e.user, "downLoadUrl", e.folder ? ""
                        : "http://" + host + "/mobile_server_is/" + k[1] + "?type=" + k[2] + "-link-detail&id=" + e.docId);
    }

    /** What sync-ne pages through: every folder, then every document kept offline. */
    private static List<Json> synced(String user, String host) {
        List<Json> folders = new ArrayList<>();
        List<Json> docs = new ArrayList<>();
        for (Entry e : ENTRIES) {
            if (e.user.equals(user) && (e.folder || e.local)) {
                (e.folder ? folders : docs).add(dz(e, host));
            }
        }
        folders.addAll(docs);
        return folders;
    }

    private static Object addFile(Request r) {
        String user = user(r, "user");
        String kind = r.param("kind", "");
        String name = r.param2("fileName") == null ? "" : r.param2("fileName").trim();
        int parentId = r.intParam("parentId", 0);
        Entry parent = folder(user, kind, parentId);
        if (kind(kind) == null || name.isEmpty() || parentId != 0 && parent == null) {
            return Json.obj("sign", "error", "msg", "新建文件夹失败！");
        }
        Entry e = new Entry();
        e.id = ++lastFolder;
        e.user = user;
        e.kind = kind;
        e.folder = true;
        e.name = name;
        e.level = parent == null ? 1 : parent.level + 1;
        e.parentId = parentId;
        e.date = today();
        ENTRIES.add(e);
        return Json.obj("sign", "success", "msg", "新建文件夹成功！", "obj", Json.obj("id", e.id, "type", kind,
                "fileType", 1, "fileLevel", e.level, "parentId", parentId, "fileName", name, "tempDate", e.date));
    }

    private static Object updateFile(Request r) {
        String name = r.param2("fileName") == null ? "" : r.param2("fileName").trim();
        int id = r.intParam("id", -1);
        for (Entry e : ENTRIES) {
            if (e.folder && e.id == id && !name.isEmpty()) {
                e.name = name;
                return Json.obj("sign", "success", "msg", "重命名成功！", "listJson", Json.obj("id", id, "fileName", name,
                        "fileType", 1, "fileLevel", e.level, "parentId", e.parentId, "tempDate", e.date, "type", e.kind));
            }
        }
        return Json.obj("sign", "error", "msg", "重命名失败！");
    }

    /** moveFile: an entry into a folder of its kind (0 the root), never into itself or what it holds. */
    private static Object moveFile(Request r) {
        String user = user(r, "user");
        Entry e = find(user, r.intParam("moveId", -1));
        int target = r.intParam("endmoveId", 0);
        Entry to = e == null ? null : folder(user, e.kind, target);
        for (Entry up = to; up != null; up = find(user, up.parentId)) {
            if (up == e) {
                return Json.obj("sign", "error", "msg", "不能移动到自身或其子文件夹中！");
            }
        }
        if (e == null || target != 0 && to == null) {
            return Json.obj("sign", "error", "msg", "移动失败！");
        }
        e.parentId = target;
        level(e, to == null ? 1 : to.level + 1);
        return Json.obj("sign", "success", "msg", "移动成功！", "obj", Json.obj("id", e.id, "parentId", target));
    }

    private static void level(Entry e, int level) {
        e.level = level;
        if (e.folder) {
            for (Entry child : children(e)) {
                level(child, level + 1);
            }
        }
    }

    private static List<Integer> ids(String ids) {
        List<Integer> out = new ArrayList<>();
        for (String id : ids.split("@")) {
            if (!id.trim().isEmpty()) {
                out.add(parse(id));
            }
        }
        return out;
    }

    /** delAllFiles: all the entries named, or none when one of them is not the user's. */
    private static Object delAllFiles(Request r) {
        String user = user(r, "user");
        List<Entry> chosen = new ArrayList<>();
        for (int id : ids(r.param("ids", ""))) {
            Entry e = find(user, id);
            if (e == null) {
                return Json.obj("sign", "error", "msg", "删除失败！");
            }
            chosen.add(e);
        }
        for (Entry e : chosen) {
            if (ENTRIES.contains(e)) {
                remove(e);
            }
        }
        return Json.obj("sign", chosen.isEmpty() ? "error" : "success", "msg", chosen.isEmpty() ? "删除失败！" : "删除成功！");
    }

    /** offLineFileAll: keeps offline copies of the documents named (a folder named comes back as itself). */
    private static Object offline(Request r) {
        String user = user(r, "user");
        List<Entry> chosen = new ArrayList<>();
        int more = 0;
        for (int id : ids(r.param("id", ""))) {
            Entry e = find(user, id);
            if (e == null) {
                return Json.obj("sign", "error", "msg", "离线失败！", "dzs", Json.arr());
            }
            chosen.add(e);
            more += e.folder || e.local ? 0 : 1;
        }
        if (chosen.isEmpty() || offlineCount(user) + more > OFFLINE_LIMIT) {
            return Json.obj("sign", "error", "msg", "离线数量已达上限", "dzs", Json.arr());
        }
        Json dzs = Json.arr();
        for (Entry e : chosen) {
            e.local = !e.folder;
            dzs.add(dz(e, r.host()));
        }
        return Json.obj("sign", "success", "msg", "离线成功！", "dzs", dzs);
    }

    /** add-doc: collects a document into a folder, with isLocal=true also as an offline copy. */
    private static Object addDoc(Request r) {
        String user = user(r, "user");
        String kind = r.param("kind", "");
        int docId = r.intParam("detailId", -1);
        int parentId = r.intParam("parentId", 0);
        Entry parent = folder(user, kind, parentId);
        boolean local = "true".equals(r.param("isLocal"));
        if (favourite(user, kind, docId) != null) {
            return Json.obj("msg", "请勿重复收藏！");
        }
        if (kind(kind) == null || docId < 0 || parentId != 0 && parent == null) {
            return Json.obj("msg", "收藏失败！");
        }
        if (local && offlineCount(user) >= OFFLINE_LIMIT) {
            return Json.obj("msg", "离线数量已达上限");
        }
        Entry e = new Entry();
        e.id = ++lastFavourite;
        e.user = user;
        e.kind = kind;
        e.docId = docId;
        e.level = parent == null ? 1 : parent.level + 1;
        e.parentId = parentId;
        e.date = today();
        e.local = local;
        File file = new File(Data.dir(), kind(kind)[3]);
        Map<String, String> doc = file.exists() ? Data.first(Data.load(file.getName()), "id", String.valueOf(docId)) : null;
        if (doc != null) {
            e.doc = doc;
        }
        String title = r.param2("fileName") == null ? "" : r.param2("fileName").trim();
        e.name = doc != null ? doc.get("title") : title;
        ENTRIES.add(e);
        return local ? Json.obj("msg", "收藏成功！", "sign", "success", "dzs", dz(e, r.host())) : Json.obj("msg", "收藏成功！");
    }
}
