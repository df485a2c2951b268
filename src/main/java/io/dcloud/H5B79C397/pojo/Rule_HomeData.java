package io.dcloud.H5B79C397.pojo;

import java.util.List;

/**
 * One row of the trial rules' home lists: a title with its id and number, and the rows under it.
 */
public class Rule_HomeData {
	private String title;
	private int id;
	private Integer number;
	private List<Rule_HomeData> second;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public List<Rule_HomeData> getSecond() {
		return second;
	}

	public void setSecond(List<Rule_HomeData> second) {
		this.second = second;
	}
}
