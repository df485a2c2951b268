/*
 * Mutable bean used in two shapes: a collection folder (CollectName, Collectvolume, CollectNum,
 * CollectCreateTime) or a collected law article with the same fifteen fields as CollectItem. The
 * id field is shared by both shapes. Each constructor fills only its own shape and leaves the
 * other shape's fields at 0 or null, so code reading an instance must know which constructor or
 * setters built it. Getters and setters pass values through unchanged.
 */
package io.dcloud.H5B79C397.pojo_book;

public class CollectMarge {
	private int id;
	/**
	 * Int flag; the capital C separates it from the lowercase parameter collection, so it is
	 * assigned without this.
	 */
	private int Collection;                //是否为收藏状态
	private int klId;
	private int chapter;
	private int strip;
	private int sort;                      //排序
	private String content;                //内容
	private String addtimeToString;        //发布日期
	private String kType;                  //法规类型
	private String relevant;               //相关法条
	private String lawParsing;             //法条解析
	private String relatedExamQuestion;    //相关试题
	private String department;             //发布部门
	private String documentNumber;         //文号
	private String releaseTimeToString;    //实施日期
	/**
	 * Folder fields start here: only the five-argument constructor and their own setters set them.
	 */
	private String CollectName;            //收藏夹名
	private int Collectvolume;
	private int CollectNum;
	private String CollectCreateTime;    //创建时间
	
	/**
	 * Empty instance: every int is 0 and every String is null in both shapes.
	 */
	public CollectMarge() {}

	
	/**
	 * Folder shape: sets id plus the four folder fields; for example, getContent() then returns
	 * null and getChapter() returns 0.
	 */
	public CollectMarge(int id, String collectName, int collectvolume, int collectNum, String collectCreateTime) {
		super();
		this.id = id;
		CollectName = collectName;
		Collectvolume = collectvolume;
		CollectNum = collectNum;
		CollectCreateTime = collectCreateTime;
	}


	/**
	 * Article shape, with parameters in the same order as CollectItem's constructor, so an item's
	 * getters can be passed across one by one; CollectName stays null and CollectNum stays 0.
	 */
	public CollectMarge(int id, int collection, int klId, int chapter, int strip, int sort, String content,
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
	/**
	 * id is the only field that both constructors set.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getCollectName() {
		return CollectName;
	}

	public void setCollectName(String collectName) {
		CollectName = collectName;
	}

	public int getCollectNum() {
		return CollectNum;
	}

	public void setCollectNum(int collectNum) {
		CollectNum = collectNum;
	}

	/**
	 * Accessor names keep the field's lowercase v: getCollectvolume, not getCollectVolume.
	 */
	public int getCollectvolume() {
		return Collectvolume;
	}


	public void setCollectvolume(int collectvolume) {
		Collectvolume = collectvolume;
	}


	public String getCollectCreateTime() {
		return CollectCreateTime;
	}
	/**
	 * The creation time is returned exactly as stored, as a preformatted string.
	 */
	public void setCollectCreateTime(String collectCreateTime) {
		CollectCreateTime = collectCreateTime;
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
	 * Keeps the lowercase k of kType, giving getkType.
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
