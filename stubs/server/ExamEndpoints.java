// Stand-in for the app's backend (not the real server): the exam book's papers, chapters, question
// sets, submitted answer sheets with their results and rankings, and the notes on questions.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /mobile_law papers/*, question/TypeList, NoteList, updateNote, insertNote,
 * knowledge/getConceptDivisionQuestion, base/insertErrorCorrection and insertAchieveTime.
 * Questions, chapters and papers come from data/exam_*.tsv; submitted sheets (with the score and
 * counts the app sends) and notes are kept in memory. Backend C has one user: id 1, {@link #USER}.
 */
public final class ExamEndpoints {
    public static final String USER = "demo_user";
    /** Answer sheets: id, epId, examName, userid, username, score, useTime, answerNumber, answerErrorNumber, examNum, state, endTime, answers. */
    public static final List<Map<String, Object>> RECORDS = new ArrayList<>();
    /** Notes: id, eqId, userid, username, isopen, addtime, content, goodNumber, isokTickle. */
    public static final List<Map<String, Object>> NOTES = new ArrayList<>();
    /** Error reports (insertErrorCorrection.do): relationId, type (435 question, 851 outline, 266 other), description, phone. */
    public static final List<Map<String, String>> CORRECTIONS = new ArrayList<>();
    /** The study time (seconds) the app last reported with insertAchieveTime.do; -1 before any. */
    public static long achieveTime = -1;
    /** Ids of the generated question sets (chapter, smart, daily...) by name; papers keep their own ids. */
    private static final Map<String, Integer> SETS = new LinkedHashMap<>();
    private static int lastRecord;
    private static int lastNote;

    private ExamEndpoints() {
    }

    static void register() {
        StubServer.on("papers/list.do", null, ExamEndpoints::papers);
        StubServer.on("papers/ExamPapersQuestion.do", null, r -> {
            Map<String, String> p = Data.first(Data.load("exam_papers.tsv"), "id", r.param("epId", "1"));
            return set(Integer.parseInt(p.get("id")), p.get("examName"), Data.where(questions(), "epId", p.get("id")), 0);
        });
        StubServer.on("papers/getThematic.do", null, ExamEndpoints::thematic);
        StubServer.on("papers/ExamPapersQuestionZN.do", null, ExamEndpoints::smart);
        StubServer.on("papers/getErrorQuestionDetailsById.do", null, ExamEndpoints::wrongQuestions);
        StubServer.on("papers/getErrorQuestionNum.do", null, r -> chapters(r, true));
        StubServer.on("question/TypeList.do", null, r -> chapters(r, false));
        StubServer.on("knowledge/getConceptDivisionQuestion.do", null, r -> {
            List<String> ids = Arrays.asList(r.param("ids", "").split(","));
            return questionSet("概念练习", Data.where(questions(), q -> ids.contains(q.get("id"))));
        });
        StubServer.on("papers/Submission.do", null, ExamEndpoints::submit);
        StubServer.on("papers/getQuestionByEpsId.do", null, ExamEndpoints::resume);
        StubServer.on("papers/getExamPapersSub.do", null, r -> grade(record(r.intParam("epsId", 0))));
        StubServer.on("papers/getranking.do", null, r -> {
            Map<String, Object> last = null;
            for (Map<String, Object> rec : records()) {
                if (mine(rec) && (int) rec.get("state") == 1) last = rec;
            }
            return grade(last);
        });
        StubServer.on("papers/getrankingDetails.do", null, ExamEndpoints::ranking);
        StubServer.on("papers/getExamPapersSubList.do", null, ExamEndpoints::recordList);
        StubServer.on("question/NoteList.do", null, ExamEndpoints::noteList);
        StubServer.on("question/updateNote.do", null, r -> saveNote(r, r.param("id", "")));
        StubServer.on("question/insertNote.do", null, r -> saveNote(r, r.param("eqId", "")));
        StubServer.on("base/insertErrorCorrection.do", null, ExamEndpoints::correction);
        StubServer.on("base/insertAchieveTime.do", null, r -> {
            if (!r.param("achieveTime", "").matches("\\d+")) return Json.obj("msg", "参数错误", "code", 1);
            achieveTime = Long.parseLong(r.param("achieveTime"));
            return Json.obj("msg", "成功", "code", 0);
        });
    }

    public static List<Map<String, String>> questions() {
        return Data.load("exam_questions.tsv");
    }

    /** The question set the exam screen parses (Simulation_RealExaminiationData) for a generated set. */
    public static Json questionSet(String name, List<Map<String, String>> qs) {
        Integer id = SETS.get(name);
        if (id == null) {
            SETS.put(name, id = 100 + SETS.size());
        }
        return set(id, name, qs, 0);
    }

    private static Json set(int id, String name, List<Map<String, String>> qs, int useTime) {
        List<Json> out = new ArrayList<>();
        Map<String, String> types = new LinkedHashMap<>();
        for (Map<String, String> p : Data.load("exam_papers.tsv")) types.put(p.get("id"), p.get("epType"));
        for (Map<String, String> q : qs) {
            Json j = Json.obj();
            for (String c : new String[] {"content", "eqType", "optionA", "optionB", "optionC", "optionD",
                    "examinationPoints", "analysis", "answer"}) {
                j.put(c, q.get(c));
            }
            for (String c : new String[] {"id", "jltId", "volume", "score"}) j.put(c, Integer.parseInt(q.get(c)));
            j.put("collection", KnowledgeEndpoints.collected("1111", q.get("id")) ? 1 : 0).put("eqSum", qs.size()).put("sort", out.size() + 1).put("examName", name)
                    .put("epType", types.get(q.get("epId"))).put("notes", notes(q.get("id"), true));
            out.add(j);
        }
        return Json.obj("msg", "成功", "code", 0, "data", Json.obj("examName", name, "id", id, "examNum", out.size(),
                "examTime", 180, "useTime", useTime, "questionDatas", out));
    }

    private static Object papers(Request r) {
        List<Json> out = new ArrayList<>();
        for (Map<String, String> p : Data.where(Data.load("exam_papers.tsv"), p -> p.get("volume").equals(r.param("volume", "1"))
                && p.get("type").equals(r.param("type", "666")))) {
            int done = 0;
            for (Map<String, Object> rec : records()) if (rec.get("epId").toString().equals(p.get("id"))) done++;
            out.add(Json.obj("id", Integer.parseInt(p.get("id")), "examName", p.get("examName"), "anwerNum", done,
                    "examNum", Data.count(questions(), "epId", p.get("id"))));
        }
        return Json.obj("msg", "成功", "data", Data.page(out, r.intParam("page", 0), 10));
    }

    /** A chapter's questions: those of the chapter and of every chapter under it, in the volume asked. */
    private static Object thematic(Request r) {
        Map<String, String> c = Data.first(Data.load("exam_chapters.tsv"), "id", r.param("jlt_id", ""));
        List<String> ids = subtree(r.param("jlt_id", ""));
        return questionSet(c == null ? "专项练习" : c.get("name"), Data.where(questions(), q -> ids.contains(q.get("jltId"))
                && q.get("volume").equals(r.param("volume", "1"))));
    }

    /** Daily exam (no eqtype sent) and smart practice: eqNum questions of the volume, of the paper type eptype and question type eqtype when given. */
    private static Object smart(Request r) {
        String eptype = r.param("eptype", ""), eqtype = r.param("eqtype", "");
        List<String> papers = new ArrayList<>();
        for (Map<String, String> p : Data.load("exam_papers.tsv")) if (eptype.isEmpty() || p.get("type").equals(eptype)) papers.add(p.get("id"));
        List<Map<String, String>> qs = Data.where(questions(), q -> q.get("volume").equals(r.param("volume", "1"))
                && papers.contains(q.get("epId")) && (eqtype.isEmpty() || q.get("eqType").equals(eqtype)));
        return questionSet(r.param("eqtype") == null ? "每日一练" : "智能练习", qs.subList(0, Math.min(qs.size(), r.intParam("eqNum", 15))));
    }

    /** To review: the questions of a chapter (jlt_id) or of the papers of a kind (epType) last answered wrong, or that carry my note. */
    private static Object wrongQuestions(Request r) {
        String epType = r.param("epType", "");
        List<String> ids = subtree(r.param("jlt_id", ""));
        List<String> papers = new ArrayList<>();
        for (Map<String, String> p : Data.load("exam_papers.tsv")) if (p.get("epType").equals(epType)) papers.add(p.get("id"));
        Map<String, String> last = lastAnswers();
        return questionSet("错题练习", Data.where(questions(), q -> (epType.isEmpty() ? ids.contains(q.get("jltId")) : papers.contains(q.get("epId")))
                && (last.containsKey(q.get("id")) && !last.get(q.get("id")).equals(q.get("answer")) || !notes(q.get("id"), false).isEmpty())));
    }

    /**
     * The chapter tree of a volume, one level (parentId, none for the top). TypeList counts the questions under each
     * chapter (examNumber) and those answered (answerNumber); getErrorQuestionNum gives the wrong ones as examNumber.
     */
    private static Object chapters(Request r, boolean wrong) {
        Map<String, String> last = lastAnswers();
        List<Json> out = new ArrayList<>();
        for (Map<String, String> c : Data.where(Data.load("exam_chapters.tsv"), c -> c.get("parentId").equals(r.param("parentId", "0"))
                && c.get("volume").equals(r.param("volume", "1")))) {
            int total = 0, answered = 0, wrongs = 0;
            List<String> ids = subtree(c.get("id"));
            for (Map<String, String> q : questions()) {
                if (!ids.contains(q.get("jltId"))) continue;
                total++;
                if (last.containsKey(q.get("id"))) {
                    answered++;
                    if (!last.get(q.get("id")).equals(q.get("answer"))) wrongs++;
                }
            }
            if (wrong && wrongs == 0) continue;
            out.add(Json.obj("id", Integer.parseInt(c.get("id")), "partentId", Integer.parseInt(c.get("parentId")),
                    "sort", Integer.parseInt(c.get("sort")), "name", c.get("name"), "answerNumber", answered,
                    "examNumber", wrong ? wrongs : total));
        }
        return Json.obj("msg", "成功", "code", 0, "data", out);
    }

    private static List<String> subtree(String id) {
        List<String> ids = new ArrayList<>(Arrays.asList(id));
        List<Map<String, String>> all = Data.load("exam_chapters.tsv");
        for (int i = 0; i < ids.size(); i++) {
            for (Map<String, String> c : all) if (c.get("parentId").equals(ids.get(i))) ids.add(c.get("id"));
        }
        return ids;
    }

    /** My latest real answer (letters A-D) to each question, over my sheets in order. */
    private static Map<String, String> lastAnswers() {
        Map<String, String> last = new LinkedHashMap<>();
        for (Map<String, Object> rec : records()) {
            if (!mine(rec)) continue;
            for (Object o : (List<?>) rec.get("answers")) {
                Map<?, ?> a = (Map<?, ?>) o;
                if (answered(a.get("answer"))) last.put(a.get("member_id").toString(), a.get("answer").toString());
            }
        }
        return last;
    }

    private static boolean answered(Object answer) {
        return answer != null && answer.toString().matches("[A-D]+");
    }

    /**
     * Submission.do: content = {epId, score, useTime, answerErrorNumber, answerNumber, state, eqSub:[{member_id, answer,
     * isok, sort, score}]}, kept as the app scored it. A sheet with the questions of an unfinished one of mine
     * completes that one.
     */
    private static Object submit(Request r) {
        Map<?, ?> sheet = (Map<?, ?>) new Parser(r.param("content", "{}")).value();
        Map<String, Map<String, String>> byId = new LinkedHashMap<>();
        for (Map<String, String> q : questions()) byId.put(q.get("id"), q);
        List<Map<String, Object>> answers = new ArrayList<>();
        StringBuilder key = new StringBuilder();
        for (Object o : (List<?>) sheet.get("eqSub")) {
            Map<?, ?> s = (Map<?, ?>) o;
            Map<String, String> q = byId.get(String.valueOf(s.get("member_id")));
            if (q == null) continue;
            String answer = s.get("answer") == null ? "" : s.get("answer").toString();
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("member_id", q.get("id"));
            a.put("answer", answer);
            a.put("isok", num(s.get("isok")));
            a.put("sort", answers.size() + 1);
            a.put("score", num(s.get("score")));
            a.put("eqType", q.get("eqType"));
            answers.add(a);
            key.append(q.get("id")).append(',');
        }
        Map<String, Object> rec = null;
        for (Map<String, Object> old : records()) {
            if (mine(old) && (int) old.get("state") == 0 && key.toString().equals(old.get("key"))) rec = old;
        }
        if (rec == null) {
            rec = new LinkedHashMap<>();
            rec.put("id", ++lastRecord);
            rec.put("epId", num(sheet.get("epId")));
            rec.put("examName", setName(num(sheet.get("epId"))));
            rec.put("userid", 1);
            rec.put("username", USER);
            rec.put("key", key.toString());
            RECORDS.add(rec);
        }
        rec.put("score", num(sheet.get("score")));
        rec.put("useTime", num(sheet.get("useTime")));
        rec.put("answerNumber", num(sheet.get("answerNumber")));
        rec.put("answerErrorNumber", num(sheet.get("answerErrorNumber")));
        rec.put("examNum", answers.size());
        rec.put("state", num(sheet.get("state")));
        rec.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        rec.put("answers", answers);
        return Json.obj("msg", "成功", "code", 0, "data", Json.obj("epsId", rec.get("id")));
    }

    private static String setName(int id) {
        for (Map.Entry<String, Integer> e : SETS.entrySet()) if (e.getValue() == id) return e.getKey();
        Map<String, String> p = Data.first(Data.load("exam_papers.tsv"), "id", String.valueOf(id));
        return p == null ? "练习" : p.get("examName");
    }

    private static int num(Object o) {
        return o == null ? 0 : (int) Double.parseDouble(o.toString());
    }

    /** getQuestionByEpsId.do: the questions of a sheet, with my answers and the time used so far. */
    private static Object resume(Request r) {
        Map<String, Object> rec = record(r.intParam("epsId", 0));
        if (rec == null) return Json.obj("msg", "没有该试卷");
        List<Map<String, String>> qs = new ArrayList<>();
        for (Object o : (List<?>) rec.get("answers")) qs.add(Data.first(questions(), "id", ((Map<?, ?>) o).get("member_id").toString()));
        return set((int) rec.get("epId"), rec.get("examName").toString(), qs, (int) rec.get("useTime"));
    }

    private static Object grade(Map<String, Object> rec) {
        if (rec == null) return Json.obj("msg", "暂无成绩", "code", 1);
        List<Json> answers = new ArrayList<>();
        Map<String, int[]> types = new LinkedHashMap<>();
        for (Object o : (List<?>) rec.get("answers")) {
            Map<?, ?> a = (Map<?, ?>) o;
            int id = Integer.parseInt(a.get("member_id").toString());
            answers.add(Json.obj("id", id, "memberId", id, "eqId", rec.get("epId"), "epsId", rec.get("id"), "examName", rec.get("examName"),
                    "answer", a.get("answer"), "eqType", a.get("eqType"), "sort", a.get("sort"), "score", a.get("score"), "isok", a.get("isok")));
            String top = topChapter(Data.first(questions(), "id", String.valueOf(id)).get("jltId"));
            int[] t = types.computeIfAbsent(top, k -> new int[2]);
            t[0]++;
            t[1] += (int) a.get("isok");
        }
        List<Json> typeList = new ArrayList<>();
        for (Map.Entry<String, int[]> e : types.entrySet()) {
            Map<String, String> c = Data.first(Data.load("exam_chapters.tsv"), "id", e.getKey());
            typeList.add(Json.obj("id", Integer.parseInt(e.getKey()), "name", c.get("name"), "parentId", 0,
                    "sort", Integer.parseInt(c.get("sort")), "examNumber", e.getValue()[0], "answerNumber", e.getValue()[1]));
        }
        if (typeList.isEmpty()) typeList.add(Json.obj("id", 0, "name", rec.get("examName"), "parentId", 0, "sort", 1, "examNumber", 0, "answerNumber", 0));
        return Json.obj("msg", "成功", "code", 0, "data", Json.obj("examPapersSub", sub(rec, rank(rec)), "epeqAnswers", answers, "types", typeList));
    }

    private static String topChapter(String id) {
        Map<String, String> c = Data.first(Data.load("exam_chapters.tsv"), "id", id);
        return c.get("parentId").equals("0") ? id : topChapter(c.get("parentId"));
    }

    private static Json sub(Map<String, Object> rec, int ranking) {
        Json j = Json.obj();
        for (String k : new String[] {"id", "epId", "examName", "userid", "username", "score", "examNum", "answerNumber",
                "answerErrorNumber", "endTime"}) {
            j.put(k, rec.get(k));
        }
        return j.put("useTime", String.valueOf(rec.get("useTime"))).put("ranking", ranking).put("examJson", "");
    }

    /** The finished sheets of a paper, best first: higher score, then less time. */
    private static List<Map<String, Object>> board(Object epId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : records()) {
            if (rec.get("epId").equals(epId) && (int) rec.get("state") == 1) out.add(rec);
        }
        out.sort(Comparator.comparingInt((Map<String, Object> m) -> -(int) m.get("score")).thenComparingInt(m -> (int) m.get("useTime")));
        return out;
    }

    private static int rank(Map<String, Object> rec) {
        return board(rec.get("epId")).indexOf(rec) + 1;
    }

    /** getrankingDetails.do: the sheet's own row and a page of the paper's board, ranked 1..10 within the page. */
    private static Object ranking(Request r) {
        Map<String, Object> rec = record(r.intParam("epsId", 0));
        if (rec == null) return Json.obj("data", Json.obj("rankingList", Json.arr()));
        List<Json> rows = new ArrayList<>();
        for (Map<String, Object> m : Data.page(board(rec.get("epId")), r.intParam("page", 0), 10)) rows.add(sub(m, rows.size() + 1));
        return Json.obj("data", Json.obj("examPapersSub", sub(rec, rank(rec)), "rankingList", rows));
    }

    /** getExamPapersSubList.do: my sheets, newest first, ten a page. */
    private static Object recordList(Request r) {
        List<Json> out = new ArrayList<>();
        for (Map<String, Object> rec : records()) {
            if (!mine(rec)) continue;
            out.add(0, Json.obj("id", rec.get("id"), "epId", rec.get("epId"), "examName", rec.get("examName"), "state", rec.get("state"),
                    "score", rec.get("score"), "answerNumber", rec.get("answerNumber"), "examNum", rec.get("examNum"),
                    "endTimeToString", rec.get("endTime")));
        }
        return Json.obj("msg", "成功", "code", 0, "data", Data.page(out, r.intParam("page", 0), 10));
    }

    private static Map<String, Object> record(int id) {
        for (Map<String, Object> rec : records()) if ((int) rec.get("id") == id) return rec;
        return null;
    }

    private static boolean mine(Map<String, Object> rec) {
        return (int) rec.get("userid") == 1;
    }

    /** The sheets, starting from data/exam_results.tsv (other users' finished papers). */
    private static List<Map<String, Object>> records() {
        if (lastRecord == 0) {
            for (Map<String, String> row : Data.load("exam_results.tsv")) {
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("id", ++lastRecord);
                for (Map.Entry<String, String> e : row.entrySet()) {
                    rec.put(e.getKey(), e.getValue().matches("\\d+") ? (Object) Integer.parseInt(e.getValue()) : e.getValue());
                }
                rec.put("examName", setName((int) rec.get("epId")));
                rec.put("state", 1);
                rec.put("answers", new ArrayList<>());
                RECORDS.add(rec);
            }
        }
        return RECORDS;
    }

    /** A question's notes: every public one and mine (mine first), or only mine. */
    public static List<Json> notes(String eqId, boolean all) {
        if (lastNote == 0) {
            for (Map<String, String> row : Data.load("exam_notes.tsv")) {
                Map<String, Object> n = new LinkedHashMap<String, Object>(row);
                n.put("goodNumber", 0);
                n.put("isokTickle", 0);
                NOTES.add(n);
                lastNote = Math.max(lastNote, Integer.parseInt(row.get("id")));
            }
        }
        List<Json> out = new ArrayList<>();
        for (Map<String, Object> n : NOTES) {
            boolean mine = n.get("userid").toString().equals("1");
            if (!n.get("eqId").toString().equals(eqId) || !mine && (!all || !n.get("isopen").toString().equals("1"))) continue;
            Json j = Json.obj("id", num(n.get("id")), "eqId", num(eqId), "eqid", num(eqId), "userid", num(n.get("userid")),
                    "username", n.get("username"), "content", n.get("content"), "isopen", num(n.get("isopen")),
                    "addtime", n.get("addtime"), "addtimeToString", n.get("addtime"), "goodNumber", n.get("goodNumber"),
                    "isokTickle", n.get("isokTickle"));
            if (mine) out.add(0, j); else out.add(j);
        }
        return out;
    }

    private static Object noteList(Request r) {
        return Json.obj("msg", "成功", "code", 0, "data", Data.page(notes(r.param("eqId", ""), true), r.intParam("page", 0), 10));
    }

    /** updateNote.do (id: the question) and insertNote.do (eqId): my note on a question, written or rewritten. */
    private static Object saveNote(Request r, String eqId) {
        notes(eqId, false);
        if (r.param("content", "").trim().isEmpty() || Data.first(questions(), "id", eqId) == null) return Json.obj("msg", "笔记内容为空或题目不存在", "code", 1);
        Map<String, Object> note = null;
        for (Map<String, Object> n : NOTES) if (n.get("eqId").toString().equals(eqId) && n.get("userid").toString().equals("1")) note = n;
        if (note == null) {
            note = new LinkedHashMap<>();
            note.put("id", ++lastNote);
            note.put("eqId", eqId);
            note.put("userid", 1);
            note.put("username", USER);
            note.put("goodNumber", 0);
            note.put("isokTickle", 0);
            NOTES.add(note);
        }
        note.put("content", r.param("content"));
        note.put("isopen", r.param("isopen", "0"));
        note.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return Json.obj("msg", "成功", "code", 0);
    }

    private static Object correction(Request r) {
        if (r.param("description", "").trim().isEmpty() || r.param("relationId", "").isEmpty()) return Json.obj("msg", "参数错误", "code", 1);
        Map<String, String> c = new LinkedHashMap<>();
        for (String k : new String[] {"relationId", "type", "description", "phone"}) c.put(k, r.param(k, ""));
        CORRECTIONS.add(c);
        return Json.obj("msg", "成功", "code", 0);
    }

    /** A small JSON reader for the answer sheet the app posts. */
    private static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        Object value() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (next() != '}') {
                    String k = (String) value();
                    next();
                    i++;
                    m.put(k, value());
                    if (next() == ',') i++;
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (next() != ']') {
                    l.add(value());
                    if (next() == ',') i++;
                }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\') {
                        d = s.charAt(++i);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (d == 'n') {
                            d = '\n';
                        } else if (d == 't') {
                            d = '\t';
                        }
                    }
                    b.append(d);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? (Object) Boolean.valueOf(word) : word;
        }

        private char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }
    }
}
