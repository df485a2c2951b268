/*
 * Holds a list of value/text pairs for government departments.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class Search_DepartmentData {

	/**
	 * 政府机关
	 */

	public ArrayList<Data> data;

	public class Data {
		public String value;
		public String text;

	}

}
