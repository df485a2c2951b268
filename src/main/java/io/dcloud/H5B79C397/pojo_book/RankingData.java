/*
 * Describes exam ranking results in two separate ways. The public data field nests one
 * examPapersSub record and a list of rankingList records. Those two inner classes declare the same
 * thirteen fields. The private fields hold one standalone ranking record, set only through the
 * thirteen-argument constructor or the setters. There is no no-argument constructor.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class RankingData{
	public class examPapersSub{
		public String useTime;
		public String examName;
		public int score;
		public String username;
		public int userid;
		public int epId;
		public int id;
		public int examNum;
		public int answerErrorNumber;
		public int answerNumber;
		public int ranking;
		public String examJson;
		public String endTime;
	}
	public class rankingList{
		public String useTime;
		public String examName;
		public int score;
		public String username;
		public int userid;
		public int epId;
		public int id;
		public int examNum;
		public int answerErrorNumber;
		public int answerNumber;
		public int ranking;
		public String examJson;
		public String endTime;
	}
	public class data{
		public examPapersSub examPapersSub;
		public ArrayList<rankingList> rankingList;
	}
	/**
	 * Stays null unless it is assigned. The constructor never sets it.
	 */
	public data data;
	
	/**
	 * These private fields are separate from the nested data tree. Changing one does not touch the
	 * other.
	 */
	private int id;
	private int userid;
	private int epId;
	private int score;
	private int answerNumber;
	private int answerErrorNumber;
	private int ranking;
	private String useTime;
	private String endTime;
	private String examJson;
	private String examName;
	private int examNum;
	private String username;
	/**
	 * Argument order differs from the field order of the inner classes. For example, ranking comes
	 * before useTime and endTime here.
	 */
	public RankingData(int id, int userid, int epId, int score,
			int answerNumber, int answerErrorNumber, int ranking,
			String useTime, String endTime, String examJson, String examName,
			int examNum, String username) {
		this.id = id;
		this.userid = userid;
		this.epId = epId;
		this.score = score;
		this.answerNumber = answerNumber;
		this.answerErrorNumber = answerErrorNumber;
		this.ranking = ranking;
		this.useTime = useTime;
		this.endTime = endTime;
		this.examJson = examJson;
		this.examName = examName;
		this.examNum = examNum;
		this.username = username;
	}
	/**
	 * Plain accessors for the private fields. They neither read nor change data.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getEpId() {
		return epId;
	}
	public void setEpId(int epId) {
		this.epId = epId;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getAnswerNumber() {
		return answerNumber;
	}
	public void setAnswerNumber(int answerNumber) {
		this.answerNumber = answerNumber;
	}
	public int getAnswerErrorNumber() {
		return answerErrorNumber;
	}
	public void setAnswerErrorNumber(int answerErrorNumber) {
		this.answerErrorNumber = answerErrorNumber;
	}
	public int getRanking() {
		return ranking;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	public String getUseTime() {
		return useTime;
	}
	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getExamJson() {
		return examJson;
	}
	public void setExamJson(String examJson) {
		this.examJson = examJson;
	}
	public String getExamName() {
		return examName;
	}
	public void setExamName(String examName) {
		this.examName = examName;
	}
	public int getExamNum() {
		return examNum;
	}
	public void setExamNum(int examNum) {
		this.examNum = examNum;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
