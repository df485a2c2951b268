/*
 * Queries a server for how many hits one search gets in each of twelve databases and shows each
 * count in a fixed row of twelve rows. Either constructor stores the search terms, finds the
 * twelve row layouts and the key and value text views inside each one, builds a GET query string
 * from the terms, and hands it to RequestManager.requestData with ScreenData as the parsed type.
 * The first constructor works on an Activity and also sends a database id and a search range. The
 * second works on any View, takes a Context for theme lookups, and sends a news value instead.
 * When a ScreenData arrives, each row gets its name from ScreenData.getLawDbName and its count
 * from data.counts, and a row whose count is zero is greyed, made unclickable and flagged in its
 * clickN field; a failed request is only logged.
 */
package io.dcloud.H5B79C397.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.ScreenData;
import io.dcloud.H5B79C397.pojo_book.TestData;

import java.util.ArrayList;

/**
 * Each instance sends exactly one request, from its constructor, and then keeps the row views and
 * per-row flags in public fields for callers to read. Results come back through a listener rather
 * than as a return value, so the clickN fields hold their starting value of 1 until the response
 * handler has run.
 */
public class Laws_SlideMenuInItViewUtil {
	/**
	 * Set only by the Activity-based constructor; it stays null when the View-based constructor is
	 * used.
	 */
	public Activity mat;
	/**
	 * Set only by the View-based constructor; it stays null when the Activity-based constructor is
	 * used.
	 */
	public View mviw;
	/**
	 * Both constructors overwrite this empty default with their argument before the query string
	 * is built.
	 */
	public String mKeyValue="";//关键字输入的内容
	public String mSearchkey="";//全文还是标题
	public String mStartDate="";//开始日期
	public String mEndDate="";//结束日期
	/**
	 * Sent only by the Activity-based query; the View-based constructor leaves this at its empty
	 * default.
	 */
	public String mLawsKindId="";//法规库
	public String mKindsearchKey="";//法规检索范围
	/**
	 * Has no initializer, so it is null unless the View-based constructor sets it. It is sent only
	 * as the news parameter of that constructor's query.
	 */
	public String mNewMsg;
	// 各库是否可点击（0 表示无命中）
	public int click1 = 1;
	/**
	 * clickN belongs to layoutN and to the count field shown in that row. It starts at 1 and is
	 * only ever set to 0, when that row's count comes back as zero; nothing in this class sets it
	 * back to 1.
	 */
	public int click2 = 1;
	public int click3 = 1;
	public int click4 = 1;
	public int click5 = 1;
	public int click6 = 1;
	public int click7 = 1;
	public int click8 = 1;
	public int click9 = 1;
	public int click10 = 1;
	public int click11 = 1;
	public int click12 = 1;
	
	/**
	 * Row containers, public so code outside the class can reach them after construction. The
	 * response handler sets their clickable state: false for a zero count, true otherwise.
	 */
	public RelativeLayout layout1;
	public RelativeLayout layout2;
	public RelativeLayout layout3;
	public RelativeLayout layout4;
	public RelativeLayout layout5;
	public RelativeLayout layout6;
	public RelativeLayout layout7;
	public RelativeLayout layout8;
	public RelativeLayout layout9;
	public RelativeLayout layout10;
	public RelativeLayout layout11;
	public RelativeLayout layout12;

	// 查询结果
	private TextView value1;
	/**
	 * valueN shows row N's hit count as styled text built with Html.fromHtml.
	 */
	private TextView value2;
	private TextView value3;
	private TextView value4;
	private TextView value5;
	private TextView value6;
	private TextView value7;
	private TextView value8;
	private TextView value9;
	private TextView value10;
	private TextView value11;
	private TextView value12;
	// 显示的法规库名称
	private TextView key1;
	/**
	 * keyN shows row N's name, which is taken from ScreenData.getLawDbName when a response
	 * arrives.
	 */
	private TextView key2;
	private TextView key3;
	private TextView key4;
	private TextView key5;
	private TextView key6;
	private TextView key7;
	private TextView key8;
	private TextView key9;
	private TextView key10;
	private TextView key11;
	private TextView key12;
    /**
     * Emptied by the Activity-based response handler each time a response arrives.
     */
    private ArrayList<TestData> list= new ArrayList<TestData>();
    /**查询法规库*/
	public Laws_SlideMenuInItViewUtil(final Activity at, final String ClassName, String mKeyValue, String mSearchkey, String mStartDate, String mEndDate, String mLawsKindId, String mKindsearchKey) {
		// Kept only in mat; the listeners use the final parameter at directly.
		mat=at;
		this.mKeyValue=mKeyValue;
		this.mSearchkey=mSearchkey;
		this.mStartDate=mStartDate;
		this.mEndDate=mEndDate;
		this.mLawsKindId=mLawsKindId;
		this.mKindsearchKey=mKindsearchKey;
		
		// All twelve ids must exist in the Activity's content view. findViewById returns null for
		// a missing id, and the nested lookups below would then throw on that null.
		layout1 = (RelativeLayout) at.findViewById(R.id.layout1);
		layout2 = (RelativeLayout) at.findViewById(R.id.layout2);
		layout3 = (RelativeLayout) at.findViewById(R.id.layout3);
		layout4 = (RelativeLayout) at.findViewById(R.id.layout4);
		layout5 = (RelativeLayout) at.findViewById(R.id.layout5);
		layout6 = (RelativeLayout) at.findViewById(R.id.layout6);
		layout7 = (RelativeLayout) at.findViewById(R.id.layout7);
		layout8 = (RelativeLayout) at.findViewById(R.id.layout8);
		layout9 = (RelativeLayout) at.findViewById(R.id.layout9);
		layout10 = (RelativeLayout) at.findViewById(R.id.layout10);
		layout11 = (RelativeLayout) at.findViewById(R.id.layout11);
		layout12 = (RelativeLayout) at.findViewById(R.id.layout12);

		// Every row uses the same R.id.key and R.id.value ids, so each lookup starts from its own
		// row layout. This returns that row's view rather than the first match in the whole
		// Activity.
		key1 = (TextView) at.findViewById(R.id.layout1).findViewById(R.id.key);
		key2 = (TextView) at.findViewById(R.id.layout2).findViewById(R.id.key);
		key3 = (TextView) at.findViewById(R.id.layout3).findViewById(R.id.key);
		key4 = (TextView) at.findViewById(R.id.layout4).findViewById(R.id.key);
		key5 = (TextView) at.findViewById(R.id.layout5).findViewById(R.id.key);
		key6 = (TextView) at.findViewById(R.id.layout6).findViewById(R.id.key);
		key7 = (TextView) at.findViewById(R.id.layout7).findViewById(R.id.key);
		key8 = (TextView) at.findViewById(R.id.layout8).findViewById(R.id.key);
		key9 = (TextView) at.findViewById(R.id.layout9).findViewById(R.id.key);
		key10 = (TextView) at.findViewById(R.id.layout10).findViewById(R.id.key);
		key11 = (TextView) at.findViewById(R.id.layout11).findViewById(R.id.key);
		key12 = (TextView) at.findViewById(R.id.layout12).findViewById(R.id.key);

		// Same nested lookup for the count text of each row.
		value1 = (TextView) at.findViewById(R.id.layout1).findViewById(R.id.value);
		value2 = (TextView) at.findViewById(R.id.layout2).findViewById(R.id.value);
		value3 = (TextView) at.findViewById(R.id.layout3).findViewById(R.id.value);
		value4 = (TextView) at.findViewById(R.id.layout4).findViewById(R.id.value);
		value5 = (TextView) at.findViewById(R.id.layout5).findViewById(R.id.value);
		value6 = (TextView) at.findViewById(R.id.layout6).findViewById(R.id.value);
		value7 = (TextView) at.findViewById(R.id.layout7).findViewById(R.id.value);
		value8 = (TextView) at.findViewById(R.id.layout8).findViewById(R.id.value);
		value9 = (TextView) at.findViewById(R.id.layout9).findViewById(R.id.value);
		value10 = (TextView) at.findViewById(R.id.layout10).findViewById(R.id.value);
		value11 = (TextView) at.findViewById(R.id.layout11).findViewById(R.id.value);
		value12 = (TextView) at.findViewById(R.id.layout12).findViewById(R.id.value);

		// The six terms are joined into the query string in the order keyword, startDate, endDate,
		// searchkey, lawkindId, kindsearchKey, and pageNumber is fixed at 0. An empty term still
		// produces its parameter, with nothing after the equals sign.
		String url = "http://www.lawserver.example:11888/mobile_server/FlfgServlet?type=listMemu&keyword="+this.mKeyValue+"&startDate="+this.mStartDate+"&endDate="+this.mEndDate+"&searchkey="+this.mSearchkey+"&lawkindId="+this.mLawsKindId+"&kindsearchKey="+this.mKindsearchKey+"&pageNumber=0";
		// Requests a GET whose response is parsed into a ScreenData. The first listener receives
		// the parsed object and the second receives the error.
		RequestManager.requestData(Request.Method.GET, url, ScreenData.class, null, "ScreenData", new Response.Listener<ScreenData>() {

			// Runs when a parsed ScreenData comes back. If data is null, none of the rows change,
			// so they keep whatever text, colour and clickable state they already had.
			@Override
			public void onResponse(ScreenData data) {
				list.clear();
				if (data != null) {
					// Names come from the static ScreenData.getLawDbName, keyed by the same
					// strings as the data.counts fields checked below. This keeps the name and the
					// count in row N tied to the same database.
					key1.setText(ScreenData.getLawDbName("call"));
					key2.setText(ScreenData.getLawDbName("c232"));
					key3.setText(ScreenData.getLawDbName("c3073"));
					key4.setText(ScreenData.getLawDbName("c234"));
					key5.setText(ScreenData.getLawDbName("c233"));
					key6.setText(ScreenData.getLawDbName("c3074"));
					key7.setText(ScreenData.getLawDbName("c242"));
					key8.setText(ScreenData.getLawDbName("c243"));
					key9.setText(ScreenData.getLawDbName("c244"));
					key10.setText(ScreenData.getLawDbName("c245"));
					key11.setText(ScreenData.getLawDbName("c3075"));
					key12.setText(ScreenData.getLawDbName("c246"));
					
					
					// A zero count greys the name, shows the number in a gray font tag, disables
					// the row and clears its flag. A nonzero count does the opposite and paints
					// the number red.
					if (data.counts.call==0) {
						// Only the name's colour is set explicitly in this branch. The number's
						// gray comes from the font tag, and value1 keeps the text colour it
						// already had.
						key1.setTextColor(at.getResources().getColor(R.color.gray));
						value1.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.call+"</p>"+"条"+"</p>"));
						layout1.setClickable(false);
						// Marks row 1 as having no hits. The else branch never touches click1, so
						// it keeps its starting value of 1 there.
						click1 = 0;
					} else {
						// Setting clickable explicitly makes a row with hits clickable whatever
						// state the layout gave it.
						layout1.setClickable(true);
						// The colour resource is chosen by ThemeManager.getCurrentThemeRes from
						// R.color.textColor and this Activity, then resolved to a colour value
						// with getColor. The same lookup is repeated for the value view.
						key1.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value1.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						// Example: a count of 37 builds <p>命中<p><font color="red">37</p>条</p>, so
						// the text reads 命中, then 37 in red, then 条.
						value1.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.call+"</p>"+"条"+"</p>"));
					}
					// Rows 2 to 12 follow row 1's rule, each with its own count field, key, value,
					// layout and click flag. Here the flag is assigned first, which does not
					// change the result.
					if (data.counts.c232 == 0) {
						click2 = 0;
						key2.setTextColor(at.getResources().getColor(R.color.gray));
						value2.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c232+"</p>"+"条"+"</p>"));
						layout2.setClickable(false);
					} else {
						layout2.setClickable(true);
						key2.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value2.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value2.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c232+"</p>"+"条"+"</p>"));
					}
					// Row 3 pairs counts.c3073 with key3, value3, layout3 and click3.
					if (data.counts.c3073 == 0) {
						click3 = 0;
						key3.setTextColor(at.getResources().getColor(R.color.gray));
						value3.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c3073+"</p>"+"条"+"</p>"));
						layout3.setClickable(false);
					} else {
						layout3.setClickable(true);
						key3.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value3.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value3.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c3073+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c234 == 0) {
						click4 = 0;
						key4.setTextColor(at.getResources().getColor(R.color.gray));
						value4.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c234+"</p>"+"条"+"</p>"));
						layout4.setClickable(false);
					} else {
						layout4.setClickable(true);
						key4.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value4.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value4.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c234+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c233 == 0) {
						click5 = 0;
						key5.setTextColor(at.getResources().getColor(R.color.gray));
						value5.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c233+"</p>"+"条"+"</p>"));
						layout5.setClickable(false);
					} else {
						layout5.setClickable(true);
						key5.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value5.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value5.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c233+"</p>"+"条"+"</p>"));

					}
					// Row 6 pairs counts.c3074 with its own views and click6. Any new row needs
					// the same four-way pairing, plus a matching getLawDbName key above.
					if (data.counts.c3074 == 0) {
						click6 = 0;
						key6.setTextColor(at.getResources().getColor(R.color.gray));
						value6.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c3074+"</p>"+"条"+"</p>"));
						layout6.setClickable(false);
					} else {
						layout6.setClickable(true);
						key6.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value6.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value6.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c3074+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c242 == 0) {
						click7 = 0;
						key7.setTextColor(at.getResources().getColor(R.color.gray));
						value7.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c242+"</p>"+"条"+"</p>"));
						layout7.setClickable(false);
					} else {
						layout7.setClickable(true);
						key7.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value7.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value7.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c242+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c243 == 0) {
						click8 = 0;
						key8.setTextColor(at.getResources().getColor(R.color.gray));
						value8.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c243+"</p>"+"条"+"</p>"));
						layout8.setClickable(false);
					} else {
						layout8.setClickable(true);
						key8.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value8.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value8.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c243+"</p>"+"条"+"</p>"));
					}
					// Row 9 reads counts.c244.
					if (data.counts.c244 == 0) {
						click9 = 0;
						key9.setTextColor(at.getResources().getColor(R.color.gray));
						value9.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c244+"</p>"+"条"+"</p>"));
						layout9.setClickable(false);
					} else {
						layout9.setClickable(true);
						key9.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value9.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value9.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c244+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c245 == 0) {
						click10 = 0;
						key10.setTextColor(at.getResources().getColor(R.color.gray));
						value10.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c245+"</p>"+"条"+"</p>"));
						layout10.setClickable(false);
					} else {
						layout10.setClickable(true);
						key10.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value10.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value10.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c245+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c3075 == 0) {
						click11 = 0;
						key11.setTextColor(at.getResources().getColor(R.color.gray));
						// The space after the count sits inside the markup, before the closing
						// tag.
						value11.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c3075 +"</p>"+"条"+"</p>"));
						layout11.setClickable(false);
					} else {
						layout11.setClickable(true);
						key11.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value11.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value11.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c3075+"</p>"+"条"+"</p>"));
					}
					// Last row: counts.c246 with layout12 and click12.
					if (data.counts.c246 == 0) {
						click12 = 0;
						key12.setTextColor(at.getResources().getColor(R.color.gray));
						value12.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c246 +"</p>"+"条"+"</p>"));
						layout12.setClickable(false);
					} else {
						layout12.setClickable(true);
						key12.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value12.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
						value12.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c246+"</p>"+"条"+"</p>"));
					}
				}
			}

		}, new Response.ErrorListener() {

			// Called instead of onResponse when the request fails.
			@Override
			public void onErrorResponse(VolleyError e) {
				// Only logs, with the caller's ClassName in the tag. No row changes, and every
				// clickN stays 1.
				ExtUtils.errorLog("-----"+ClassName+"-----VolleyError---->",e+"");

			}
		});
	}

	/** 在给定 View 中按新闻条件查询各法规库命中数 */
	public Laws_SlideMenuInItViewUtil(final Context mcontext, final View at, final String ClassName, String mKeyValue, String mSearchkey, String mStartDate, String mEndDate, String mNewMsg) {
		// Kept only in mviw; the listeners use the final parameter at directly.
		mviw = at;
		this.mKeyValue = mKeyValue;
		this.mSearchkey = mSearchkey;
		this.mStartDate = mStartDate;
		this.mEndDate = mEndDate;
		this.mNewMsg = mNewMsg;

		// Lookups start from the passed View, so it must contain all twelve row layouts. A missing
		// row makes the nested key and value lookups below throw.
		layout1 = (RelativeLayout) at.findViewById(R.id.layout1);
		layout2 = (RelativeLayout) at.findViewById(R.id.layout2);
		layout3 = (RelativeLayout) at.findViewById(R.id.layout3);
		layout4 = (RelativeLayout) at.findViewById(R.id.layout4);
		layout5 = (RelativeLayout) at.findViewById(R.id.layout5);
		layout6 = (RelativeLayout) at.findViewById(R.id.layout6);
		layout7 = (RelativeLayout) at.findViewById(R.id.layout7);
		layout8 = (RelativeLayout) at.findViewById(R.id.layout8);
		layout9 = (RelativeLayout) at.findViewById(R.id.layout9);
		layout10 = (RelativeLayout) at.findViewById(R.id.layout10);
		layout11 = (RelativeLayout) at.findViewById(R.id.layout11);
		layout12 = (RelativeLayout) at.findViewById(R.id.layout12);

		// Nested lookups give each row its own key view, since the ids repeat across rows.
		key1 = (TextView) at.findViewById(R.id.layout1).findViewById(R.id.key);
		key2 = (TextView) at.findViewById(R.id.layout2).findViewById(R.id.key);
		key3 = (TextView) at.findViewById(R.id.layout3).findViewById(R.id.key);
		key4 = (TextView) at.findViewById(R.id.layout4).findViewById(R.id.key);
		key5 = (TextView) at.findViewById(R.id.layout5).findViewById(R.id.key);
		key6 = (TextView) at.findViewById(R.id.layout6).findViewById(R.id.key);
		key7 = (TextView) at.findViewById(R.id.layout7).findViewById(R.id.key);
		key8 = (TextView) at.findViewById(R.id.layout8).findViewById(R.id.key);
		key9 = (TextView) at.findViewById(R.id.layout9).findViewById(R.id.key);
		key10 = (TextView) at.findViewById(R.id.layout10).findViewById(R.id.key);
		key11 = (TextView) at.findViewById(R.id.layout11).findViewById(R.id.key);
		key12 = (TextView) at.findViewById(R.id.layout12).findViewById(R.id.key);

		// Same nested lookup for each row's count text.
		value1 = (TextView) at.findViewById(R.id.layout1).findViewById(R.id.value);
		value2 = (TextView) at.findViewById(R.id.layout2).findViewById(R.id.value);
		value3 = (TextView) at.findViewById(R.id.layout3).findViewById(R.id.value);
		value4 = (TextView) at.findViewById(R.id.layout4).findViewById(R.id.value);
		value5 = (TextView) at.findViewById(R.id.layout5).findViewById(R.id.value);
		value6 = (TextView) at.findViewById(R.id.layout6).findViewById(R.id.value);
		value7 = (TextView) at.findViewById(R.id.layout7).findViewById(R.id.value);
		value8 = (TextView) at.findViewById(R.id.layout8).findViewById(R.id.value);
		value9 = (TextView) at.findViewById(R.id.layout9).findViewById(R.id.value);
		value10 = (TextView) at.findViewById(R.id.layout10).findViewById(R.id.value);
		value11 = (TextView) at.findViewById(R.id.layout11).findViewById(R.id.value);
		value12 = (TextView) at.findViewById(R.id.layout12).findViewById(R.id.value);

		// The query keeps keyword, dates, searchkey and a fixed pageNumber of 0, and adds news. If
		// mNewMsg is null, string concatenation writes the text null into the query.
		String url = "http://www.lawserver.example:11888/mobile_server/FlfgServlet?type=listMemu&keyword=" + this.mKeyValue +"&startDate=" +  this.mStartDate +"&endDate="+this.mEndDate+"&searchkey=" + this.mSearchkey+"&news=" + this.mNewMsg +"&pageNumber=0";
		// Same request type and parsing as the Activity-based path, with different log text on
		// error.
		RequestManager.requestData(Request.Method.GET, url, ScreenData.class, null, "ScreenData", new Response.Listener<ScreenData>() {

			@Override
			public void onResponse(ScreenData data) {
				// Unlike the Activity-based handler, this one does not empty list before filling
				// the rows.
				if (data != null) {
					key1.setText(ScreenData.getLawDbName("call"));
					key2.setText(ScreenData.getLawDbName("c232"));
					key3.setText(ScreenData.getLawDbName("c3073"));
					key4.setText(ScreenData.getLawDbName("c234"));
					key5.setText(ScreenData.getLawDbName("c233"));
					key6.setText(ScreenData.getLawDbName("c3074"));
					key7.setText(ScreenData.getLawDbName("c242"));
					key8.setText(ScreenData.getLawDbName("c243"));
					key9.setText(ScreenData.getLawDbName("c244"));
					key10.setText(ScreenData.getLawDbName("c245"));
					key11.setText(ScreenData.getLawDbName("c3075"));
					key12.setText(ScreenData.getLawDbName("c246"));
					
					
					// Row 1 uses the same zero and nonzero rule as the Activity-based handler.
					if (data.counts.call==0) {
						key1.setTextColor(at.getResources().getColor(R.color.gray));
						value1.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.call+"</p>"+"条"+"</p>"));
						layout1.setClickable(false);
						click1 = 0;
					} else {
						layout1.setClickable(true);
						// The theme choice uses mcontext, while getColor resolves the resource
						// through the passed View's resources.
						key1.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value1.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value1.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.call+"</p>"+"条"+"</p>"));
					}
					
					// Rows 2 to 12 repeat row 1's rule with their own fields, exactly as in the
					// Activity-based handler.
					if (data.counts.c232 == 0) {
						click2 = 0;
						key2.setTextColor(at.getResources().getColor(R.color.gray));
						value2.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c232+"</p>"+"条"+"</p>"));
						layout2.setClickable(false);
					} else {
						layout2.setClickable(true);
						key2.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value2.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value2.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c232+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c3073 == 0) {
						click3 = 0;
						key3.setTextColor(at.getResources().getColor(R.color.gray));
						value3.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c3073+"</p>"+"条"+"</p>"));
						layout3.setClickable(false);
					} else {
						layout3.setClickable(true);
						key3.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value3.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value3.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c3073+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c234 == 0) {
						click4 = 0;
						key4.setTextColor(at.getResources().getColor(R.color.gray));
						value4.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c234+"</p>"+"条"+"</p>"));
						layout4.setClickable(false);
					} else {
						layout4.setClickable(true);
						key4.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value4.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value4.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c234+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c233 == 0) {
						click5 = 0;
						key5.setTextColor(at.getResources().getColor(R.color.gray));
						value5.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c233+"</p>"+"条"+"</p>"));
						layout5.setClickable(false);
					} else {
						layout5.setClickable(true);
						key5.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value5.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value5.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c233+"</p>"+"条"+"</p>"));

					}
					// Row 6 reads counts.c3074 and sets click6 when it is zero.
					if (data.counts.c3074 == 0) {
						click6 = 0;
						key6.setTextColor(at.getResources().getColor(R.color.gray));
						value6.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c3074+"</p>"+"条"+"</p>"));
						layout6.setClickable(false);
					} else {
						layout6.setClickable(true);
						key6.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value6.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value6.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c3074+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c242 == 0) {
						click7 = 0;
						key7.setTextColor(at.getResources().getColor(R.color.gray));
						value7.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c242+"</p>"+"条"+"</p>"));
						layout7.setClickable(false);
					} else {
						layout7.setClickable(true);
						key7.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value7.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value7.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c242+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c243 == 0) {
						click8 = 0;
						key8.setTextColor(at.getResources().getColor(R.color.gray));
						value8.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c243+"</p>"+"条"+"</p>"));
						layout8.setClickable(false);
					} else {
						layout8.setClickable(true);
						key8.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value8.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value8.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c243+"</p>"+"条"+"</p>"));
					}
					// Row 9 reads counts.c244.
					if (data.counts.c244 == 0) {
						click9 = 0;
						key9.setTextColor(at.getResources().getColor(R.color.gray));
						value9.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c244+"</p>"+"条"+"</p>"));
						layout9.setClickable(false);
					} else {
						layout9.setClickable(true);
						key9.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value9.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value9.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c244+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c245 == 0) {
						click10 = 0;
						key10.setTextColor(at.getResources().getColor(R.color.gray));
						value10.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c245+"</p>"+"条"+"</p>"));
						layout10.setClickable(false);
					} else {
						layout10.setClickable(true);
						key10.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value10.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value10.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c245+"</p>"+"条"+"</p>"));
					}
					if (data.counts.c3075 == 0) {
						click11 = 0;
						key11.setTextColor(at.getResources().getColor(R.color.gray));
						value11.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c3075 +"</p>"+"条"+"</p>"));
						layout11.setClickable(false);
					} else {
						layout11.setClickable(true);
						key11.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value11.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value11.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c3075+"</p>"+"条"+"</p>"));
					}
					// Last row: a zero counts.c246 clears click12 and disables layout12.
					if (data.counts.c246 == 0) {
						click12 = 0;
						key12.setTextColor(at.getResources().getColor(R.color.gray));
						value12.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"gray\">"+data.counts.c246 +"</p>"+"条"+"</p>"));
						layout12.setClickable(false);
					} else {
						// A nonzero count makes layout12 clickable and colours its text with the
						// theme colour.
						layout12.setClickable(true);
						key12.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value12.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(mcontext,R.color.textColor)));
						value12.setText(Html.fromHtml("<p>"+"命中"+"<p>"+"<font color=\"red\">"+data.counts.c246+"</p>"+"条"+"</p>"));
					}
				}
			}

		}, new Response.ErrorListener() {

			// Called instead of onResponse when the request fails.
			@Override
			public void onErrorResponse(VolleyError e) {
				// Only logs, with a tag built from ClassName. The rows and click flags stay as
				// they were.
				ExtUtils.errorLog("Volley----"+ClassName+"-----slidemune-----", e+"");

			}
		});
	}	
	

}
