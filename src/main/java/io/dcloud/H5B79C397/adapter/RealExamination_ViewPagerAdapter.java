/*
 * Builds one question page per item for a ViewPager: a type label, the question text and four
 * checkbox options, all sized by the text size given at construction. On each page the four boxes
 * share one listener, which writes that page's current letter string into the public map that
 * callers read for the answers. When a page becomes the primary one, setPrimaryItem passes the
 * shared checkbox, the per-page flag map and this adapter to ExtUtils.bindFlagBox.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.Simulation_RealExaminiationData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RealExamination_ViewPagerAdapter extends PagerAdapter {
	private int Res;
	/**
	 * Keyed by page position. Holds the letters of the boxes checked on the page, "a" to "d" in
	 * order (A and C give "ac"), or "" when none is checked.
	 */
	public Map<Integer, String> map=new HashMap<Integer, String>();
	/**
	 * The constructor puts in one false entry per question, so the map covers the positions
	 * present in the list at that time.
	 */
	private Map<Integer, Boolean> CheckBoxFlagMap=new HashMap<Integer, Boolean>();

	/**
	 * This box comes from the caller and is not part of any page; it is bound to whichever page is
	 * primary.
	 */
	private CheckBox mCheckBox;

	private int mSize;

	private Context mContext;
	private LayoutInflater inflater;

	private ArrayList<Simulation_RealExaminiationData.questionDatas> mList;

	public RealExamination_ViewPagerAdapter(Context context, int res,
			ArrayList<Simulation_RealExaminiationData.questionDatas> list, CheckBox cx,
			int size) {
		mCheckBox=cx;
		Res = res;
		mContext = context;
		mList = list;
		mSize = size;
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
		// instantiateItem returns the page view itself as its key, so a view matches its key only
		// when they are the same object.
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = inflater.inflate(Res, container, false);
		TextView txt_title_if = (TextView) view.findViewById(R.id.txt_title_if);
		TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
		final CheckBox ckb_a = (CheckBox) view.findViewById(R.id.ckb_a);
		final CheckBox ckb_b = (CheckBox) view.findViewById(R.id.ckb_b);
		final CheckBox ckb_c = (CheckBox) view.findViewById(R.id.ckb_c);
		final CheckBox ckb_d = (CheckBox) view.findViewById(R.id.ckb_d);
		// The type code "111" labels a single-choice question and "222" a multiple-choice one. Any
		// other code leaves the label text as the layout sets it.
		if (mList.get(position).eqType.equals("111")) {
			txt_title_if.setText("(单选题)");
		} else if (mList.get(position).eqType.equals("222")) {
			txt_title_if.setText("(复选题)");
		}

		// 题目
		txt_title.setText(mList.get(position).content);

		// 设置文字大小
		ckb_a.setTextSize(mSize);
		ckb_b.setTextSize(mSize);
		ckb_c.setTextSize(mSize);
		ckb_d.setTextSize(mSize);
		ckb_a.setText(mList.get(position).optionA + "");
		ckb_b.setText(mList.get(position).optionB + "");
		ckb_c.setText(mList.get(position).optionC + "");
		ckb_d.setText(mList.get(position).optionD + "");
		// TextView.setTextSize with a plain number takes the size in scaled pixels, so the
		// options, label and question all follow the user's font scale.
		txt_title_if.setTextSize(mSize);
		txt_title.setTextSize(mSize);

		// The shared box is bound to the page being viewed in setPrimaryItem.

		CompoundButton.OnCheckedChangeListener answer = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Any box change rebuilds the whole string from all four boxes rather than editing
				// it, so the letters stay in a-to-d order and unchecking the last box stores "".
				// The position comes from instantiateItem, so a page built again later writes to
				// the same key.
				map.put(position, ExtUtils.checkedLetters(ckb_a, ckb_b, ckb_c, ckb_d));
			}
		};
		ckb_a.setOnCheckedChangeListener(answer);
		ckb_b.setOnCheckedChangeListener(answer);
		ckb_c.setOnCheckedChangeListener(answer);
		ckb_d.setOnCheckedChangeListener(answer);

		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view is enough to release a page. Answers stay in map because they are kept
		// per position, not in the view.
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, final int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The super call runs first, then the shared box is bound again each time the pager
		// reports a primary page.
		ExtUtils.bindFlagBox(mCheckBox, CheckBoxFlagMap, position, this);
	}
}
