package io.dcloud.H5B79C397.pojo_book;

/**
 * One row of a ranking list: avatar, user name, time used, share right and rank icon.
 */
public class Rank_Data {
	private int imageView;
	private String title;
	private String content;
	private String name;
	private int icon;

	public Rank_Data(int imageView, String title, String content, String name, int icon) {
		this.imageView = imageView;
		this.title = title;
		this.content = content;
		this.name = name;
		this.icon = icon;
	}

	public int getImageView() {
		return imageView;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}
}
