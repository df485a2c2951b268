/*
 * Adds to msg and code a list of concept entries; each has content, a chapter name, ids, a sort
 * order and a nested list of divisions with their own id, sort and ids string.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class ConceptData extends BaseData_Book {
	/**
	 * 全部某概念内容
	 */
	public ArrayList<data> data;

	public class data {
		public String content;
		public String chapterName;// 章节名称
		public int id;
		public int sort;
		public int sectionId;
		public ArrayList<conceptDivisions> conceptDivisions;
	}

	/**
	 * 分卷
	 */
	public class conceptDivisions {
		public int chapterId;
		/** 分卷名称 */
		public String divisionName;

		public int id;
		public String ids;
		public int  sort;
		
	}
	

}
