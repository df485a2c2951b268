/*
 * Holds a list of outline entries, each with a title, content, type, view count and collection
 * value.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class OutlineData extends BaseData_Book{
	public class Data{
		public int collection;
		public int viewNumber;
		public int id;
		public String title;
		public String releaseTimeToString;
		public String type;
		public String content;
	}
	public ArrayList<Data> data;
}
