package io.dcloud.H5B79C397.pojo_book;

/**
 * One row of the book home's link list: its picture (a mipmap id), title and explanation.
 */
public class HomeData {

	private int imgs;
	private String title;
	private String explain;

	public int getImgs() {
		return imgs;
	}

	public void setImgs(int imgs) {
		this.imgs = imgs;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}
}
