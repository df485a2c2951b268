/*
 * Adds to msg and code a list of exam-question notes; each keeps both addtime and addtimeToString,
 * and isokTickle is a primitive int that defaults to 0.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class ExamNotesData extends BaseData_Book {

	/**
	 * 试题笔记
	 */

	public ArrayList<Data> data;

	public class Data {
		public String username;
		public String addtime;
		public String addtimeToString;
		public String content;
		public Integer goodNumber;
		public Integer eqId;
		public Integer id;
		public int isokTickle;
	}

}
