/*
 * Process-wide mutable holders for the screen width and one SharedPreferences instance.
 */
package com.quatevik.vandalibnetwork.staticdata;

import android.content.SharedPreferences;

public class StaticData {
	public static int ScreenWidth = 0;
	public static SharedPreferences sp;
}
