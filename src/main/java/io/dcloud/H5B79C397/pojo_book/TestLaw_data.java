package io.dcloud.H5B79C397.pojo_book;

/**
 * A row of a paper list: title, description and icon.
 */
public class TestLaw_data {
	private String title;
	private String content;
	private int image;

	public TestLaw_data(String title, String content, int image) {
		this.title = title;
		this.content = content;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getImage() {
		return image;
	}
}
