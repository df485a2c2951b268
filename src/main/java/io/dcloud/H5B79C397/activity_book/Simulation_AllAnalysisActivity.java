/*
 * Shows analysis pages in a ViewPager with a "current/total" counter and a settings popup for font
 * size. The page list starts with four empty Data entries. The "classfy" preference chooses which
 * of two adapters builds the pages, and "book_fontSize" (default 32) is passed to it. When the
 * popup reports a size change, startChange builds a fresh adapter with the stored size and returns
 * to the page recorded by the page listener.
 */
package io.dcloud.H5B79C397.activity_book;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.AllAnalysis_ViewPagerAdapter;
import io.dcloud.H5B79C397.adapter.AllAnalysis_ViewPagerAdapter2;
import io.dcloud.H5B79C397.pojo_book.AllAnalysisData;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 解析界面
 */
public class Simulation_AllAnalysisActivity extends
		BaseActivityNoActionBarActivity<AllAnalysisData> implements
		View.OnClickListener, ShowPopupWindow_Book.TextSizeListener {
	private LinearLayout mLinearLayoutBack, mLinearLayoutMenu;// 返回、设置
	private TextView mTextViewTitle, mTextViewMarker, mTextViewSum;// 标题、标记
	private ViewPager mViewPager;// 布局

	private AllAnalysis_ViewPagerAdapter mAdapter;// 适配器
	private AllAnalysis_ViewPagerAdapter2 mAdapter2;// 适配器

	private List<AllAnalysisData.Data> datas = new ArrayList<AllAnalysisData.Data>();// 界面总数据
	/**
	 * Last selected page, kept so startChange can return to it.
	 */
	private int mPosition;

	private ShowPopupWindow_Book mShowPopupWindow_Book;// 设置弹窗

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_analysis);
		initView();
	}

	private void initView() {
		mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
		mLinearLayoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
		mTextViewTitle = (TextView) findViewById(R.id.title);
		mTextViewMarker = (TextView) findViewById(R.id.txt_marker);
		mTextViewSum = (TextView) findViewById(R.id.txt_sum);

		// Makes the title take the initial focus when the screen opens.
		mTextViewTitle.setFocusable(true);
		mTextViewTitle.setFocusableInTouchMode(true);
		mTextViewTitle.requestFocus();

		// Four placeholder entries, so the counter total reads "/4".
		int c = 4;
		for (int i = 0; i < c; i++) {
			datas.add(new AllAnalysisData().new Data());
		}
		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		// SimulationActivity always writes false here, so the screen opened from it uses the first
		// adapter.
		if (StaticData.sp.getBoolean("classfy", false)) {
			mAdapter2 = new AllAnalysis_ViewPagerAdapter2(this,
					R.layout.activity_all_analysis_viewpager_item2, datas,
					StaticData.sp.getInt("book_fontSize", 32));
			mViewPager.setAdapter(mAdapter2);
			mAdapter2.notifyDataSetChanged();
		} else {
			mAdapter = new AllAnalysis_ViewPagerAdapter(this,
					R.layout.activity_all_analysis_viewpager_item, datas,
					StaticData.sp.getInt("book_fontSize", 32));
			mViewPager.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			// 显示当前位置
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Runs while scrolling, so the counter follows the page being dragged; position 0
				// gives "1", which with the total reads "1/4".
				mTextViewMarker.setText("" + (position + 1));
				mTextViewSum.setText("/" + datas.size());
			}

			// 记录当前位置
			@Override
			public void onPageSelected(int position) {
				mPosition = position;

			}

		});

		mLinearLayoutBack.setOnClickListener(this);
		mLinearLayoutMenu.setOnClickListener(this);
	}

	@Override
	protected void errorData(VolleyError error) {
		super.errorData(error);
	}

	@Override
	protected void processData(AllAnalysisData t) {
		super.processData(t);
	}

	@Override
	protected Class<AllAnalysisData> getResponseDataClass() {
		return AllAnalysisData.class;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:// 返回
			finish();
			break;
		case R.id.layout_menu://设置
			// A new popup is built on every tap, anchored to the menu button.
			mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this,
					mLinearLayoutMenu, 0x01);
			mShowPopupWindow_Book.show();
			mShowPopupWindow_Book.setOnTextSizeListener(this);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the popup open, back closes it and returns false; otherwise back finishes the
			// screen and the key is consumed.
			if (mShowPopupWindow_Book != null && mShowPopupWindow_Book.isDisplay) {
				mShowPopupWindow_Book.destoryPop();
			} else {
				finish();
				return true;
			}

		}
		return false;
	}

	@Override
	public void startChange(ShowPopupWindow_Book vPw) {
		if (StaticData.sp.getBoolean("classfy", false)) {
			mAdapter2 = new AllAnalysis_ViewPagerAdapter2(this,
					R.layout.activity_all_analysis_viewpager_item2, datas,
					StaticData.sp.getInt("book_fontSize", 32));
			mViewPager.setAdapter(mAdapter2);
			mAdapter2.notifyDataSetChanged();
			mViewPager.setCurrentItem(mPosition);
		} else {
			mAdapter = new AllAnalysis_ViewPagerAdapter(this,
					R.layout.activity_all_analysis_viewpager_item, datas,
					StaticData.sp.getInt("book_fontSize", 32));
			mViewPager.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(mPosition);
		}
	}
}
