/*
 * Holds one note record. Ten fields, addtimeToString through isopen plus jltId, have a plain
 * getter and setter; epType, eqType, sort, score, volume and collection have neither. The four
 * constructors fill different subsets of the accessed fields and leave the rest at 0 or null.
 */
package io.dcloud.H5B79C397.pojo;

import io.dcloud.H5B79C397.bean.BaseBean;

public class Notes extends BaseBean {

    /**
     * 当前时间
     */
    private String addtimeToString;
    /**
     * 是否有答案标志
     */
    private int isokTickle;
    /**
     * username, eqid, goodNumber, content, id and isopen are set only by the nine-argument
     * constructor or their setters.
     */
    private String username;
    /**
     * Set by every constructor except the no-argument one.
     */
    private int userid;
    private int eqid;
    private int goodNumber;
    /**
     * 笔记内容
     */
    private String content;
    /**
     * 笔记id
     */
    private int id;
    /**
     * 笔记状态   --是否公开
     */
    private int isopen;
    /**
     * 类别
     */
    private String epType;
    /**
     * 选择题的具体类别，单选，多选
     */
    private String eqType;
    /**
     * 集数
     */
    private int sort;
    /**
     * 得分
     */
    private int score;
    /**
     * 预计收听时长
     */
    private int volume;


    /**
     * 收藏量
     */
    private int collection;

    /**
     * Set only by the four-argument constructor and setJltId.
     */
    private int jltId;

    /**
     * Leaves every field at 0 or null.
     */
    public Notes() {
    }

    /**
     * Sets only the time string, isokTickle and userid; username, content, id and the rest stay
     * null or 0.
     */
    public Notes(String addtimeToString, int isokTickle, int userid) {
        this.addtimeToString = addtimeToString;
        this.isokTickle = isokTickle;
        this.userid = userid;
    }

    /**
     * Same as the three-argument form plus jltId.
     */
    public Notes(String addtimeToString, int isokTickle, int userid, int jltId) {
        this.addtimeToString = addtimeToString;
        this.isokTickle = isokTickle;
        this.userid = userid;
        this.jltId = jltId;
    }

    /**
     * Sets the nine fields from addtimeToString to isopen; jltId is not among them and stays 0.
     */
    public Notes(String addtimeToString, int isokTickle, String username, int userid,
                 int eqid, int goodNumber, String content, int id, int isopen) {
        this.addtimeToString = addtimeToString;
        this.isokTickle = isokTickle;
        this.username = username;
        this.userid = userid;
        this.eqid = eqid;
        this.goodNumber = goodNumber;
        this.content = content;
        this.id = id;
        this.isopen = isopen;
    }

    public String getAddtimeToString() {
        return addtimeToString;
    }

    public void setAddtimeToString(String addtimeToString) {
        this.addtimeToString = addtimeToString;
    }

    public int getIsokTickle() {
        return isokTickle;
    }

    public void setIsokTickle(int isokTickle) {
        this.isokTickle = isokTickle;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getEqid() {
        return eqid;
    }

    public void setEqid(int eqid) {
        this.eqid = eqid;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public int getJltId() {
        return jltId;
    }

    public void setJltId(int jltId) {
        this.jltId = jltId;
    }
}
