// Stand-in for the app's backend (not the real server): the endpoints the app calls at its start
// (update check, notice, visitor id), served by the local stand-in server.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/** update.jsp, new-msg.jsp, FlfgServlet getv/addv. */
public final class ShellEndpoints {
    private static final String FILE = "shell.tsv";

    /** The version update.jsp offers; null: update_version of data/shell.tsv (the app's own versionName). */
    public static volatile String updateVersion;
    /** The text new-msg.jsp sends; null: new_msg of data/shell.tsv. */
    public static volatile String newMsg;
    /** How often update.jsp was asked. */
    public static volatile int updateChecks;
    /** Registered visitor ids (lawId) and the device model each was registered with. */
    public static final Map<String, String> VISITORS = new LinkedHashMap<>();
    private static int lastId = 1000;

    private ShellEndpoints() {
    }

    static void register() {
        StubServer.on("update.jsp", null, r -> {
            updateChecks++;
            Map<String, String> s = Data.settings(FILE);
            String version = updateVersion != null ? updateVersion : s.get("update_version");
            // "<changelog>@<x.y.z>@": the app shows the part before the first '@' and compares the second.
            return Json.obj("data", s.get("update_notes") + "@" + version + "@");
        });
        StubServer.on("new-msg.jsp", null, r -> Json.obj("data", newMsg != null ? newMsg : Data.settings(FILE).get("new_msg")));
        StubServer.on("FlfgServlet", "getv", ShellEndpoints::getv);
        StubServer.on("FlfgServlet", "addv", ShellEndpoints::addv);
    }

    /** A known vid is confirmed, an empty one gets a new id; an unknown one gets no lawId, so the app sends addv. */
    private static Object getv(Request r) {
        synchronized (VISITORS) {
            String vid = r.param("vid", "").trim();
            if (vid.isEmpty()) {
                vid = newId();
                VISITORS.put(vid, "");
            } else if (!VISITORS.containsKey(vid)) {
                return Json.obj("msg", "unknown", "lawId", "");
            }
            return Json.obj("msg", "success", "lawId", vid);
        }
    }

    private static Object addv(Request r) {
        synchronized (VISITORS) {
            String vid = r.param("vid", r.param("law_id", "")).trim();
            if (vid.isEmpty()) {
                vid = newId();
            }
            VISITORS.put(vid, r.param("mobile_number", ""));
            return Json.obj("msg", "success", "lawId", vid);
        }
    }

    private static String newId() {
        String id;
        do {
            id = String.valueOf(++lastId);
        } while (VISITORS.containsKey(id));
        return id;
    }
}
