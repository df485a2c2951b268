/*
 * Adds a chapter list to msg and code; each chapter holds its id, partentId, sort order, name, and
 * answer and exam counts.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class ChapterData extends BaseData_Book {

	/**
	 * 全部章节
	 */
	public ArrayList<data> data;
	public class data{
		public int sort;//排序
		public int partentId;//父ID
		public int id;//主键ID
		public int answerNumber;
		public int examNumber;	
		public String name;//名称
	}

}
