/*
 * Holds a list of past exam papers, each with an id, name and two counts.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class PastExamData extends BaseData_Book {
	public class Data {
		public Integer id;
		public Integer examNum;
		public Integer anwerNum;
		public String examName;
	}

	public ArrayList<Data> data;
}
