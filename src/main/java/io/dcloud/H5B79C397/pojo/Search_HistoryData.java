package io.dcloud.H5B79C397.pojo;

/**
 * One search-history entry (SQLite table history): its id and text.
 */
public class Search_HistoryData {
	private int id;
	private String content;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
