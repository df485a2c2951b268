// Stand-in for the app's backend (not the real server): the exam book's "me" lists (my collected
// questions, concepts and statutes, my notes), answered from what the other areas keep.
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * /mobile_law base/getCollectionByType, getCollectionQuestionList, deleteCollectionQuestion,
 * getCollectionQuestion, getConceptDivisionName, getCollectionKL, getMyNote and deleteByEqIds.
 * The favourites are those of base/collection.do ({@link KnowledgeEndpoints#COLLECTED}),
 * the notes those of question/updateNote ({@link ExamEndpoints#NOTES}). A question of a paper is
 * listed under its paper (notes: under the paper's kind, epType), one of no paper under its chapter.
 */
public final class BookMineEndpoints {

    private BookMineEndpoints() {
    }

    static void register() {
        StubServer.on("base/getCollectionByType.do", null, r -> ok(Json.obj("法考试题", ids("1111").size(),
                "法考概念", ids("3333").size(), "重要法条", ids("2222").size() + ids("5555").size())));
        StubServer.on("base/getCollectionQuestionList.do", null, BookMineEndpoints::collectedQuestions);
        StubServer.on("base/deleteCollectionQuestion.do", null, r -> {
            for (Map<String, String> q : questions("1111", r)) KnowledgeEndpoints.COLLECTED.remove("1111/" + q.get("id"));
            return Json.obj("msg", "成功", "code", 0);
        });
        StubServer.on("base/getCollectionQuestion.do", null, r -> ExamEndpoints.questionSet("我的收藏", questions("1111", r)));
        StubServer.on("base/getConceptDivisionName.do", null, BookMineEndpoints::concepts);
        StubServer.on("base/getCollectionKL.do", null, BookMineEndpoints::statutes);
        StubServer.on("base/getMyNote.do", null, BookMineEndpoints::myNotes);
        StubServer.on("base/deleteByEqIds.do", null, r -> {
            List<String> ids = new ArrayList<>();
            for (Map<String, String> q : noted(r)) ids.add(q.get("id"));
            for (Iterator<Map<String, Object>> i = ExamEndpoints.NOTES.iterator(); i.hasNext(); ) {
                Map<String, Object> n = i.next();
                if (mine(n) && ids.contains(n.get("eqId").toString())) i.remove();
            }
            return Json.obj("msg", "成功", "code", 0);
        });
    }

    private static Json ok(Object data) {
        return Json.obj("msg", "成功", "code", 0, "data", data);
    }

    private static int num(String s) {
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /** The ids user 1 collected under a collection.do type, in order. */
    private static TreeSet<Integer> ids(String type) {
        TreeSet<Integer> out = new TreeSet<>();
        for (String c : KnowledgeEndpoints.COLLECTED) {
            if (c.startsWith(type + "/")) out.add(Integer.parseInt(c.substring(5)));
        }
        return out;
    }

    private static Map<String, String> paper(Map<String, String> q) {
        return Data.first(Data.load("exam_papers.tsv"), "id", q.get("epId"));
    }

    private static Map<String, String> chapter(String id) {
        return Data.first(Data.load("exam_chapters.tsv"), "id", id);
    }

    /** Collected questions (type 1111) of the paper epId or, when jltId is given, of no paper and that chapter. */
    private static List<Map<String, String>> questions(String type, Request r) {
        String epId = r.param("epId", ""), jltId = r.param("jltId", "");
        TreeSet<Integer> ids = ids(type);
        return Data.where(ExamEndpoints.questions(), q -> ids.contains(num(q.get("id")))
                && (jltId.isEmpty() ? q.get("epId").equals(epId) : paper(q) == null && q.get("jltId").equals(jltId)));
    }

    /** Papers (试卷) and chapters (专题练习) holding collected questions, with their counts, 10 of each a page. */
    private static Object collectedQuestions(Request r) {
        TreeSet<Integer> ids = ids("1111");
        List<Json> papers = new ArrayList<>(), kinds = new ArrayList<>();
        for (List<Map<String, String>> g : groups(Data.where(ExamEndpoints.questions(), q -> ids.contains(num(q.get("id")))), "id")) {
            Map<String, String> q = g.get(0), p = paper(q);
            if (p != null) {
                papers.add(Json.obj("id", num(p.get("id")), "examName", p.get("examName"), "volume", num(p.get("volume")), "examNum", g.size()));
            } else {
                kinds.add(Json.obj("id", num(q.get("jltId")), "name", chapter(q.get("jltId")).get("name"), "volume", num(q.get("volume")), "eqSum", g.size()));
            }
        }
        int page = r.intParam("page", 0);
        return ok(Json.obj("试卷", Data.page(papers, page, 10), "专题练习", Data.page(kinds, page, 10)));
    }

    /** The questions in groups: of one paper's paperField (id or epType) each, or of no paper and one chapter. */
    private static List<List<Map<String, String>>> groups(List<Map<String, String>> qs, String paperField) {
        Map<String, List<Map<String, String>>> out = new LinkedHashMap<>();
        for (Map<String, String> q : qs) {
            Map<String, String> p = paper(q);
            out.computeIfAbsent(p != null ? "p" + p.get(paperField) : "c" + q.get("jltId"), k -> new ArrayList<>()).add(q);
        }
        return new ArrayList<>(out.values());
    }

    /** Collected concepts (3333): the division with its chapter and section names. */
    private static Object concepts(Request r) {
        List<Json> out = new ArrayList<>();
        for (int id : ids("3333")) {
            Map<String, String> d = Data.first(Data.load("knowledge_divisions.tsv"), "id", String.valueOf(id));
            if (d == null) continue;
            Map<String, String> c = Data.first(Data.load("knowledge_chapters.tsv"), "id", d.get("chapterId"));
            Map<String, String> s = Data.first(Data.load("knowledge_sections.tsv"), "id", c.get("sectionId"));
            out.add(Json.obj("id", id, "chapterId", num(c.get("id")), "chapterName", c.get("chapterName"), "sectionName", s.get("name"),
                    "divisionName", d.get("divisionName"), "divisionContent", d.get("divisionContent"), "sort", num(d.get("sort"))));
        }
        return ok(Data.page(out, r.intParam("page", 0), 10));
    }

    /** Collected key statutes: articles (法条-条, 5555) and whole statutes (法条-篇, 2222), 10 of each a page. */
    private static Object statutes(Request r) {
        List<Json> items = new ArrayList<>(), pieces = new ArrayList<>();
        List<Map<String, String>> all = Data.load("knowledge_statutes.tsv");
        for (int id : ids("5555")) {
            Map<String, String> a = Data.first(Data.load("knowledge_articles.tsv"), "id", String.valueOf(id));
            if (a == null) continue;
            items.add(Json.obj("id", id, "collection", 1, "klId", num(a.get("klId")), "chapter", num(a.get("chapter")),
                    "chapterName", a.get("chapterName"), "strip", num(a.get("strip")), "content", a.get("content"),
                    "kType", Data.first(all, "id", a.get("klId")).get("kType"), "relevant", a.get("relevant"),
                    "lawParsing", a.get("lawParsing"), "relatedExamQuestion", a.get("relatedExamQuestion")));
        }
        for (int id : ids("2222")) {
            Map<String, String> s = Data.first(all, "id", String.valueOf(id));
            if (s == null) continue;
            pieces.add(Json.obj("id", id, "collection", 1, "sort", num(s.get("sort")), "title", s.get("title"), "kType", s.get("kType"),
                    "department", s.get("department"), "documentNumber", s.get("documentNumber"), "releaseTimeToString", s.get("releaseTime")));
        }
        int page = r.intParam("page", 0);
        return ok(Json.obj("法条-条", Data.page(items, page, 10), "法条-篇", Data.page(pieces, page, 10)));
    }

    private static boolean mine(Map<String, Object> note) {
        return note.get("userid").toString().equals("1");
    }

    /** The questions user 1 wrote a note on. */
    private static List<Map<String, String>> noted() {
        ExamEndpoints.notes("", false);
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> n : ExamEndpoints.NOTES) if (mine(n)) ids.add(n.get("eqId").toString());
        return Data.where(ExamEndpoints.questions(), q -> ids.contains(q.get("id")));
    }

    /** My noted questions of the papers of kind epType or, when jltId is given, of no paper and that chapter. */
    private static List<Map<String, String>> noted(Request r) {
        String epType = r.param("epType", ""), jltId = r.param("jltId", "");
        return Data.where(noted(), q -> jltId.isEmpty() ? paper(q) != null && paper(q).get("epType").equals(epType)
                : paper(q) == null && q.get("jltId").equals(jltId));
    }

    /** Groups of my noted questions: by paper kind (真题模拟) and, for questions of no paper, by chapter (专题练习). */
    private static Object myNotes(Request r) {
        List<Json> papers = new ArrayList<>(), kinds = new ArrayList<>();
        for (List<Map<String, String>> g : groups(noted(), "epType")) {
            Map<String, String> q = g.get(0), p = paper(q);
            if (p != null) {
                papers.add(Json.obj("epType", p.get("epType"), "volume", num(p.get("volume")), "eqSum", g.size()));
            } else {
                kinds.add(Json.obj("id", num(q.get("jltId")), "name", chapter(q.get("jltId")).get("name"), "volume", num(q.get("volume")), "eqSum", g.size()));
            }
        }
        int page = r.intParam("page", 0);
        return ok(Json.obj("真题模拟", Data.page(papers, page, 10), "专题练习", Data.page(kinds, page, 10)));
    }
}
