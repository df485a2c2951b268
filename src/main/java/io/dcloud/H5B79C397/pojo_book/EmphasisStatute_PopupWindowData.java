/*
 * Holds a list of chapter titles, each paired with a nullable Integer id.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class EmphasisStatute_PopupWindowData {

	/**
	 * 章节标题	 
	 */

	public ArrayList<Data> data;

	public class Data {
		public Integer id;
		public String title;

	}

}
