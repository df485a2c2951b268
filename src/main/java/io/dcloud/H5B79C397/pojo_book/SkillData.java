/*
 * Holds a list of skill articles, each with an id, title, content, view count and release time
 * string.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class SkillData extends BaseData_Book {
	public class data{
		public int id;
		public String title;
		public int viewNumber;
		public String releaseTimeToString;
		public String content;
	}
	public ArrayList<data> data;
}
