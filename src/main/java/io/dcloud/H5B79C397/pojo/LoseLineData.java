/*
 * Carries one stored offline item as plain fields, each with a getter and setter; nothing is
 * checked, converted or derived, so a getter returns exactly what its setter last received, and
 * the object is only as complete as the code that fills it.
 */
package io.dcloud.H5B79C397.pojo;

/**
 * One offline favourite: a row of the SQLite table loseline (util/DBConnection), written by LoseLineDAO.
 */
public class LoseLineData {
    /**
     * Kept as text and separate from the int filetype below; setting one never changes the other.
     */
    private String type;
    /**
     * The five int fields are primitives, so a field that was never set reads 0 rather than null,
     * and that 0 can't be told apart from a stored 0.
     */
    private int filetype;
    private int level;
    private int parentid;
    private int dataid;
    private int detailid;
    /**
     * The String fields start as null and stay null until their setters run.
     */
    private String title;
    private String time;
    private String yx;
    private String fayuan;
    private String pcnum;
    private String casenum;
    private String url;
    private String zdx;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getDataid() {
        return dataid;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public int getDetailid() {
        return detailid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYx() {
        return yx;
    }

    public void setYx(String yx) {
        this.yx = yx;
    }

    public String getFayuan() {
        return fayuan;
    }

    public void setFayuan(String fayuan) {
        this.fayuan = fayuan;
    }

    public String getPcnum() {
        return pcnum;
    }

    public void setPcnum(String pcnum) {
        this.pcnum = pcnum;
    }

    public String getCasenum() {
        return casenum;
    }

    public void setCasenum(String casenum) {
        this.casenum = casenum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZdx() {
        return zdx;
    }

    public void setZdx(String zdx) {
        this.zdx = zdx;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stores the value as given, with no trimming or length check, so an empty or null content is
     * kept as it is.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
