/*
 * Adds to msg and code a list of important regulations with title, type, document number,
 * department, date, id, sort and collection; the numeric fields are nullable Integers.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class EmphasisStatuteData extends BaseData_Book {
	/**
	 * 重要法条
	 */

	public ArrayList<Data> data;

	public class Data {
		public String title;//标题
		public String kType; //法规类型
		public String documentNumber; //文号
		public String department;//发布部门
		public String releaseTimeToString;
		public Integer id;//主键id
		public Integer sort;//排序
		public Integer collection;

	}

}
