/*
 * Gson target for the upload server's JSON reply: message, error text, image ids and uploaded
 * image entries.
 */
package com.quatevik.vandalibnetwork.staticdata;

import java.util.ArrayList;

public class CommonDataClass {

	public String data;
	public ArrayList<Integer> IMGID;
	public String msg;
	public String error;
	public ArrayList<imglist>imglist;

	public class imglist
	{
		public String lineUrl;
		public String imgName;
	}
}
