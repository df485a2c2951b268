package io.dcloud.H5B79C397.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * @ClassName: ExtUtils
 * @Description: 基类工具类
 */

public class ExtUtils {
	private static String font = "<font color=\"red\">"; // 字体样式
	private static String regex = "<(span|SPAN)[\\s\u3000]+style='back.*?>"; // 原字体表达式

	/**
	 * 字符如果为空返回true。
	 * @param str
	 * @return Boolean
	 */
	public static boolean isEmpty(String str) {
		// null, "" and whitespace-only strings all count as empty. trim() removes only characters
		// up to U+0020, so a full-width space U+3000 is not empty.
		if (str == null)
			return true;
		if (str.length() == 0)
			return true;
		if (str.trim().length() == 0)
			return true;
		return false;
	}

	/**
	 * 字符串是否不为空
	 * @param str
	 * @return Boolean
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 网络是否可以连接
	 * @param context
	 * @return Boolean
	 */
	public static boolean isConnected(Context context) {
		// context must not be null here. Returns true only when an active network reports it is
		// connected.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			return true;
		}
		return false;
	}

	public static void shortToast(Context mContext, String str) {
		Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0); // 让Toast显示在屏幕正中央
		toast.show();
	}

	public static void longToast(Context mContext, String str) {
		Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0); // 让Toast显示在屏幕正中央
		toast.show();
	}

	public static void errorLog(String TAG, String str) {
		Log.e("-----------" + TAG + "----------->", str);
	}

	public static void infoLog(String TAG, String str) {
		Log.i("-----------" + TAG + "----------->", str);
	}

	/**
	 * 数字圆整，四舍五入保留一位，且每3位添加一个逗号","
	 * @param dt
	 * @return String
	 */
	public static String RoundTwoDecimal(double dt) {
		// 圆整四舍五入
		BigDecimal bd = new BigDecimal(dt);
		// new BigDecimal(double) keeps the exact binary value before rounding. 1234567.25 is
		// exact, so it becomes 1234567.3 and returns "1,234,567.3".
		bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
		int length; // sb的字符串长度
		int divisible; // 三位分组个数
		int index; // 截取起始索引
		int i; // 循环次数

		StringBuilder sb = new StringBuilder();
		/* 获取小数点位置 */
		int division = ((bd + "")).lastIndexOf(".");
		/* 获取小数点前整数 */
		String dataInt = (bd + "").substring(0, division);
		/* 获取小数点后小数 */
		String dataFloat = (bd + "").substring(division);

		/* 获取小数点前整数字符长度 */
		length = (new StringBuilder(dataInt).reverse().toString()).length();
		/* 获取三位分组个数 */
		if (length % 3 == 0) {
			// Number of three-digit groups, rounded up: 7 digits give 3 groups.
			divisible = length / 3;
		} else {
			divisible = length / 3 + 1;
		}

		/* 每三位添加 , */
		for (i = 0; i < divisible - 1; i++) {
			index = i * 3;
			// Groups are cut from the reversed digits so they count from the right. The last,
			// unseparated group may hold 1 to 3 digits.
			sb.append((new StringBuilder(dataInt).reverse().toString()).substring(index, index + 3) + ","); // 反转得到字符
		}
		dataInt = sb.toString() + (new StringBuilder(dataInt).reverse().toString()).substring((divisible - 1) * 3);
		dataInt = new StringBuilder(dataInt).reverse().toString(); // 字符反转
		return dataInt + dataFloat;
	}

	/*
	 * 数据圆整，四舍五入不保留小数 注意受到int值范围的影响，否则转换时数据不正确
	 */
	public static String RoundTwoDecimals(double dt) {
		// Pattern "0" rounds half-even: 2.5 gives "2", 3.5 gives "4". The result is 100 minus the
		// rounded value, so 37.6 gives "62". Values outside int range make parseInt throw.
		DecimalFormat format = new DecimalFormat("0");
		String str = format.format(dt);
		int data2 = 100 - Integer.parseInt(str);
		return format.format(data2);
	}

	/**
	 * 去除左右空格
	 * @param text
	 * @return String
	 */
	public static String Trim(String text) {
		return text.trim();
	}

	/**
	 * 截取字符串及替换（反正这功能就是这么无理取闹~）
	 * @param str
	 * @param str1
	 * @param str2
	 * @return String
	 */
	public String replaceStr(String str, String str1, String str2) {
		str = str1 + str.substring(1);// 替换首个字符串
		str = str.substring(0, str.length() - 1) + str2;// 替换末尾字符串
		return str;
	}

	/**
	 * 对中文进行UTF-8编码
	 * @param data
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	public static String toURLEncoder(String data) throws UnsupportedEncodingException {
		if (data != null && !"".equals(data)) {
			// Encoded twice: "中" becomes "%E4%B8%AD" and then "%25E4%25B8%25AD". toURLDecoder
			// undoes both passes. null and "" pass through unchanged.
			data = URLEncoder.encode(URLEncoder.encode(data, "UTF-8"), "UTF-8");
		}
		return data;
	}

	/**
	 * 对中文进行UTF-8解码
	 * @param data
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	public static String toURLDecoder(String data) throws UnsupportedEncodingException {
		if (data != null && !"".equals(data)) {
			data = URLDecoder.decode(URLDecoder.decode(data, "UTF-8"), "UTF-8");
		}
		return data;
	}

	/**
	 * 在控制台中输出信息
	 * @param TAG
	 * @param str
	 */
	public static void getSout(String TAG, String str) {
		System.out.println("---" + TAG + "------->  " + str);
	}

	/**
	 * 截取字符串（索引值左边）
	 * @param str
	 * @param str1
	 * @return String
	 */
	public static String cutStringtoBefore(String str, String str1) {
		if (isNotEmpty(str) && isNotEmpty(str1)) {
			if (str.indexOf(str1) < 0)
				return "";
			return str.substring(0, str.indexOf(str1));
		} else {
			return "";
		}
	}

	/**
	 * 截取字符串（索引值右边）
	 * @param str
	 * @param str1
	 * @return String
	 */
	public static String cutStringtoAfter(String str, String str1) {
		if (isNotEmpty(str) && isNotEmpty(str1)) {
			if (str.indexOf(str1) < 0)
				return "";
			// Skips exactly one character past the start of the match, so ("a=b", "=") gives "b".
			return str.substring(str.indexOf(str1) + 1, str.length());
		} else {
			return "";
		}
	}

	/**
	 * 将字符中带背景样式的“<SPAN”标签替换为font颜色标签，"</span>"替换为"</font>"
	 * @param filecontent
	 * @param color
	 * @param panduan_color
	 * @return 替换后的字符串
	 */
	public static String changeData(String filecontent, String color, String panduan_color) {
		if (color == null || "".equals(color)) {
			color = font;
		}
		// A non-empty panduan_color wins over color: it replaces "red" in the default tag, and any
		// color argument is dropped.
		if (panduan_color != null && !"".equals(panduan_color)) {
			String fonts = "red";
			String str = font.replace(fonts, "" + panduan_color + "");
			color = str;
		}
		if (filecontent != null && !"".equals(filecontent)) {
			// Only span tags with a single-quoted style starting with "back" are replaced, yet
			// every lowercase "</span>" becomes "</font>".
			filecontent = filecontent.replaceAll(regex, color);
			filecontent = filecontent.replace("</span>", "</font>");
			return filecontent;
		} else {
			return filecontent;
		}
	}

	/**
	 * 使用默认颜色替换span标签 重载
	 * @param filecontent
	 * @return String
	 */
	public static String changeData(String filecontent) {
		String color = null;
		return changeData(filecontent, color, null);
	}

	/**
	 * 使用指定颜色替换span标签 重载
	 * @param filecontent
	 * @param panduan_color
	 * @return String
	 */
	public static String changeDataToColor(String filecontent, String panduan_color) {
		String color = null;
		return changeData(filecontent, color, panduan_color);
	}

	/**
	 * 字符串转换为可以预览的日期格式(年-月-日 时:分:秒)
	 * @param time
	 * @return String
	 */
	public static String getStringDate(String time) {
		// Date(String) parses with Date.parse and throws IllegalArgumentException on unparseable
		// text. The output uses the default time zone.
		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	/**
	 * 检测网络是否连接 需要权限:<uses-permission
	 * android:name="android.permission.ACCESS_NETWORK_STATE" />
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Removes every fragment the manager holds, so a screen can build its tabs again (after the
	 * system restored them, or to reload them).
	 */
	public static void removeAllFragments(FragmentManager manager) {
		FragmentTransaction remove = manager.beginTransaction();
		for (Fragment f : manager.getFragments()) {
			remove.remove(f);
		}
		remove.commit();
	}

	/**
	 * Binds a screen's one flag box to the page shown: the box shows the page's flag, and a tap
	 * stores it and redraws the pages.
	 */
	public static void bindFlagBox(CheckBox box, final Map<Integer, Boolean> flags, final int position, final PagerAdapter adapter) {
		box.setOnCheckedChangeListener(null);
		box.setChecked(flags.get(position));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				flags.put(position, isChecked);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The letters of the checked boxes, in order from "a": A and C checked give "ac", none "".
	 */
	public static String checkedLetters(CheckBox... boxes) {
		String letters = "";
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i].isChecked()) {
				letters += (char) ('a' + i);
			}
		}
		return letters;
	}

	/**
	 * Binds a page's option boxes, which act on their own: each change stores the letters of the
	 * boxes still checked under position and shows them upper-case on label, or 未提交 when none is.
	 */
	public static void bindAnswerBoxes(final Map<Integer, String> map, final int position, final TextView label, final CheckBox... boxes) {
		CompoundButton.OnCheckedChangeListener answer = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				map.put(position, checkedLetters(boxes));
				label.setText(map.get(position).isEmpty() ? "未提交" : map.get(position).toUpperCase());
			}
		};
		for (CheckBox box : boxes) {
			box.setOnCheckedChangeListener(answer);
		}
	}

	/**
	 * dp与px转换 px(像素):屏幕的实际像素个数，取决于屏幕像素密度，是一个绝对值。 dp(密度无关像素):与终端上的实际物理像素点无关，
	 * 可以保证在不同分辨率上显示效果基本相同，是一个相对隶属于density的值。
	 * 
	 * @param context
	 * @param dp
	 * @return int
	 */
	public static int dp2px(Context context, int dp) {
		// The result is truncated toward zero: 10dp at density 1.5 gives 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
				.getDisplayMetrics());
	}

	/**
	 * dp与px转换
	 * @param context
	 * @param px
	 * @return int
	 */
	public static int px2dp(Context context, int px) {
		return (int) (px / context.getResources()
				.getDisplayMetrics().density);
	}

	public static float pixelsToSp(Context context, float px) {
		// scaledDensity includes the user's font-size setting, so the result changes with it.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	public static float spToPixels(Context context, float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return sp * scaledDensity;
	}

	/**
	 * 设备ID不再读取，固定返回错误提示
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getDeviceId(Context mContext) {
		return "\u9519\u8bef\uff01\uff01\uff01";
	}

}
