/*
 * Holds a list of update items, each with a title, an Integer id and a time string.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class DynamicData {

	/**
	 * 动态信息提取
	 */

	public ArrayList<Data> data;

	public class Data {
		public String title;

		public Integer id;
		public String time;

	}

}
