package io.dcloud.H5B79C397.pojo;

/**
 * A department of the trial rules' departments grid: its title and id.
 */
public class Rule_Fragment_Data {
	private String title;
	private int id;

	public Rule_Fragment_Data() {
	}

	public Rule_Fragment_Data(String title, int id) {
		this.title = title;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public int getId() {
		return id;
	}
}
