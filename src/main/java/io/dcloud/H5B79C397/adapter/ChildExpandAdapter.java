/*
 * Displays wrong-question categories as an expandable list built from parallel arrays: partent
 * holds the group titles and child[i] the rows under group i. Header rows show the title with
 * open/close icons and hide the trailing connector on the last group unless it is expanded. Child
 * rows hide their line only at the very end of the list. Tapping a child's exam_wrong area clears
 * stored Question, Answer and Flag records, then opens ExaminationActivity in review mode with
 * text size and background chosen from the dayornight preference.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;

/**
 * 错题
 */

public class ChildExpandAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Group titles; getGroupCount is its length.
	 */
	private String[] partent = {};
	/**
	 * getChildrenCount reads child[groupPosition] for each group index, so it needs at least as
	 * many inner arrays as partent has titles.
	 */
	private String[][] child = {};
	private int flag;

	private HistoryDAO_Book dao;


	public ChildExpandAdapter(Context context, String[] name, String[][] child, int flag){
		this.mContext = context;
		this.partent = name;
		this.child = child;
		this.flag = flag;
	}
	/**
	 * 获得某个父项的某个子项
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Plain two-level array lookup; out-of-range positions throw
		// ArrayIndexOutOfBoundsException.
		return child[groupPosition][childPosition];
	}

	/**
	 * 得到子项ID
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/* 子项是否可选中，如果需要设置子项的点击事件，需要返回true */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupViewHolder {
		TextView content;
		TextView cout;
		ImageView last;
		ImageView mlast;
		ProgressBar progressBar;
		ImageView write;
		View view;
		ImageView expand_icon;
	}

	class ChildViewHolder {
		TextView content;
		TextView cout;
		ImageView last;
		ProgressBar progressBar;
		ImageView write;
		View view;
		ImageView expand_icon;
		LinearLayout exam;
		LinearLayout exam_wrong;
	}

	/**
	 * 获得父项的某个子项的数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group reports the length of its own inner array.
		return child[groupPosition].length;
	}

	/**
	 * 获得某个父项
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return partent[groupPosition];
	}

	/**
	 * 获得父项的数量
	 */
	@Override
	public int getGroupCount() {
		// An empty title array gives an empty list.
		return partent.length;
	}

	/**
	 * 获得父项ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 设置父项的样式
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
	                         ViewGroup parent) {
		final GroupViewHolder vh;
		final View view;
		if (convertView == null) {
			vh = new GroupViewHolder();
			view = View.inflate(mContext, R.layout.item_chapter_expandablelistview_child_wrong, null);

			vh.write = (ImageView) view.findViewById(R.id.write);
			vh.cout = (TextView) view.findViewById(R.id.count);
			vh.content = (TextView) view.findViewById(R.id.tv_name);
			vh.last = (ImageView) view.findViewById(R.id.point);
			vh.mlast = (ImageView) view.findViewById(R.id.last);
			vh.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			vh.view = view.findViewById(R.id.line);
			vh.expand_icon = (ImageView)view.findViewById(R.id.expand_icon) ;
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (GroupViewHolder) convertView.getTag();
		}


		//最后一个group后面没有竖线
		if(partent[groupPosition].equals(partent[partent.length - 1])){
			vh.mlast.setVisibility(View.INVISIBLE);
		}else{
			vh.mlast.setVisibility(View.VISIBLE);
		}



		// Expanding always shows mlast, overriding the last-group check just above.
		if(isExpanded ){
			vh.last.setBackgroundResource(R.mipmap.close);
			vh.mlast.setVisibility(View.VISIBLE);
		}else{
			vh.view.setVisibility(View.GONE);
			vh.last.setBackgroundResource(R.mipmap.open);
		}
		// Only the title is set in the header; the count text is left as the layout provides it.
		vh.content.setText(partent[groupPosition]);
		return view;
	}
	/**
	 * 设置子项的样式
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
	                         View convertView, ViewGroup parent) {
		final ChildViewHolder vh;
		final View view;
		// A fresh DAO is made on each bind and read later by the exam_wrong listener.
		dao = new HistoryDAO_Book(mContext);
		if (convertView == null) {

			vh = new ChildViewHolder();
			// Child rows use a separate layout that holds the exam and exam_wrong containers.
			view = View.inflate(mContext, R.layout.item_wrong_expandablelistview_wrong, null);

			vh.exam = (LinearLayout)view.findViewById(R.id.exam);
			vh.exam_wrong = (LinearLayout)view.findViewById(R.id.exam_wrong);
			vh.write = (ImageView) view.findViewById(R.id.write);
			vh.cout = (TextView) view.findViewById(R.id.count);
			vh.content = (TextView) view.findViewById(R.id.tv_name);
			vh.last = (ImageView) view.findViewById(R.id.last);
			vh.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			vh.view = view.findViewById(R.id.line);
			vh.expand_icon = (ImageView)view.findViewById(R.id.expand_icon) ;
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ChildViewHolder) convertView.getTag();
		}
		// A view keeps only one click listener, so this one is replaced by the logging listener
		// set further down.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//最后一个childview不封闭
		if(isLastChild){
			// The line image is hidden only on the last child of the last group.
			if ((childPosition == child[groupPosition].length - 1) && groupPosition == partent.length - 1) {
				vh.last.setVisibility(View.INVISIBLE);
				vh.view.setVisibility(View.GONE);
			}else{
				vh.view.setVisibility(View.GONE);
				vh.last.setVisibility(View.VISIBLE);
			}
		}else {
			vh.view.setVisibility(View.GONE);
			vh.last.setVisibility(View.VISIBLE);
		}

		// Only the exam_wrong area starts a review; the rest of the row just logs.
		vh.exam_wrong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dao.delete("Question");
				dao.delete("Answer");
				dao.delete("Flag");
				//复习错题
				if(StaticData.sp.getInt("dayornight", 2) == 1){
					// dayornight defaults to 2. A value of 1 sends textsize and background 3, 2
					// sends 1 and 1, and with any other value the records are still cleared but no
					// activity starts. wrong is 666 in both launches.
					mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
							.putExtra("textsize",3)
							.putExtra("background",3)
							.putExtra("wrong",666));
				}else if(StaticData.sp.getInt("dayornight", 2) == 2){
					mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
							.putExtra("textsize",1)
							.putExtra("background",1)
							.putExtra("wrong",666));
				}

			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs the tapped child position to standard output.
				System.out.println("多少"+ childPosition);
			}
		});
		return view;
	}

	/**
	 * 是否稳定ID
	 */
	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves.
		return true;
	}

}
