/*
 * Wraps a list of Data entries. Data declares no fields, so each entry carries no values.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class MySelfDetail_Data{
	public class Data{
	}
	public ArrayList<Data> data;
}
