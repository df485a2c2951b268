/*
 * Builds the home screen of the exam section: a study-time ring, a count of study days, shortcut
 * tiles that each open another screen, and a three-row list of guide entries. onCreateView wires
 * the views, removes the stored study time when the saved date is not today, and then saves
 * today's date. onStart runs after that and again on each return to the screen, and redraws the
 * ring and timer from the stored seconds against a target in minutes. All tiles share onClick,
 * which picks the screen by view id, while list rows pick theirs by position in datas.
 * HistoryDAO_Book supplies the study-day count and is cleared before the screen behind
 * layout_everyday_test opens.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.AboutLaw;
import io.dcloud.H5B79C397.activity_book.ConceptLawExamActivity;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_Activity;
import io.dcloud.H5B79C397.activity_book.ExamOutline_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.ExamSkillActivity;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Home_TimerActivity;
import io.dcloud.H5B79C397.activity_book.Simulation_Result_RankingActivity;
import io.dcloud.H5B79C397.activity_book.Test_PaperFragmentManagers;
import io.dcloud.H5B79C397.activity_book.WrongExamActivity;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.pojo_book.HomeData;
import io.dcloud.H5B79C397.testActivity.FourTest;
import io.dcloud.H5B79C397.testActivity.TestActivity;
import io.dcloud.H5B79C397.view.HoloCircularProgressBar;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
	private Context mContext;
	private View view;
	private LinearLayout mLinearLayoutPractice_test;
	private LinearLayout mLinearLayoutSpecial_exercise;
	private LinearLayout mLinearLayoutTest_record;
	private LinearLayout mLinearLayoutMistakes_exercise;
	private LinearLayout mLinearLayoutEveryday_test;
	private RelativeLayout mRelativeLayoutConcept;
	private RelativeLayout mRelativeLayoutEmphasis;
	private HoloCircularProgressBar seekBar;
	private TextView txtView;
	private TextView count_time;
	private TextView mTextViewStudyCount;
	private TextView mTextViewCurrent;
	private TextView mTextViewRankingCounts;
	private View Topview;// 点击事件的view
	private HistoryDAO_Book dao;

	private int time;
	private int exam_time;
	private RelativeLayout ActionBarActivity;
	private List<String> Date = new ArrayList<String>();

	/**
	 * Stores the context on the instance. onCreateView replaces a null one with the host activity,
	 * so the fragment still works when created without this method.
	 */
	public static HomeFragment newInstance(Context mContext) {
		HomeFragment fragment = new HomeFragment();
		fragment.mContext = mContext;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home_book, container,false);
		if (mContext == null) {
			mContext = getActivity();
		}
		// Built before the views, because the study-day count at the end of this method and the
		// handler in onClick both read from it.
		dao = new HistoryDAO_Book(getActivity());
		initData();
		initView();
		exam_time = getActivity().getIntent().getIntExtra("time", 0);
		// With the empty default, a first launch never matches today, so the stored study time is
		// removed on that run too.
		String date = StaticData.sp.getString("date", "");
		// The pattern keeps only year, month and day. Any two moments on the same calendar day in
		// the default time zone give the same string, so the comparison changes only when the day
		// changes.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		String dateNow = formatter.format(curDate);
		// a new day resets the day's study time
		if (date.equals(dateNow)) {
			System.out.println("力气一样");
		}else{
			// Only useTime, the day's study time, is removed: the file also keeps the law app's
			// login. So the ring read in onStart starts from zero on a new day.
			SharedPreferences.Editor edit = StaticData.sp.edit();
			edit.remove("useTime");
			edit.commit();
		}
		// The date is written after useTime is removed, and is kept until the next day change.
		SharedPreferences.Editor edit = StaticData.sp.edit();
		edit.putString("date", dateNow);
		edit.commit();

		// Putting the dao's values for Date into a set counts each distinct value once, so
		// repeated records of one day add only one to the shown count.
		HashSet set = new HashSet<String>(dao.getmyanswer("Date"));
		System.out.println("几天--->"+set.size());
		mTextViewStudyCount.setText(set.size()+"");
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		// useTime is in seconds and ServiceTime in minutes, default 5, so the ring's fraction is
		// seconds over the target in seconds. For example, 150 s against 5 minutes gives 150/300 =
		// 0.5, and the timer text reads 00:02:30. Reading these in onStart refreshes both whenever
		// the user comes back from another screen.
		long useTime = StaticData.sp.getLong("useTime", 0);
		int ServiceTime = getActivity().getSharedPreferences("zjl",Context.MODE_MULTI_PROCESS).getInt("ServiceTime", 5);
		System.out.println("结果---》"+(float)useTime/(ServiceTime*60f));
		seekBar.setProgress((float)useTime/(ServiceTime*60f));
		seekBar.setProgressColor(Color.YELLOW);
		seekBar.setMinimumWidth(20);
		seekBar.setMarkerEnabled(false);
		seekBar.setProgressBackgroundColor(Color.parseColor("#FF7474"));
		txtView.setText(formateTimer(useTime * 1000));
		count_time.setText(ServiceTime + "分钟");
	}
	/**
	 * Splits milliseconds into hours, minutes and seconds by subtracting each whole unit in turn,
	 * and does not wrap hours at 24. For 3,725,000 ms, 1 hour leaves 125,000, then 2 minutes leave
	 * 5,000, giving 01:02:05.
	 */
	private String formateTimer(long times) {
		int hour = 0;
		int min = 0;
		if (times >= 1000 * 3600) {
			hour = (int) (times / (1000 * 3600));
			times -= hour * 1000 * 3600;
		}
		if (times >= 1000 * 60) {
			min = (int) (times / (1000 * 60));
			times -= min * 1000 * 60;
		}
		int sec = (int) (times / 1000);
		return formateNumber(hour) + ":" + formateNumber(min) + ":"
				+ formateNumber(sec);
	}

	private String formateNumber(int num) {
		// %02d pads to at least two digits, so 7 becomes 07 while 125 stays 125.
		return String.format("%02d", num);
	}
	/**
	 * The row click handler depends on the order of these three entries: position 0 opens
	 * ExamSkillActivity, 1 opens ExamOutline_FragmentManagers and any other position opens
	 * AboutLaw.
	 */
	private void initData() {
		HomeData d1 = new HomeData();
		HomeData d2 = new HomeData();
		d1.setImgs(R.mipmap.home_bottom_a1);
		d1.setTitle("法考秘籍");
		d1.setExplain("收录法律职业资格考试高分全攻略");
		datas.add(d1);
		d2.setImgs(R.mipmap.home_bottom_a2);
		d2.setTitle("法考大纲");
		d2.setExplain("收录各年考试大纲内容、增减变化");
		datas.add(d2);
		d1 = new HomeData();
		d1.setImgs(R.mipmap.home_bottom_a3);
		d1.setTitle("相关法规");
		d1.setExplain("依据12门考试科目列示343部法律法规");
		datas.add(d1);
	}

	/**
	 * Some fields hold a layout whose id names a different tile; for example, the test-record
	 * field holds layout_everyday_test. onClick switches on the clicked view's id, so behaviour
	 * follows the id, not the field.
	 */
	private void initView() {
		Topview = (View) view.findViewById(R.id.view);
		mLinearLayoutPractice_test = (LinearLayout) view
				.findViewById(R.id.layout_practice_test);
		mLinearLayoutSpecial_exercise = (LinearLayout) view
				.findViewById(R.id.layout_special_exercise);
		mLinearLayoutTest_record = (LinearLayout) view
				.findViewById(R.id.layout_everyday_test);
		mLinearLayoutMistakes_exercise = (LinearLayout) view
				.findViewById(R.id.layout_test_record);
		mLinearLayoutEveryday_test = (LinearLayout) view
				.findViewById(R.id.layout_mistakes_exercise);
		mRelativeLayoutConcept = (RelativeLayout) view
				.findViewById(R.id.layout_concept);
		mRelativeLayoutEmphasis = (RelativeLayout) view
				.findViewById(R.id.layout_emphasis);
		seekBar = (HoloCircularProgressBar) view.findViewById(R.id.home_img_timer);
		txtView = (TextView) view.findViewById(R.id.home_txt_time_top);
		count_time = (TextView) view.findViewById(R.id.home_txt_time_bottom);
		mTextViewStudyCount = (TextView) view
				.findViewById(R.id.home_txt_count_study);
		mTextViewCurrent = (TextView) view.findViewById(R.id.home_txt_ranking);
		mTextViewRankingCounts = (TextView) view
				.findViewById(R.id.home_txt_ranking_counts);
		ActionBarActivity = (RelativeLayout) view.findViewById(R.id.layout_activity);
		ActionBarActivity.setFocusable(true);
		ActionBarActivity.setFocusableInTouchMode(true);
		ActionBarActivity.requestFocus();
		mListView = (ListView_ScrollView) view.findViewById(R.id.home_listView);
		mAdapter = new adapter();
		// initData has already filled datas, so the list shows its three rows on its first layout
		// pass.
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		Topview.setOnClickListener(this);
		mLinearLayoutPractice_test.setOnClickListener(this);
		mLinearLayoutSpecial_exercise.setOnClickListener(this);
		mLinearLayoutTest_record.setOnClickListener(this);
		mLinearLayoutMistakes_exercise.setOnClickListener(this);
		mLinearLayoutEveryday_test.setOnClickListener(this);
		mRelativeLayoutConcept.setOnClickListener(this);
		mRelativeLayoutEmphasis.setOnClickListener(this);
		seekBar.setOnClickListener(this);
		ActionBarActivity.setOnClickListener(this);


	}
	public class adapter extends BaseAdapter {


		public adapter() {

		}

		@Override
		public int getCount() {

			return datas.size() > 0 ? datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Each call inflates a fresh row and ignores convertView, so the holder stored as the
			// tag is used only for binding within this call.
			convertView = inflater.inflate(R.layout.fragment_home_lv_item,null);
			HoldView hv = new HoldView(convertView);
			convertView.setTag(hv);
			hv.mImg.setBackgroundResource(datas.get(position).getImgs());
			hv.mTitle.setText(datas.get(position).getTitle());
			hv.mExplain.setText(datas.get(position).getExplain());
			// position is final, so each row's listener keeps its own index and chooses the screen
			// from it.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (position == 0) {
						getActivity().startActivity(new Intent(getActivity(),ExamSkillActivity.class));

					} else if (position == 1) {
						getActivity().startActivity(
								new Intent(getActivity(),ExamOutline_FragmentManagers.class));
					} else {
						getActivity().startActivity(
								new Intent(getActivity(), AboutLaw.class));
					}

				}
			});
			return convertView;
		}
		public class HoldView {
			public ImageView mImg;
			public TextView mTitle;
			public TextView mExplain;

			HoldView(View v) {
				mImg = (ImageView) v.findViewById(R.id.img);
				mTitle = (TextView) v.findViewById(R.id.title);
				mExplain = (TextView) v.findViewById(R.id.explain);

			}
		}

	}

	@Override
	public void onClick(View v) {
		// Picks the screen by the clicked view's id; an id without a case falls to default and
		// does nothing.
		switch (v.getId()) {
		case R.id.view:
			startActivity(new Intent(mContext, Home_TimerActivity.class));
			break;
		case R.id.layout_activity:
			startActivity(new Intent(getActivity(),Simulation_Result_RankingActivity.class));
			break;
		case R.id.layout_practice_test:
			startActivity(new Intent(getActivity(), FourTest.class));
			break;
		case R.id.layout_special_exercise:
			startActivity(new Intent(getActivity(),Test_PaperFragmentManagers.class).putExtra("flag", 1));
			break;
		case R.id.layout_everyday_test:
			// Deletes the dao's Question, Answer, Flag and IsRight records before opening the exam
			// screen, so earlier entries under those names are gone when it starts.
			dao.delete("Question");
			dao.delete("Answer");
			dao.delete("Flag");
			dao.delete("IsRight");
			startActivity(new Intent(getActivity(),ExaminationActivity.class).putExtra("IsExam", 11).putExtra("volume", 1));
			break;
		case R.id.layout_test_record:
			getActivity().startActivity(new Intent(getActivity(), TestActivity.class));
			break;
		case R.id.layout_mistakes_exercise:
			getActivity().startActivity(new Intent(getActivity(), WrongExamActivity.class));
			break;
		case R.id.layout_concept:
			startActivity(new Intent(mContext, ConceptLawExamActivity.class));
			break;
		case R.id.layout_emphasis:
			// Passes a fixed subject name to the statute screen as its type extra.
			startActivity(new Intent(mContext, EmphasisStatute_Activity.class).putExtra("type", "宪法"));
			break;
		default:
			break;
		}

	}
	private ListView_ScrollView mListView;
	private adapter mAdapter;
	/**
	 * Initialized with the instance, before onCreateView, so initData can add to it even though it
	 * is declared after the methods.
	 */
	private ArrayList<HomeData> datas = new ArrayList<HomeData>();
}
