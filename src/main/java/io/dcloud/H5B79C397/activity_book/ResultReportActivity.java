/*
 * Shows the result report after an exam. onCreate reads the launch extras, works out the elapsed
 * time, optionally adds it to the stored total study time and uploads that total, shows the
 * locally stored score, then starts the request for epsId. processData fills the answer-sheet
 * grids, counts, time, server score and percent from the reply. Clicks relaunch
 * ExaminationActivity (back, or either analysis button with the day/night text settings), or open
 * RankingActivity. The static ExaminationActivity.questionlist is shared: its size fixes mIds when
 * the object is built, and both analysis buttons clear it before relaunching.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Answer_SheetAdapter;
import io.dcloud.H5B79C397.adapter.Explain_Adapter;
import io.dcloud.H5B79C397.adapter.Situation_Adapter;
import io.dcloud.H5B79C397.fragment_book.QuestionItemFragment;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.pojo_book.LookGradeData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.ExpandableListView_ScrollView;
import io.dcloud.H5B79C397.view.NoScrollGridView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * LookGradeData is the reply type handed to processData, and getResponseDataClass returns the same
 * class.
 */
public class ResultReportActivity extends BaseFragmentActivity<LookGradeData> implements View.OnClickListener {
	private TextView exam_count, exam_time, percent, title_exam, tv_report_title;
	LocalBroadcastManager mLocalBroadcastManager;
	private ExpandableListView_ScrollView listview;
	private TextView tv_wrong_analysis, tv_all_analysis, tv_report_rank;
	private NoScrollGridView check, radio;
	private Explain_Adapter adapter;
	private LinearLayout back_layout, title_rank,layout_report,rank_layout,layout_rank;
	private Situation_Adapter madapter;

	private int epsId;
	private int examFlag;
	private TextView total;// 分数
	private Answer_SheetAdapter questionAadapter;
	// 做对
	private int right;
	// 做了题
	private int done;
	private HistoryDAO_Book dao;

	private int flag;
	/**
	 * Both are set when the activity object is constructed, before onCreate, so the array length
	 * is the size of the static question list at that moment; later changes to that list do not
	 * resize it.
	 */
	int count = ExaminationActivity.questionlist.size();
	int[] mIds = new int[count];
	private LinearLayout share_layout;
	private TextView time;// 用时

	private int clickPage;
	private List<String> mList = new ArrayList<String>();
	private String[] partent = { "社会主义法治理念", "法理学" };
	private int[] mpartent = { 3, 3, 3, 3, 3 };
	private String[][] child = { { "法的本体", "法的运行" },
			{ "法的本体", "法的运行" } };
	private List<String> question = new ArrayList<String>();
	private List list = new ArrayList<Integer>();
	private int mTest4 = 0;
	private int Myflag = 0;
	@Override
	protected Class<LookGradeData> getResponseDataClass() {
		return LookGradeData.class;
	}

	@Override
	protected String getRequestUrl() {
		// epsId is read from the intent in onCreate, defaulting to 0, so this URL is only
		// meaningful once onCreate has run; all input travels in the query string, and getParamMap
		// returns null.
		return "http://192.168.0.112:8082/mobile_law/papers/getExamPapersSub.do?epsId="+ epsId;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_report);
		dao = new HistoryDAO_Book(ResultReportActivity.this);
		epsId = getIntent().getIntExtra("epsId", 0);
		examFlag = getIntent().getIntExtra("flag", 0);
		System.out.println("epsid--->" + epsId);
		flag = getIntent().getIntExtra("styleflag", 0);
		mTest4 = getIntent().getIntExtra("test4", 0);
		Myflag = getIntent().getIntExtra("Myflag", 0);
		for (int i = 1; i < 21; i++) {
			question.add(i + "");
		}

		initData();
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

		exam_time = (TextView) findViewById(R.id.time);
		exam_count = (TextView) findViewById(R.id.count);
		percent = (TextView) findViewById(R.id.percent);
		title_exam = (TextView) findViewById(R.id.title_exam);
		check = (NoScrollGridView) findViewById(R.id.check);
		radio = (NoScrollGridView) findViewById(R.id.radio);
		SharedPreferences sp = StaticData.sp;
		// Total study time so far, in seconds, read before any update so the sum below adds to the
		// old value.
		long mSharetime = sp.getLong("useTime", 0);

		String hms = getIntent().getStringExtra("time");
		System.out.println("ResultReportActivity--->" + hms);
		int getIntentTime = getIntent().getIntExtra("totletime", 0);
		// hms must be a non-null string with at least three colon-separated integers, or the split
		// indexing or parseInt throws.
		String[] str = hms.split(":");
		long timer = 0;
		int length = str.length;
		// Each pass recomputes the same value from the first three fields, so timer ends as
		// totletime (ms) minus the parsed span: with totletime 1800000 and hms "00:10:05", 605 s
		// gives 1800000 - 605000 = 1195000 ms.
		for (int i = 0; i < length; i++) {
			String hour = str[0];
			String minute = str[1];
			String second = str[2];
			int total_seconds = Integer.parseInt(hour) * 3600
					+ Integer.parseInt(minute) * 60 + Integer.parseInt(second);
			timer = getIntentTime - (total_seconds * 1000);

		}

		// Only when Myflag is 1 is the elapsed time added to the stored "useTime". For example,
		// timer 1195000 ms adds 1195 s, except after a chapter exercise (mode 1), whose countdown
		// has already stored each second. commit() writes synchronously before the upload starts.
		if(Myflag==1){
			SharedPreferences.Editor editor = StaticData.sp.edit();
			long mTmpTime= examFlag == 1 ? 0 : timer / 1000;
			editor.putLong("useTime",mSharetime+mTmpTime);
			editor.commit();
			// Uploads the new running total, not just this exam's time; the listeners below run
			// later, after onCreate has returned.
			RequestManager.requestData(3, 0, "http://192.168.0.112:8082/mobile_law/base/insertAchieveTime.do?achieveTime="+(mSharetime+mTmpTime), BaseData_Book.class, null,
					"", new Response.Listener<BaseData_Book>() {

						@Override
						public void onResponse (BaseData_Book response) {
							// A null reply, a null msg or any other msg shows nothing.
							if(response!=null&&response.msg!=null){
							if(response.msg.equals("用户未登录！")){
								ExtUtils.shortToast(ResultReportActivity.this, "用户未登录，请先登录");
							}else if(response.msg.equals("成功")){
								ExtUtils.shortToast(ResultReportActivity.this,	response.msg);
							}
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse (VolleyError error) {
							ExtUtils.shortToast(ResultReportActivity.this,"网络错误，请稍后再试...");
			                System.out.println(getClass() + " addNote  error    --> " + error);
						}
					});
		
		}

		// list is replaced by the answers kept in the local history store under "Answer"; i counts
		// how many of them equal 100.
		list = dao.getAnswer("Answer");
		HashSet set = new HashSet();
		set.addAll(list);

		int i = Collections.frequency(list, 100);

		int shouldNum = ExaminationActivity.questionlist.size();
		total = (TextView) findViewById(R.id.total);

		tv_wrong_analysis = (TextView) findViewById(R.id.tv_wrong_analysis);
		tv_all_analysis = (TextView) findViewById(R.id.tv_all_analysis);
		tv_wrong_analysis.setOnClickListener(this);
		tv_all_analysis.setOnClickListener(this);

		listview = (ExpandableListView_ScrollView) findViewById(R.id.listview);
		madapter = new Situation_Adapter(ResultReportActivity.this, partent,
				child);
		listview.setAdapter(madapter);
		// The stored "score" is integer-divided by 42, so 4200 shows 100 and anything under 42
		// shows 0; this is shown until processData overwrites total with the server score.
		int mCurentScore = StaticData.sp.getInt("score", 0);
		mCurentScore=mCurentScore/42;
		
		layout_report = (LinearLayout) findViewById(R.id.layout_report);
		tv_report_rank = (TextView) findViewById(R.id.tv_report_rank);
		layout_rank = (LinearLayout) findViewById(R.id.layout_rank);
		rank_layout = (LinearLayout) findViewById(R.id.rank_layout);
		title_rank = (LinearLayout) findViewById(R.id.title_rank);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		share_layout = (LinearLayout) findViewById(R.id.share_layout);
		back_layout.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		tv_report_title=(TextView) findViewById(R.id.tv_report_title);
		tv_report_title.setOnClickListener(this);

		// styleflag 5 shows the exam title and hides both ranking views; every other value,
		// including a missing extra (0), shows the ranking views.
		if (flag == 5) {
			title_exam.setVisibility(View.VISIBLE);
			title_rank.setVisibility(View.GONE);
			rank_layout.setVisibility(View.GONE);
		} else {
			rank_layout.setVisibility(View.VISIBLE);
			title_exam.setVisibility(View.GONE);
			title_rank.setVisibility(View.VISIBLE);
		}

		layout_rank.setOnClickListener(this);
		total.setText(mCurentScore + "");

		// Called last, after epsId is set, because getRequestUrl builds the URL from it; the
		// parsed reply arrives in processData.
		startExecuteRequest(0, 3);

	}
	// 获取提交答案以后解析
	@Override
	protected void processData(LookGradeData response) {
		super.processData(response);
		// The report is filled only when msg is "成功" and data is non-null; msg itself must be
		// non-null, or equals throws.
		if (response.msg.equals("成功")) {
			if(response.data!=null){
			// One adapter backs both grids, so check and radio show the same answer list.
			questionAadapter = new Answer_SheetAdapter(ResultReportActivity.this,
					R.layout.base_gv_item_num, response.data.epeqAnswers,
					"result");
			check.setAdapter(questionAadapter);
			radio.setAdapter(questionAadapter);
			// The correct count is derived as answered minus wrong, e.g. 40 answered with 13 wrong
			// shows 27.
			exam_count.setText("共" + response.data.examPapersSub.examNum + "题，做了"
					+ response.data.examPapersSub.answerNumber + "题，答对了"
					+ (response.data.examPapersSub.answerNumber- response.data.examPapersSub.answerErrorNumber) + "题");
			// useTime is a numeric string of seconds, turned into ms for formateTimer, so "3725"
			// shows 01:02:05.
			exam_time.setText(formateTimer(Long
					.parseLong(response.data.examPapersSub.useTime) * 1000));
			total.setText(response.data.examPapersSub.score + "");
			// Fraction of all questions answered correctly: 27 of 50 gives 0.54, formatted "0.54",
			// and substring(2) shows "54".
			float ratio = ((float) (response.data.examPapersSub.answerNumber- response.data.examPapersSub.answerErrorNumber) / (response.data.examPapersSub.examNum)); // 得到分值
			DecimalFormat df = new DecimalFormat("0.00"); // 格式化小数
			String ratioText = df.format(ratio);
			// a full score formats as "1.00", whose fraction digits alone would read "00"
			percent.setText(ratioText.startsWith("1") ? "100" : ratioText.substring(2));
			}
		}
	}

	/**
	 * Splits a millisecond span by peeling off whole hours, then whole minutes: 3725000 gives hh 1
	 * with 125000 left, mm 2 with 5000 left, ss 5, so "01:02:05". Hours are not wrapped at 24.
	 */
	private String formateTimer(long timer) {
		int hh = 0;
		int mm = 0;
		int ss = 0;

		if (timer >= (60 * 60 * 1000)) {// 大于等于1小时
			hh = (int) (timer / (60 * 60 * 1000));
			timer = timer - hh * 1000 * 3600;
		}
		if (timer >= (60 * 1000)) {
			mm = (int) (timer / (60 * 1000));
			timer = timer - mm * 1000 * 60;
		}
		ss = (int) (timer / 1000);
		return formateNumber(hh) + ":" + formateNumber(mm) + ":"
				+ formateNumber(ss);
	}

	/**
	 * Pads to at least two digits; values of 100 or more keep all their digits.
	 */
	private String formateNumber(int number) {
		return String.format("%02d", number);
	}

	/**
	 * Parses a 12-hour "hh-mm-ss" string onto the epoch day in the default time zone and returns
	 * its millis; on a parse failure it prints the trace and returns 0.
	 */
	private long date2long(String time) {
		long ret = 0l;
		SimpleDateFormat sdf = new SimpleDateFormat("hh-mm-ss");
		try {
			Date date = sdf.parse(time);
			ret = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Grid adapter that draws each mIds entry as a fresh 70x70 px centred TextView over the
	 * launcher icon; convertView is never reused and every item id is 0.
	 */
	private class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return mIds.length;
		}

		@Override
		public Object getItem(int position) {
			return mIds[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = new TextView(mContext);
			view.setGravity(Gravity.CENTER);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(70, 70);
			view.setLayoutParams(params);
			view.setPadding(8, 8, 8, 8);
			view.setText(mIds[position] + "");
			view.setBackgroundResource(R.mipmap.ic_launcher);
			return view;
		}
	}

	/**
	 * Numbers the cells 1 to count; mIds already has length count from field initialisation.
	 */
	private void initData() {
		for (int i = 0; i < count; i++) {
			mIds[i] = i + 1;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is consumed: it opens Main_FragmentManagers
		// without finishing this screen, while held-key repeats and other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(this, Main_FragmentManagers.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// test4 4 is added only when the launching intent carried a nonzero test4; this screen
			// finishes after the launch.
			if (mTest4 == 0) {
				startActivity(new Intent(ResultReportActivity.this, ExaminationActivity.class).putExtra("IsExam", 1));
			} else {
				startActivity(new Intent(ResultReportActivity.this, ExaminationActivity.class).putExtra("IsExam", 1).putExtra("test4", 4));
			}

			this.finish();
			break;
		case R.id.tv_all_analysis:
			// The shared question list is emptied before ExaminationActivity is relaunched for the
			// full review, which also gets myflag 1, flag "2", examFlag and the original url.
			ExaminationActivity.questionlist.clear();
			// dayornight defaults to 2; 1 maps to text size and background 3, 2 maps to 1, and any
			// other stored value starts nothing.
			if (StaticData.sp.getInt("dayornight", 2) == 1) {
				startActivity(new Intent(ResultReportActivity.this, ExaminationActivity.class)
						.putExtra("textsize", 3).putExtra("background", 3)
						.putExtra("myflag", 1).putExtra("flag", "2").putExtra("IsExam", examFlag).putExtra("url", getIntent().getStringExtra("url")));
			} else if (StaticData.sp.getInt("dayornight", 2) == 2) {
				startActivity(new Intent(ResultReportActivity.this, ExaminationActivity.class)
						.putExtra("textsize", 1).putExtra("background", 1)
						.putExtra("myflag", 1).putExtra("flag", "2").putExtra("IsExam", examFlag).putExtra("url", getIntent().getStringExtra("url")));
			}
			break;
		case R.id.layout_rank:
		case R.id.tv_report_title:
			// Recolours the report and rank tabs, then opens RankingActivity.
			layout_report.setBackgroundColor(Color.parseColor("#FF5B5B"));
			tv_report_rank.setTextColor(Color.parseColor("#FFFFFF"));
			layout_rank.setBackgroundResource(R.drawable.shape_top_radius_word);		
			tv_report_title.setTextColor(Color.parseColor("#FF5B5B"));
			startActivity(new Intent(this,RankingActivity.class));
			break;
		case R.id.tv_wrong_analysis:
			// Empties both static lists and asks the history store to delete its Question, Answer,
			// Flag and IsRight entries before relaunching; unlike the full review it sends no
			// myflag or flag extras.
			QuestionItemFragment.mlist.clear();
			ExaminationActivity.questionlist.clear();
			
			dao.delete("Question");
			dao.delete("Answer");
			dao.delete("Flag");
			dao.delete("IsRight");
			if (StaticData.sp.getInt("dayornight", 2) == 1) {
				startActivity(new Intent(ResultReportActivity.this, ExaminationActivity.class)
						.putExtra("textsize", 3).putExtra("background", 3).putExtra("IsExam", examFlag).putExtra("url", getIntent().getStringExtra("url")));
			} else if (StaticData.sp.getInt("dayornight", 2) == 2) {
				startActivity(new Intent(ResultReportActivity.this, ExaminationActivity.class)
						.putExtra("textsize", 1).putExtra("background", 1).putExtra("IsExam", examFlag).putExtra("url", getIntent().getStringExtra("url")));
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
