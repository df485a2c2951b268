/*
 * Holds a list of entries, each with an id, name, parentId, sort and two counts.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class WrongData extends BaseData_Book {
	public class data{
		public int id;
		public String name;
		public int parentId;
		public int sort;
		public int examNumber;
		public int answerNumber;
	}
	public ArrayList<data> data;
}
