package io.dcloud.H5B79C397.pojo_book;

/**
 * One row of the exam circle's sample lists: avatar (a mipmap id), name, time, text, the like icon
 * (a mipmap id) and the like count.
 */
public class Notes_Data {

	public int avatar;
	public String name;
	public String time;
	public String content;
	public int icon;
	public int count;

	public Notes_Data(int avatar, String name, String time, String content, int icon, int count) {
		this.avatar = avatar;
		this.name = name;
		this.time = time;
		this.content = content;
		this.icon = icon;
		this.count = count;
	}
}
