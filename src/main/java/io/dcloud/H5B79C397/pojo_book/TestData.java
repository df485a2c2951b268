/*
 * Holds a list of entries, each with a number and a title.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class TestData {

	public class Data{
		public int number;
		public String title;
	}
	public ArrayList<Data> data;
}
