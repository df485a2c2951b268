/*
 * Adds to msg and code a list of collected concepts, each naming its chapter, section and
 * division, with a collection id and a sort order.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class CollectConceptData  extends BaseData_Book{

	/**
	 * 收藏的法考概念
	 */

	public ArrayList<data> data;

	public class data {
		public int chapterId;//章节ID
		public String chapterName;//章节Name
		public String divisionContent;//分卷内容
		public String divisionName;//分卷名称
		public int epIds;
		public int id;//收藏主键
		public String sectionName;//节Name
		public int sort;//排序

	}

}
