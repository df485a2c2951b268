// Stand-in for the app's backend (not the real server): the exam book's study time and days, the exam
// circle (posts, comments, likes, picture upload) and its pictures, served by the local stand-in server.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /mobile_law base/insertStudyTime, insertStudyDay, getDynamicList, getDynamicComments, insertComments,
 * tickle, insertDynamic, uploadPicture and the pictures under /mobile_law/upload/.
 * Posts and comments start from data/book_dynamics.tsv and data/book_comments.tsv and are kept in
 * memory with the likes; backend C has one user, id 1 ({@link ExamEndpoints#USER}).
 */
public final class BookBaseEndpoints {
    /** Posts: id, userid, username, content, pictureUrl ("" for none), releaseTime, goodNumber. */
    static final List<Map<String, String>> POSTS = new ArrayList<>();
    /** Comments: id, relationId (the post), parentId (0, or the comment answered), userid, username, content, addTime, tickle. */
    static final List<Map<String, String>> COMMENTS = new ArrayList<>();
    /** What user 1 likes, as "type/relationId" (tickle.do types: 4444 note, 5555 comment, 6666 skill, 7777 post). */
    static final Set<String> LIKES = new HashSet<>();
    /** Uploaded pictures by file name. */
    static final Map<String, byte[]> PICTURES = new LinkedHashMap<>();
    /** The last goal (minutes) and count of study days the app sent. */
    public static int studyTime;
    public static int studyDays;
    private static int lastPicture;

    private BookBaseEndpoints() {
    }

    static void register() {
        StubServer.on("base/insertStudyTime.do", null, r -> count(r, "studyTime"));
        StubServer.on("base/insertStudyDay.do", null, r -> count(r, "studyDay"));
        StubServer.on("base/getDynamicList.do", null, BookBaseEndpoints::dynamicList);
        StubServer.on("base/getDynamicComments.do", null, r -> ok(comments(r.param("dynamicId", ""))));
        StubServer.on("base/insertComments.do", null, BookBaseEndpoints::insertComment);
        StubServer.on("base/insertDynamic.do", null, BookBaseEndpoints::insertDynamic);
        StubServer.on("base/tickle.do", null, BookBaseEndpoints::tickle);
        StubServer.on("base/uploadPicture.do", null, BookBaseEndpoints::upload);
        StubServer.on("mobile_law/upload/*", null, BookBaseEndpoints::picture);
    }

    /** True when user 1 likes the item of that tickle.do type. */
    public static boolean liked(String type, Object relationId) {
        return LIKES.contains(type + "/" + relationId);
    }

    private static void load() {
        if (!POSTS.isEmpty()) {
            return;
        }
        POSTS.addAll(Data.load("book_dynamics.tsv"));
        COMMENTS.addAll(Data.load("book_comments.tsv"));
    }

    private static Json ok(Object data) {
        return Json.obj("msg", "成功", "code", 0, "data", data);
    }

    private static Json fail(String msg) {
        return Json.obj("msg", msg, "code", 1);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String name(String userid, String sent) {
        return "1".equals(userid) ? ExamEndpoints.USER : sent;
    }

    private static int num(String s) {
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static Object count(Request r, String name) {
        int value = r.intParam(name, -1);
        if (value < 0) {
            return fail("参数错误");
        }
        if (name.equals("studyTime")) {
            studyTime = value;
        } else {
            studyDays = value;
        }
        return Json.obj("msg", "成功", "code", 0);
    }

    private static Map<String, String> byId(List<Map<String, String>> rows, String id) {
        load();
        return Data.first(rows, "id", id);
    }

    /** The newest posts first, 10 a page, each with its comments on the post itself. */
    private static Object dynamicList(Request r) {
        load();
        List<Json> out = new ArrayList<>();
        for (int i = POSTS.size() - 1; i >= 0; i--) {
            Map<String, String> p = POSTS.get(i);
            boolean like = liked("7777", p.get("id"));
            List<Json> comments = new ArrayList<>();
            for (Map<String, String> c : COMMENTS) {
                if (c.get("relationId").equals(p.get("id")) && c.get("parentId").equals("0")) {
                    comments.add(comment(c));
                }
            }
            out.add(Json.obj("id", num(p.get("id")), "userid", num(p.get("userid")), "username", p.get("username"),
                    "content", p.get("content"), "releaseTimeToString", p.get("releaseTime"), "addTimeToString", p.get("releaseTime"),
                    "photoUrl", "/upload/avatar_" + p.get("userid") + ".jpg",
                    "pictureUrl", p.get("pictureUrl").isEmpty() ? null : p.get("pictureUrl"),
                    "goodNumber", num(p.get("goodNumber")) + (like ? 1 : 0), "tickle", num(p.get("goodNumber")) + (like ? 1 : 0),
                    "isokTickle", like ? 1 : 0, "commentss", comments));
        }
        return ok(Data.page(out, r.intParam("page", 0), 10));
    }

    private static Json comment(Map<String, String> c) {
        return Json.obj("id", num(c.get("id")), "userid", num(c.get("userid")), "username", c.get("username"),
                "content", c.get("content"), "parentId", num(c.get("parentId")), "relationId", num(c.get("relationId")),
                "addTime", c.get("addTime"));
    }

    /** A post's comments, each with its like count and its replies. */
    private static List<Json> comments(String postId) {
        load();
        List<Json> out = new ArrayList<>();
        for (Map<String, String> c : COMMENTS) {
            if (!c.get("relationId").equals(postId) || !c.get("parentId").equals("0")) {
                continue;
            }
            List<Json> replies = new ArrayList<>();
            for (Map<String, String> reply : COMMENTS) {
                if (reply.get("parentId").equals(c.get("id"))) {
                    replies.add(comment(reply));
                }
            }
            boolean like = liked("5555", c.get("id"));
            out.add(comment(c).put("addTimeToString", c.get("addTime")).put("photoUrl", "/upload/avatar_" + c.get("userid") + ".jpg")
                    .put("tickle", num(c.get("tickle")) + (like ? 1 : 0)).put("isokTickle", like ? 1 : 0).put("commentss", replies));
        }
        return out;
    }

    /** A comment on a post (relationId) or a reply to a comment (parentId). */
    private static Object insertComment(Request r) {
        String content = r.param("content", "").trim();
        Map<String, String> parent = byId(COMMENTS, r.param("parentId", ""));
        Map<String, String> post = parent != null ? byId(POSTS, parent.get("relationId")) : byId(POSTS, r.param("relationId", ""));
        if (content.isEmpty()) {
            return fail("评论内容不能为空");
        }
        if (post == null) {
            return fail("动态不存在");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(COMMENTS.size() + 1));
        c.put("relationId", post.get("id"));
        c.put("parentId", parent != null ? parent.get("id") : "0");
        c.put("userid", r.param("userid", "1"));
        c.put("username", name(c.get("userid"), r.param("username", "")));
        c.put("content", content);
        c.put("addTime", now());
        c.put("tickle", "0");
        COMMENTS.add(c);
        return Json.obj("msg", "成功", "code", 0);
    }

    /** A new post: its text and the pictures uploaded for it (comma-separated paths under /mobile_law). */
    private static Object insertDynamic(Request r) {
        load();
        String content = r.param("content", "").trim();
        String pictures = r.param("pictureUrl", "").trim();
        if (content.isEmpty() && pictures.isEmpty()) {
            return fail("内容不能为空");
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("id", String.valueOf(POSTS.size() + 1));
        p.put("userid", r.param("userid", "1"));
        p.put("username", name(p.get("userid"), ""));
        p.put("content", content);
        p.put("pictureUrl", pictures);
        p.put("releaseTime", now());
        p.put("goodNumber", "0");
        POSTS.add(p);
        return Json.obj("msg", "成功", "code", 0);
    }

    /** Likes or unlikes; a note's like (4444) also changes the note's own count. */
    private static Object tickle(Request r) {
        String type = r.param("type", ""), id = r.param("relationId", "");
        if (type.isEmpty() || id.isEmpty()) {
            return fail("参数错误");
        }
        boolean like = LIKES.add(type + "/" + id);
        if (!like) {
            LIKES.remove(type + "/" + id);
        }
        if (type.equals("4444")) {
            ExamEndpoints.notes("", false);
            for (Map<String, Object> n : ExamEndpoints.NOTES) {
                if (n.get("id").toString().equals(id)) {
                    n.put("goodNumber", num(n.get("goodNumber").toString()) + (like ? 1 : -1));
                    n.put("isokTickle", like ? 1 : 0);
                }
            }
        }
        return Json.obj("msg", "成功", "code", 0);
    }

    /** Keeps the pictures sent as "file" parts; the app reads the first path (it cuts the outer brackets). */
    private static Object upload(Request r) {
        List<Json> list = new ArrayList<>();
        for (Request.FilePart f : r.files()) {
            if (f.name.equals("file") && f.bytes.length > 0) {
                String name = "circle" + (++lastPicture) + ".jpg";
                PICTURES.put(name, f.bytes);
                list.add(Json.obj("lineUrl", "/upload/" + name, "imgName", name));
            }
        }
        return Json.arr(Json.obj("msg", list.isEmpty() ? "上传失败" : "上传成功！", "imglist", list));
    }

    /** An uploaded picture, or the placeholder for the avatars and the pictures the data files name. */
    private static Object picture(Request r) throws IOException {
        load();
        String name = r.path().substring(r.path().lastIndexOf('/') + 1);
        byte[] bytes = PICTURES.get(name);
        boolean named = name.matches("avatar_\\d+\\.jpg");
        for (Map<String, String> p : POSTS) {
            named |= (p.get("pictureUrl") + ",").contains("/upload/" + name + ",");
        }
        if (bytes == null && named) {
            bytes = Files.readAllBytes(new File(Data.dir(), "book_picture.png").toPath());
        }
        return bytes == null ? Reply.text(404, "no such picture") : new Reply(200, bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg", bytes);
    }
}
