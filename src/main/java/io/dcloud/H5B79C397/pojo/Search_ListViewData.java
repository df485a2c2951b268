/*
 * Holds a list of objs entries, each pairing an int id with four strings.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class Search_ListViewData {

	public ArrayList<objs> objs;

	public class objs {
		public int id;
		public String val;
		public String name;
		public String type;
		public String hrefType;

	}

}
