/*
 * Shows a mock-test home screen with three tabs: past exam papers, simulation practice and
 * capacity tests. All three fragments share one container and are switched by hiding and showing
 * them. Tapping the title opens a popup list of four volumes. The chosen volume is saved as
 * "volume" (1 to 4) in the shared preferences, and the open paper lists reload. onCreate resets
 * "classfy" and "volume" before getSelect(1) builds the first tab. getSelect always clears every
 * tab indicator through chageOld before it highlights one.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment_book.CapacityFragment;
import io.dcloud.H5B79C397.fragment_book.PastExamFragment;
import io.dcloud.H5B79C397.fragment_book.PracticeFragment;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模拟测试主页
 */
public class SimulationActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Tab containers, labels and underline views; the underline of the selected tab is visible and
	 * the other two are GONE.
	 */
	private LinearLayout ActionBarBack, mLinearLayoutPast_Exam,
			mLinearLayoutPractice_Test, mLinearLayoutCapacity;
	private TextView mTextViewTitleSpin, mTextViewPast,
			mTextViewPractice_TestmView, mTextViewCapacity;
	private View mViewLinePast, mViewLinePractice_TestmView,
			mViewLineCapacity;

	private FragmentManager manager;
	/**
	 * Each fragment is created on the first visit to its tab and then kept here, so later visits
	 * show the same instance.
	 */
	private PastExamFragment mPastExamFragment;// 历年真题
	private PracticeFragment mPracticeFragment;// 仿真练习
	private CapacityFragment mCapacityFragment;// 能力测试

	/**
	 * Null until the title is first tapped; a new window replaces it each time the list is opened.
	 */
	private PopupWindow popupWindow = null;
	private adapter mSpinnerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulation);
		manager = getSupportFragmentManager();
		if (savedInstanceState != null) {
			// Fragments restored by the manager are not tracked by the fields, so they are dropped
			// and the tabs are built again.
			ExtUtils.removeAllFragments(manager);
		}
		// "classfy" is read by Simulation_AllAnalysisActivity to choose its page adapter, so this
		// screen always leaves it false.
		SharedPreferences.Editor editor = StaticData.sp.edit();
		editor.putBoolean("classfy", false);
		// Each visit starts on 卷一, as the title shows.
		editor.putInt("volume", 1);
		// commit writes the values synchronously, so they are set before getSelect creates the
		// first fragment.
		editor.commit();
		initView();
		getSelect(1);
	}

	private void initView() {
		ActionBarBack = (LinearLayout) findViewById(R.id.layout_back);
		mTextViewTitleSpin = (TextView) findViewById(R.id.txt_title);

		mLinearLayoutPast_Exam = (LinearLayout) findViewById(R.id.layout_past_exam);
		mLinearLayoutPractice_Test = (LinearLayout) findViewById(R.id.layout_practice_test);
		mLinearLayoutCapacity = (LinearLayout) findViewById(R.id.layout_capacity);

		mTextViewPast = (TextView) findViewById(R.id.txt_past_exam);
		mTextViewPractice_TestmView = (TextView) findViewById(R.id.txt_practice_test);
		mTextViewCapacity = (TextView) findViewById(R.id.txt_capacity);

		mViewLinePast = (View) findViewById(R.id.view_past_exam);
		mViewLinePractice_TestmView = (View) findViewById(R.id.view_practice_test);
		mViewLineCapacity = (View) findViewById(R.id.view_capacity);

		mLinearLayoutPast_Exam.setOnClickListener(this);
		mLinearLayoutPractice_Test.setOnClickListener(this);
		mLinearLayoutCapacity.setOnClickListener(this);
		mTextViewTitleSpin.setOnClickListener(this);
		ActionBarBack.setOnClickListener(this);
	}

	/**
	 * Works as a toggle: a tap while the list is showing closes it, and any other tap builds a new
	 * list and window.
	 */
	private void showPopupWindow() {
		// 一个自定义的布局，作为显示的内容

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		} else {
			// Each row is a map whose "name" key is what the adapter's getView reads.
			List list = new ArrayList();
			String[] name = { "卷一", "卷二", "卷三", "卷四" };
			// The bound of 4 matches the length of the name array.
			for (int i = 0; i < 4; i++) {
				Map map = new HashMap();
				map.put("name", name[i]);
				list.add(map);
			}
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.simulation_popupwindow, null);

			ListView mListView = (ListView) contentView
					.findViewById(R.id.sp_listview);
			mSpinnerAdapter = new adapter(this, R.layout.spinner_item_layout,
					list, "");
			mListView.setAdapter(mSpinnerAdapter);
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View itemView, int position, long id) {
							// The row's tag holds the volume name, set in getView, so the title
							// shows the chosen name.
							String volume = "volume";
							String volumeName = itemView.findViewById(R.id.spine_item)
									.getTag().toString();
							mTextViewTitleSpin.setText(volumeName);
							SharedPreferences.Editor editor = StaticData.sp.edit();
							// The position is zero-based and volumes start at 1, so tapping 卷三
							// (position 2) stores 3.
							editor.putInt(volume, position + 1);
							editor.commit();
							popupWindow.dismiss();
							// The paper lists are loaded again for the chosen volume.
							mPastExamFragment.reload();
							if (mPracticeFragment != null) {
								mPracticeFragment.reload();
							}
						}

					});
			// The window is a third of the screen wide, as tall as its rows, and not focusable.
			popupWindow = new PopupWindow(contentView, StaticData.ScreenWidth
					/ 3, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					false);

			popupWindow.setOutsideTouchable(true);
			ColorDrawable dw = new ColorDrawable(0xB0000000);
			// 设置弹窗外可点击
			popupWindow.setBackgroundDrawable(dw);
			// Drops below the title, with a 12 dp offset converted to pixels for the screen
			// density.
			popupWindow.showAsDropDown(mTextViewTitleSpin, 0,
					ExtUtils.dp2px(this, 12));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.layout_past_exam:// 历年真题
			getSelect(1);
			break;
		case R.id.layout_practice_test:// 仿真练习
			getSelect(2);
			break;
		case R.id.layout_capacity:// 能力测试
			getSelect(3);
			break;
		// 点击标题弹出卷子选择
		case R.id.txt_title:
			showPopupWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * Position 1, 2 or 3 selects a tab; any other value hides every fragment and highlights
	 * nothing. All fragments are hidden in the same transaction first, so only the chosen one
	 * stays visible after commit.
	 */
	public void getSelect(int position) {
		chageOld();
		FragmentTransaction tran = manager.beginTransaction();
		hideFragment(tran);
		if (position == 1) {// 历年真题
			mViewLinePast.setVisibility(View.VISIBLE);
			mTextViewPast.setTextColor(getResources().getColor(
					R.color.home_text_color));
			// The first visit adds the fragment to the container; later visits only show the
			// instance kept in the field.
			if (mPastExamFragment == null) {
				mPastExamFragment = PastExamFragment.newInstance(this, position);
				tran.add(R.id.mytop, mPastExamFragment);
			} else {
				tran.show(mPastExamFragment);
			}
		}
		if (position == 2) {// 仿真练习
			mViewLinePractice_TestmView.setVisibility(View.VISIBLE);
			mTextViewPractice_TestmView.setTextColor(getResources().getColor(
					R.color.home_text_color));
			if (mPracticeFragment == null) {
				mPracticeFragment = PracticeFragment.newInstance(this, position);
				tran.add(R.id.mytop, mPracticeFragment);
			} else {
				tran.show(mPracticeFragment);
			}
		}

		if (position == 3) {// 能力测试
			mViewLineCapacity.setVisibility(View.VISIBLE);
			mTextViewCapacity.setTextColor(getResources().getColor(
					R.color.home_text_color));
			if (mCapacityFragment == null) {
				mCapacityFragment = CapacityFragment.newInstance(this);
				tran.add(R.id.mytop, mCapacityFragment);
			} else {
				tran.show(mCapacityFragment);
			}
		}

		tran.commit();
	}

	public void chageOld() {
		mViewLinePast.setVisibility(View.GONE);
		mViewLinePractice_TestmView.setVisibility(View.GONE);
		mViewLineCapacity.setVisibility(View.GONE);

		mTextViewPast.setTextColor(getResources().getColor(
				R.color.text_default_color));
		mTextViewPractice_TestmView.setTextColor(getResources().getColor(
				R.color.text_default_color));
		mTextViewCapacity.setTextColor(getResources().getColor(
				R.color.text_default_color));
	}

	/**
	 * Fragments not created yet are null and are skipped.
	 */
	public void hideFragment(FragmentTransaction tran) {
		if (mPastExamFragment != null) {
			tran.hide(mPastExamFragment);
		}
		if (mPracticeFragment != null) {
			tran.hide(mPracticeFragment);
		}

		if (mCapacityFragment != null) {
			tran.hide(mCapacityFragment);
		}

	}

	// 卷子下拉适配器
	private class adapter extends BaseAdapter {
		private Context mContext;
		private int res;
		private List mList;
		private String mFlag;

		/**
		 * The list holds maps with a "name" entry.
		 */
		public adapter(Context c, int res, List list, String flag) {
			this.mContext = c;
			this.res = res;
			this.mList = list;
			this.mFlag = flag;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows.
			if (mList != null) {
				return mList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ListView列表项显示的View对象

			InfoViewHold holder = null;
			// A recycled row already carries its holder in its tag, so the TextView is looked up
			// only once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(res, null);
				holder = new InfoViewHold(convertView);
				convertView.setTag(holder);
			} else {
				holder = (InfoViewHold) convertView.getTag();
			}

			String book = (String) ((Map) mList.get(position)).get("name");

			// Concatenating with "" turns a missing name into the text "null" rather than
			// throwing.
			holder.context.setText("" + book);
			// This tag is what the popup's item click reads back to set the title.
			holder.context.setTag("" + book);

			return convertView;
		}

		public class InfoViewHold {
			private TextView context;

			public InfoViewHold(View v) {
				context = (TextView) v.findViewById(R.id.spine_item);
			}
		}

	}
}
