package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class EmphasisStatute_DetailData {

	/**
	 * 全部某法条内容
	 */

	public ArrayList<data> data;

	public class data {
		public String content;// 法条内容
		public String chapterName;// 章名
		public String relatedExamQuestion;// 相关试题
		public String lawParsing;// 法条解析
		public String relevant;// 相关内容
		public int id;// id
		public int chapter;// 章
		public int strip;// 条
		/**
		 * An int, so a missing value reads as 0 rather than null, unlike the Integer fields in
		 * EmphasisStatuteData.
		 */
		public int collection;// 是否在线收藏
		public int klId;

	}

}
