/*
 * Holds a list of exam records. Each ties an exam paper by epId to a statute name and URL, start
 * and end time strings, a state, a score and answer counts.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class RecordData extends BaseData_Book {
	public class data{
		public String addTimeToString;
		public String statuteUrl;
		public String endTimeToString;
		public String statuteName;
		public String name;
		public String examName;
		public int state;
		public int partentId;
		public int examNum;
		public int epId;
		public int id;
		public int score;
		public int examNumber;
		public int answerNumber;
	}
	public ArrayList<data> data;
}
