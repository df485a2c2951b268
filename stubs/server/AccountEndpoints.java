// Stand-in for the app's backend (not the real server): users (register, log in, edit, forgot
// password), avatar and feedback-image uploads, and the feedback chat, served by the local stand-in server.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * FlfgServlet reg/login/edituser/checkMobile/yijian, FileUserServlet, uploadServlet, MessageServlet all
 * and the uploaded images. Users and messages start from
 * data/account_users.tsv and data/account_messages.tsv and are kept in memory.
 */
public final class AccountEndpoints {
    /** Users by user name: username, password, name, zhiye, mobile, email ("email&unit" as the app sends it), id, img. */
    static final Map<String, Map<String, String>> USERS = new LinkedHashMap<>();
    /** Chat messages in order: id, sender ("zs" for the staff), content, userId ("*" for every user). */
    static final List<Map<String, Object>> MESSAGES = new ArrayList<>();
    /** Uploaded images by file name. */
    static final Map<String, byte[]> IMAGES = new LinkedHashMap<>();
    private static int lastUser;
    private static int lastMessage;
    private static int lastFeedback;
    private static int lastImage;

    private AccountEndpoints() {
    }

    static void register() {
        StubServer.on("FlfgServlet", "reg", AccountEndpoints::reg);
        StubServer.on("FlfgServlet", "login", AccountEndpoints::login);
        StubServer.on("FlfgServlet", "edituser", AccountEndpoints::edituser);
        StubServer.on("FlfgServlet", "checkMobile", AccountEndpoints::checkMobile);
        StubServer.on("FlfgServlet", "yijian", AccountEndpoints::yijian);
        StubServer.on("MessageServlet", "all", AccountEndpoints::messages);
        StubServer.on("FileUserServlet", null, r -> upload(r, false));
        StubServer.on("uploadServlet", null, r -> upload(r, true));
        StubServer.on("upload/account/*", null, AccountEndpoints::image);
    }

    private static void load() {
        if (lastUser > 0) {
            return;
        }
        for (Map<String, String> row : Data.load("account_users.tsv")) {
            row.put("id", String.valueOf(++lastUser));
            row.put("img", "");
            USERS.put(row.get("username"), row);
        }
        lastUser = Math.max(lastUser, 1);
        for (Map<String, String> row : Data.load("account_messages.tsv")) {
            Map<String, Object> message = new LinkedHashMap<String, Object>(row);
            message.put("id", Integer.parseInt(row.get("id")));
            lastMessage = Math.max(lastMessage, (Integer) message.get("id"));
            MESSAGES.add(message);
        }
    }

    /** A value the app encodes twice, "" when it is missing. */
    private static String text(Request r, String name) {
        return r.param(name) == null ? "" : r.param2(name).trim();
    }

    /** A user id with every level of URL encoding undone: it arrives encoded once, twice or not at all. */
    private static String plain(String s) {
        String value = s == null ? "" : s;
        while (value.matches("(?s).*%[0-9A-Fa-f]{2}.*")) {
            value = Request.decode(value);
        }
        return value.trim();
    }

    private static Map<String, String> byMobile(String mobile) {
        for (Map<String, String> user : USERS.values()) {
            if (user.get("mobile").equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private static Object reg(Request r) {
        load();
        String username = text(r, "username");
        String mobile = text(r, "mobile");
        if (username.isEmpty() || text(r, "password").isEmpty()) {
            return Json.obj("msg", "用户名和密码不能为空");
        }
        if (USERS.containsKey(username)) {
            return Json.obj("msg", "用户名已存在");
        }
        if (!mobile.isEmpty() && byMobile(mobile) != null) {
            return Json.obj("msg", "手机号码已存在");
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("username", username);
        user.put("id", String.valueOf(++lastUser));
        user.put("img", "");
        fill(user, r);
        USERS.put(username, user);
        return Json.obj("msg", "注册成功！");
    }

    private static void fill(Map<String, String> user, Request r) {
        for (String key : new String[] {"password", "name", "zhiye", "mobile", "email"}) {
            user.put(key, text(r, key));
        }
    }

    private static Object login(Request r) {
        load();
        Map<String, String> user = USERS.get(text(r, "username"));
        if (user == null || !user.get("password").equals(text(r, "password"))) {
            return Json.obj("msg", "用户名或密码错误");
        }
        return Json.obj("msg", "登录成功！", "userImgPath", user.get("img"), "user", Json.obj(
                "id", Integer.parseInt(user.get("id")), "username", user.get("username"), "password", user.get("password"),
                "name", user.get("name"), "zhiye", user.get("zhiye"), "mobile", user.get("mobile"), "email", user.get("email")));
    }

    private static Object edituser(Request r) {
        load();
        Map<String, String> user = USERS.get(text(r, "username"));
        if (user == null) {
            return Json.obj("msg", "用户不存在");
        }
        Map<String, String> other = byMobile(text(r, "mobile"));
        if (other != null && other != user) {
            return Json.obj("msg", "手机号码已存在");
        }
        fill(user, r);
        return Json.obj("msg", "修改成功！");
    }

    private static Object checkMobile(Request r) {
        load();
        String mobile = r.param("mobile", "").trim();
        if (byMobile(mobile) == null) {
            return Json.obj("msg", "该手机号码未注册");
        }
        return Json.obj("msg", "密码已通过短信发送至" + mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) + "，请注意查收");
    }

    private static int addMessage(String userId, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", ++lastMessage);
        message.put("sender", "user");
        message.put("content", content);
        message.put("userId", userId);
        MESSAGES.add(message);
        return lastMessage;
    }

    /** The feedback is kept as a record of its own (its id is the answer's) and as a message of the user's chat. */
    private static Object yijian(Request r) {
        load();
        String content = text(r, "content");
        if (content.isEmpty()) {
            return Json.obj("msg", "意见内容不能为空");
        }
        addMessage(plain(r.param("userId")), content);
        return Json.obj("msg", "意见提交成功！", "id", ++lastFeedback);
    }

    /** The staff's messages to everyone and the user's own chat, oldest first. */
    private static Object messages(Request r) {
        load();
        String userId = plain(r.param("userId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> message : MESSAGES) {
            if ("*".equals(message.get("userId")) || userId.equals(message.get("userId"))) {
                list.add(message);
            }
        }
        return Json.obj("msg", "success", "count", list.size(), "list", list);
    }

    /** The image is kept and served; a chat image also becomes a message, an avatar the user's picture. */
    private static Object upload(Request r, boolean chat) {
        load();
        Request.FilePart file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            return "[" + Json.obj("msg", "上传失败", "imglist", Json.arr()) + "]";
        }
        String name = "img" + (++lastImage) + ".jpg";
        IMAGES.put(name, file.bytes);
        String url = "http://" + r.host() + "/mobile_server_is/upload/account/" + name;
        if (chat) {
            addMessage(plain(r.param("userId")), url);
        } else {
            Map<String, String> user = USERS.get(plain(r.param("user")));
            if (user != null) {
                user.put("img", url);
            }
        }
        // The app cuts the first and last characters before parsing.
        return "[" + Json.obj("msg", "上传成功！", "imglist", Json.arr(Json.obj("lineUrl", url, "imgName", name))) + "]";
    }

    private static Object image(Request r) {
        String path = r.path();
        byte[] bytes = IMAGES.get(path.substring(path.lastIndexOf('/') + 1));
        if (bytes == null) {
            return new Reply(404, "text/plain;charset=UTF-8", "no such image".getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "image/jpeg", bytes);
    }
}
