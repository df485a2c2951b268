/*
 * Holds a list of Data entries, but Data declares no fields, so entries carry nothing.
 */
package io.dcloud.H5B79C397.pojo_book;

import java.util.ArrayList;

public class AllAnalysisData {

	public ArrayList<Data> data;

	public class Data {
	}

}
