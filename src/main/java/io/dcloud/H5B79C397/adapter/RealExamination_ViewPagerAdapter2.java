/*
 * Builds one page per question for a ViewPager, where each page has a resizable answer area and a
 * toggle that shows or hides the analysis. Dragging the handle image sets the progress of the
 * vertical seek bar "test", and that bar's listener turns the progress into the answer area's
 * height, so touch, seek bar and layout form one chain. After the first layout pass, the area's
 * measured height becomes the maximum of both seek bars. Each page is keyed by its own view, and
 * destroyItem just removes that view from the container.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.Simulation_RealExaminiationData;
import io.dcloud.H5B79C397.view.VerticalSeekbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RealExamination_ViewPagerAdapter2 extends PagerAdapter {
	private int Res;
	public Map<Integer, String> map = new HashMap<Integer, String>();
	/**
	 * The constructor puts in one false entry per question.
	 */
	private Map<Integer, Boolean> CheckBoxFlagMap = new HashMap<Integer, Boolean>();
	private Context mContext;
	private LayoutInflater inflater;
	private AllAnalysis_ListViewAdapter lvAdapter;
	private ArrayList<Simulation_RealExaminiationData.questionDatas> mList;
	private boolean isOrNo = false;

	public RealExamination_ViewPagerAdapter2(Context context, int res,
			ArrayList<Simulation_RealExaminiationData.questionDatas> list) {
		Res = res;
		mContext = context;
		mList = list;
		for (int i = 0; i < mList.size(); i++) {
			CheckBoxFlagMap.put(i, false);
		}
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = inflater.inflate(Res, container, false);

		final RelativeLayout myanswer = (RelativeLayout) view
				.findViewById(R.id.myanswer);
		final VerticalSeekbar test = (VerticalSeekbar) view
				.findViewById(R.id.test);
		final VerticalSeekbar seekbar = (VerticalSeekbar) view
				.findViewById(R.id.seekbar);

		final LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.look_four);
		final ImageView look_img_four = (ImageView) view
				.findViewById(R.id.look_img_four);
		final TextView look_txt_four = (TextView) view
				.findViewById(R.id.look_text_four);
		final LinearLayout four_answer = (LinearLayout) view
				.findViewById(R.id.four_answer);
		ImageView up_line = (ImageView) view.findViewById(R.id.slide);
		//使得控件可以移动
		up_line.setOnTouchListener(new View.OnTouchListener() {
			// This touch state lives inside the listener, so each page's handle keeps its own last
			// point between events.
			int lastX, lastY, r;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The down event records the starting raw screen point. Returning true
						// below keeps the later move events coming to this listener.
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						DisplayMetrics dm = mContext.getResources()
								.getDisplayMetrics();
						int screenWidth = dm.widthPixels;
						int screenHeight = dm.heightPixels;
						int dx = (int) event.getRawX() - lastX;
						int dy = (int) event.getRawY() - lastY;
						int left = view.getLeft() + dx;
						int top = view.getBottom() + dy;
						int right = view.getRight() + dx;
						int bottom = view.getTop() + dy;
						if (left < 0) {
							left = 0;
							right = left + view.getWidth();
						}
						if (right > screenWidth) {
							right = screenWidth;
							left = right - view.getWidth();
						}
						if (top < 0) {
							top = 0;
							bottom = top + view.getHeight();
						}
						if (bottom > screenHeight) {
							bottom = screenHeight;
							top = bottom - view.getHeight();
						}
						// Only the latest raw Y feeds the result: progress is that Y minus the
						// bar's max. With a max of 600, a finger at screen Y 800 gives 200 and an
						// area height of 400. SeekBar clamps values to between 0 and max, so any Y
						// of 600 or less gives 0 and the full height.
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();
						r = lastY - test.getMax();
						test.setProgress(r);
						break;
				}

				return true;
			}
		});
		// A colour of 0 is fully transparent. Setting a background colour also gives the layout a
		// ColorDrawable, so getBackground is not null for the alpha call.
		myanswer.setBackgroundColor(0);
		myanswer.getBackground().setAlpha(0);

		// 200 is only a starting max, used until the layout listener below replaces it with the
		// measured height.
		test.setMax(200);
		ViewTreeObserver vto1 = myanswer.getViewTreeObserver();
		vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first so it runs only once. Heights are read here
				// because getHeight returns 0 before the view is laid out.
				myanswer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// 获取控件高度
				int mHeight = myanswer.getHeight();
				seekbar.setMax(mHeight);
				test.setMax(mHeight);

			}
		});

		//根据进度调整答案区域的高度
		test.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
										  boolean arg2) {
				// Height is max minus progress: progress 0 keeps the full measured height, and
				// progress equal to max collapses the area to 0. The new LinearLayout params with
				// fill-parent width replace the old ones, so any margins or weight set in the
				// layout are dropped.
				int height = test.getMax() - progress;
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, height);
				myanswer.setLayoutParams(param);
			}
		});

		//点击解析，显示
		layout1.setOnClickListener(new View.OnClickListener() {
			// Odd means this page's analysis is hidden and the next click shows it; each page keeps
			// its own flag.
			private int myflag = 1; //点击

			@Override
			public void onClick(View v) {
				// Showing the analysis sets the look image and red text and makes the analysis
				// visible. Hiding it puts back the nolook image and gray text and removes the
				// analysis from the layout.
				int i = myflag % 2;
				if (i == 1) {
					look_img_four.setBackgroundResource(R.mipmap.look);
					look_txt_four.setTextColor(Color.RED);
					four_answer.setVisibility(View.VISIBLE);
					myflag = 2;
				} else {
					look_img_four.setBackgroundResource(R.mipmap.nolook);
					look_txt_four.setTextColor(Color.parseColor("#CCCCCC"));
					four_answer.setVisibility(View.GONE);
					myflag = 1;

				}
			}
		});

		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
