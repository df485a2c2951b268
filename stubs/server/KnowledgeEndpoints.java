// Stand-in for the app's backend (not the real server): the exam book's knowledge screens (concepts,
// key statutes, outline, skills with their comments, related laws) and the favourites toggle.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /mobile_law knowledge/* and base/collection.do. The data come from
 * data/knowledge_*.tsv; favourites, skill comments and skill views are kept in memory for the one
 * user of backend C. Other areas read the favourites through {@link #collected}.
 */
public final class KnowledgeEndpoints {
    /** What user 1 collected, as "type/relationId" (1111 question, 2222 statute, 3333 concept, 4444 outline, 5555 article, 6666 skill). */
    public static final Set<String> COLLECTED = new HashSet<>();
    /** Comments on skills: id, relationId (the skill), userid, username, content, addTime, tickle. */
    static final List<Map<String, String>> COMMENTS = new ArrayList<>();
    /** Views of each skill since the start, added to its viewNumber. */
    private static final Map<String, Integer> VIEWS = new HashMap<>();
    private static final int PAGE = 10;

    private KnowledgeEndpoints() {
    }

    static void register() {
        StubServer.on("knowledge/getConceptSectionList.do", null, r -> Json.obj("data",
                page(r, Data.where(Data.load("knowledge_sections.tsv"), "volume", r.param("volume", "1")), s -> Json.obj(
                        "id", num(s.get("id")), "volume", num(s.get("volume")), "name", s.get("name"),
                        "study", num(s.get("study")), "proportion", num(s.get("proportion"))))));
        StubServer.on("knowledge/getConceptChapterList.do", null, KnowledgeEndpoints::chapters);
        StubServer.on("knowledge/getConceptDivisionById.do", null, KnowledgeEndpoints::division);
        StubServer.on("knowledge/getKeyLegislationList.do", null, r -> ok(page(r,
                Data.where(Data.load("knowledge_statutes.tsv"), "type", r.param("type", "")), s -> Json.obj(
                        "id", num(s.get("id")), "sort", num(s.get("sort")), "title", s.get("title"), "kType", s.get("kType"),
                        "documentNumber", s.get("documentNumber"), "department", s.get("department"),
                        "releaseTimeToString", s.get("releaseTime"), "collection", flag("2222", s.get("id"))))));
        StubServer.on("knowledge/getKeyLegislationDetails.do", null, KnowledgeEndpoints::articles);
        StubServer.on("knowledge/getExamOutlineList.do", null, r -> ok(page(r, Data.where(Data.load("knowledge_outline.tsv"),
                o -> o.get("type").equals(r.param("type", "")) && o.get("year").equals(r.param("releaseTime", ""))), o -> Json.obj(
                        "id", num(o.get("id")), "type", o.get("type"), "title", o.get("title"), "releaseTimeToString", o.get("releaseTime"),
                        "viewNumber", num(o.get("viewNumber")), "content", o.get("content"), "collection", flag("4444", o.get("id"))))));
        StubServer.on("knowledge/getExamSkillList.do", null, r -> ok(page(r, Data.load("knowledge_skills.tsv"), s -> Json.obj(
                "id", num(s.get("id")), "title", s.get("title"), "releaseTimeToString", s.get("releaseTime"),
                "viewNumber", views(s), "content", s.get("content")))));
        StubServer.on("knowledge/getExamSkillById.do", null, KnowledgeEndpoints::skill);
        StubServer.on("knowledge/insertComments.do", null, KnowledgeEndpoints::insertComment);
        StubServer.on("knowledge/getStatuteList.do", null, r -> ok(page(r, Data.load("knowledge_related.tsv"), s -> Json.obj(
                "id", num(s.get("id")), "statuteName", s.get("statuteName"), "addTimeToString", s.get("addTime")))));
        StubServer.on("knowledge/getSatuteById.do", null, r -> {
            Map<String, String> s = Data.first(Data.load("knowledge_related.tsv"), "id", r.param("id", ""));
            return s == null ? fail("法规不存在") : ok(Json.obj("id", num(s.get("id")), "statuteName", s.get("statuteName"),
                    "addTimeToString", s.get("addTime"), "statuteUrl", r.host() + "/mobile_law/knowledge/statutePage.do?id=" + s.get("id")));
        });
        StubServer.on("knowledge/statutePage.do", null, r -> {
            Map<String, String> s = Data.first(Data.load("knowledge_related.tsv"), "id", r.param("id", ""));
            return s == null ? Reply.text(404, "no such statute") : "<html><head><meta charset=\"utf-8\"><title>" + s.get("statuteName")
                    + "</title></head><body><h2>" + s.get("statuteName") + "</h2><p>" + s.get("content")
                    + "</p><script>control.dissable();</script></body></html>";
        });
        StubServer.on("base/collection.do", null, r -> {
            String type = r.param("type", ""), id = r.param("relationId", "");
            if (!type.matches("[1-6]{4}") || !id.matches("\\d+") || id.equals("0")) {
                return fail("参数错误");
            }
            if (!COLLECTED.add(type + "/" + id)) {
                COLLECTED.remove(type + "/" + id);
            }
            return Json.obj("msg", "成功", "code", 0);
        });
    }

    /** True when user 1 collected the item of that collection.do type. */
    public static boolean collected(String type, Object relationId) {
        return COLLECTED.contains(type + "/" + relationId);
    }

    private interface Row {
        Json json(Map<String, String> row);
    }

    private static Json ok(Object data) {
        return Json.obj("msg", "成功", "code", 0, "data", data);
    }

    private static Json fail(String msg) {
        return Json.obj("msg", msg, "code", 1);
    }

    private static int num(String s) {
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static int flag(String type, String id) {
        return collected(type, id) ? 1 : 0;
    }

    /** The page the app asked for (0-based, absent = 0), 10 rows, each as the app parses it. */
    private static List<Json> page(Request r, List<Map<String, String>> rows, Row row) {
        List<Json> out = new ArrayList<>();
        for (Map<String, String> m : Data.page(rows, r.intParam("page", 0), PAGE)) {
            out.add(row.json(m));
        }
        return out;
    }

    /** A section's chapters, each with its divisions. */
    private static Object chapters(Request r) {
        List<Map<String, String>> divisions = Data.load("knowledge_divisions.tsv");
        List<Json> out = new ArrayList<>();
        for (Map<String, String> c : Data.where(Data.load("knowledge_chapters.tsv"), "sectionId", r.param("sectionId", ""))) {
            List<Json> ds = new ArrayList<>();
            for (Map<String, String> d : Data.where(divisions, "chapterId", c.get("id"))) {
                ds.add(Json.obj("id", num(d.get("id")), "chapterId", num(d.get("chapterId")), "sort", num(d.get("sort")),
                        "divisionName", d.get("divisionName"), "ids", d.get("epIds")));
            }
            out.add(Json.obj("id", num(c.get("id")), "sectionId", num(c.get("sectionId")), "sort", num(c.get("sort")),
                    "chapterName", c.get("chapterName"), "content", c.get("content"), "conceptDivisions", ds));
        }
        return ok(out);
    }

    /** One concept (division): its name, content and the questions that exercise it. */
    private static Object division(Request r) {
        Map<String, String> d = Data.first(Data.load("knowledge_divisions.tsv"), "id", r.param("id", ""));
        if (d == null) {
            return fail("概念不存在");
        }
        return ok(Json.obj("id", num(d.get("id")), "chapterId", num(d.get("chapterId")), "sort", num(d.get("sort")),
                "divisionName", d.get("divisionName"), "divisionContent", d.get("divisionContent"), "epIds", d.get("epIds")));
    }

    /** The articles of one key statute, in chapter order. */
    private static Object articles(Request r) {
        List<Json> out = new ArrayList<>();
        for (Map<String, String> a : Data.where(Data.load("knowledge_articles.tsv"), "klId", r.param("klId", ""))) {
            out.add(Json.obj("id", num(a.get("id")), "klId", num(a.get("klId")), "chapter", num(a.get("chapter")),
                    "chapterName", a.get("chapterName"), "strip", num(a.get("strip")), "content", a.get("content"),
                    "relevant", a.get("relevant"), "lawParsing", a.get("lawParsing"),
                    "relatedExamQuestion", a.get("relatedExamQuestion"), "collection", flag("5555", a.get("id"))));
        }
        return ok(out);
    }

    private static int views(Map<String, String> skill) {
        Integer v = VIEWS.get(skill.get("id"));
        return num(skill.get("viewNumber")) + (v == null ? 0 : v);
    }

    private static List<Map<String, String>> comments() {
        if (COMMENTS.isEmpty()) {
            COMMENTS.addAll(Data.load("knowledge_skill_comments.tsv"));
        }
        return COMMENTS;
    }

    /** A skill, counted as viewed, with its likes, its comments and the skills before and after it. */
    private static Object skill(Request r) {
        List<Map<String, String>> skills = Data.load("knowledge_skills.tsv");
        String id = r.param("id", "");
        int i = skills.indexOf(Data.first(skills, "id", id));
        if (i < 0) {
            return fail("秘籍不存在");
        }
        Map<String, String> s = skills.get(i);
        VIEWS.put(id, VIEWS.containsKey(id) ? VIEWS.get(id) + 1 : 1);
        boolean like = BookBaseEndpoints.liked("6666", id);
        List<Json> list = new ArrayList<>();
        for (Map<String, String> c : Data.where(comments(), "relationId", id)) {
            boolean cl = BookBaseEndpoints.liked("5555", c.get("id"));
            list.add(Json.obj("id", num(c.get("id")), "relationId", num(id), "parentId", 0, "cType", "6666",
                    "userid", num(c.get("userid")), "username", c.get("username"), "content", c.get("content"),
                    "addTimeToString", c.get("addTime"), "tickle", num(c.get("tickle")) + (cl ? 1 : 0), "isokTickle", cl ? 1 : 0));
        }
        Json skill = Json.obj("id", num(id), "title", s.get("title"), "content", s.get("content"),
                "releaseTimeToString", s.get("releaseTime"), "viewNumber", views(s),
                "tickle", num(s.get("tickle")) + (like ? 1 : 0), "isokTickle", like ? 1 : 0,
                "collection", flag("6666", id), "commentsSum", list.size(),
                "upId", i > 0 ? num(skills.get(i - 1).get("id")) : 0,
                "downId", i + 1 < skills.size() ? num(skills.get(i + 1).get("id")) : 0);
        return ok(Json.obj("examSkill", skill, "commentsList", list));
    }

    /** A comment of user 1 on a skill (cType 6666). */
    private static Object insertComment(Request r) {
        String content = r.param("content", "").trim(), id = r.param("relationId", "");
        if (content.isEmpty()) {
            return fail("评论内容不能为空");
        }
        if (!"6666".equals(r.param("cType")) || Data.first(Data.load("knowledge_skills.tsv"), "id", id) == null) {
            return fail("秘籍不存在");
        }
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(1001 + comments().size()));
        c.put("relationId", id);
        c.put("userid", "1");
        c.put("username", ExamEndpoints.USER);
        c.put("content", content);
        c.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.put("tickle", "0");
        COMMENTS.add(c);
        return Json.obj("msg", "成功", "code", 0);
    }
}
