package io.dcloud.H5B79C397.bean;

import io.dcloud.H5B79C397.pojo.Notes;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of an exam page (with its options and notes), or a row of the chapter, wrong-question
 * and notes lists; each caller fills the fields its constructor takes.
 */
public class QuestionBean extends BaseBean {
    /** The notes of the question, or the sub-chapters of a list row. */
    public List<Notes> Notes = new ArrayList<Notes>();
    private int eqId;
    private String questionId;
    private String content;
    private String eqType;
    private String examinationPoints;
    private String answer;
    private int collection;
    private int score;
    private String epType;
    private int eqSum;
    private int jltId;
    private List<QuestionOptionBean> options = new ArrayList<QuestionOptionBean>();

    /** A question of a paper (eqId = the paper id). */
    public QuestionBean(int eqId, String questionId, String content, String eqType, String examinationPoints, String s6,
                        String answer, String examName, int collection, int score, List<QuestionOptionBean> options) {
        this.eqId = eqId;
        this.questionId = questionId;
        this.content = content;
        this.eqType = eqType;
        this.examinationPoints = examinationPoints;
        this.answer = answer;
        this.collection = collection;
        this.score = score;
        this.options = options;
    }

    /** A question of an unfinished paper, with the time already used. */
    public QuestionBean(int useTime, int id, String eqType, String epType, int score, int sort, int volume, int eqSum,
                        String answer, String examName, String s11, String s12, String s13, String content, int flag,
                        List<QuestionOptionBean> options, List<Notes> notes) {
        this(String.valueOf(id), id, eqType, epType, score, sort, volume, eqSum, answer, examName, s11, s12, s13, content,
                flag, options, notes);
    }

    /** A question of a concept, wrong-question or collected set, with its notes. */
    public QuestionBean(String questionId, int id, String eqType, String epType, int score, int sort, int volume, int eqSum,
                        String answer, String examName, String s11, String s12, String s13, String content, int flag,
                        List<QuestionOptionBean> options, List<Notes> notes) {
        this.questionId = questionId;
        this.eqType = eqType;
        this.epType = epType;
        this.score = score;
        this.eqSum = eqSum;
        this.answer = answer;
        this.content = content;
        this.options = options;
        this.Notes = notes;
    }

    /** A group of noted questions (my notes list). */
    public QuestionBean(int jltId, String epType, int volume, int eqSum) {
        this.jltId = jltId;
        this.epType = epType;
        this.eqSum = eqSum;
    }

    /** A chapter row with its sub-chapters. */
    public QuestionBean(String name, int answerNumber, int examNumber, List<Notes> notes) {
        this.Notes = notes;
    }

    public int getEqId() {
        return eqId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getEqType() {
        return eqType;
    }

    public String getExaminationPoints() {
        return examinationPoints;
    }

    public String getAnswer() {
        return answer;
    }

    public int getCollection() {
        return collection;
    }

    public int getScore() {
        return score;
    }

    public String getEpType() {
        return epType;
    }

    public int getEqSum() {
        return eqSum;
    }

    public int getJltId() {
        return jltId;
    }

    public List<QuestionOptionBean> getOptions() {
        return options;
    }
}
