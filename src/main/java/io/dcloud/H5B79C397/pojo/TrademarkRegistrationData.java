/*
 * Holds a list of entries, each with value, text, num and count strings.
 */
package io.dcloud.H5B79C397.pojo;

import java.util.ArrayList;

public class TrademarkRegistrationData {

	public ArrayList<Data> data;

	public class Data {
		public String value;
		public String text;
		public String num;
		public String count;

	}

}
