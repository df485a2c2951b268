/*
 * Holds a list of subjects and sub-subjects; every field is a nullable Integer or String, so
 * absent values stay null, not 0.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class ConceptLawExamData {

	/**
	 * 法考概念法考试卷所有科目，子科目
	 */

	public ArrayList<Data> data;

	public class Data {
		public String name;//科目名称
		public Integer proportion;//权重
		public Integer volume;//类型
		public Integer id;  //主键
		public Integer study;//掌握百分比
		
	}

}
