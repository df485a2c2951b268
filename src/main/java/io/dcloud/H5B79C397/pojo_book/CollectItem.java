/*
 * Mutable bean for one collected law article: its ids and position numbers (id, klId, chapter,
 * strip, sort), an int collection-state flag, and strings for text, type, parsing, related
 * questions, department, document number and dates. It is either built empty and filled through
 * setters, or filled at once by the fifteen-argument constructor. Getters return the stored value
 * and setters overwrite it with no checks, so null strings and any int value are accepted.
 */
package io.dcloud.H5B79C397.pojo_book;

public class CollectItem {

	private int id;
	/**
	 * Kept as an int flag, not a boolean. Its capital C keeps it distinct from the lowercase
	 * parameter collection, which is why the constructor and setCollection assign it without this.
	 */
	private int Collection;                //是否为收藏状态
	private int klId;
	private int chapter;
	private int strip;
	private int sort;                      //排序
	private String content;                //内容
	/**
	 * Dates are held as already formatted strings, so nothing here parses them or handles time
	 * zones.
	 */
	private String addtimeToString;        //发布日期
	private String kType;                  //法规类型
	private String relevant;               //相关法条
	private String lawParsing;             //法条解析
	private String relatedExamQuestion;    //相关试题
	private String department;             //发布部门
	private String documentNumber;         //文号
	private String releaseTimeToString;    //实施日期

	
	/**
	 * Leaves every int at 0 and every String at null until setters run.
	 */
	public CollectItem() {}

	/**
	 * Parameters follow field declaration order; adjacent ints such as chapter and strip share a
	 * type, so swapping them still compiles.
	 */
	public CollectItem(int id, int collection, int klId, int chapter, int strip, int sort, String content,
			String addtimeToString, String kType, String relevant, String lawParsing, String relatedExamQuestion,
			String department, String documentNumber, String releaseTimeToString) {
		super();
		this.id = id;
		Collection = collection;
		this.klId = klId;
		this.chapter = chapter;
		this.strip = strip;
		this.sort = sort;
		this.content = content;
		this.addtimeToString = addtimeToString;
		this.kType = kType;
		this.relevant = relevant;
		this.lawParsing = lawParsing;
		this.relatedExamQuestion = relatedExamQuestion;
		this.department = department;
		this.documentNumber = documentNumber;
		this.releaseTimeToString = releaseTimeToString;
	}



	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCollection() {
		return Collection;
	}
	public void setCollection(int collection) {
		Collection = collection;
	}
	public int getKlId() {
		return klId;
	}
	public void setKlId(int klId) {
		this.klId = klId;
	}
	public int getChapter() {
		return chapter;
	}
	public void setChapter(int chapter) {
		this.chapter = chapter;
	}
	public int getStrip() {
		return strip;
	}
	public void setStrip(int strip) {
		this.strip = strip;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddtimeToString() {
		return addtimeToString;
	}
	public void setAddtimeToString(String addtimeToString) {
		this.addtimeToString = addtimeToString;
	}
	/**
	 * The accessor keeps the lowercase k of kType, giving getkType rather than getKType.
	 */
	public String getkType() {
		return kType;
	}
	public void setkType(String kType) {
		this.kType = kType;
	}
	public String getRelevant() {
		return relevant;
	}
	public void setRelevant(String relevant) {
		this.relevant = relevant;
	}
	public String getLawParsing() {
		return lawParsing;
	}
	public void setLawParsing(String lawParsing) {
		this.lawParsing = lawParsing;
	}
	public String getRelatedExamQuestion() {
		return relatedExamQuestion;
	}
	public void setRelatedExamQuestion(String relatedExamQuestion) {
		this.relatedExamQuestion = relatedExamQuestion;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getDocumentNumber() {
		return documentNumber;
	}
	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}
	public String getReleaseTimeToString() {
		return releaseTimeToString;
	}
	public void setReleaseTimeToString(String releaseTimeToString) {
		this.releaseTimeToString = releaseTimeToString;
	}

}
