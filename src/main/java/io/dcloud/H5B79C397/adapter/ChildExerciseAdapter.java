/*
 * Builds a one-group expandable list for a single question picked from a two-level chapter tree.
 * ItemPosition turns groupposition and childposition into a flat index over subdata, and that
 * index selects a QuestionBean in questions. The header shows name and examNumber, and each child
 * row shows one of that question's Notes. Rows switch open/close icons and connector images
 * according to expansion and lastOfGroup. Tapping a child clears the stored Question, Answer and
 * Flag records through HistoryDAO_Book, then opens ExaminationActivity for that note.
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

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.pojo_book.ChapterData;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;

import java.util.ArrayList;
import java.util.List;

/**
 * 必刷
 */

public class ChildExerciseAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Chapter tree whose per-chapter data sizes ItemPosition counts to flatten a group/child pair
	 * into one index.
	 */
	private ArrayList<ChapterData> subdata = new ArrayList<>();
	/**
	 * Indexed by the flat position from ItemPosition, so its order has to match subdata's chapters
	 * and their data laid end to end.
	 */
	private ArrayList<QuestionBean> questions = new ArrayList<>();
	private String name;
	/**
	 * Together with childposition, this picks the single question shown; every getter uses these
	 * two fields rather than the positions the list passes in.
	 */
	private int groupposition;
	private int childposition;
	private int isexpanded = 0;
	private int examNumber;
	private boolean lastOfGroup;
	/**
	 * Reassigned on every getChildView call; click listeners read the field when tapped, so they
	 * use the most recently created instance.
	 */
	private HistoryDAO_Book dao;




	/**
	 * Keeps the chapter tree and question list by reference, plus the header label, count,
	 * selected positions and lastOfGroup.
	 */
	public ChildExerciseAdapter(Context context, List<ChapterData.data> list, ArrayList<ChapterData> childnodes, ArrayList<QuestionBean> questions, int isexpanded, String name, int groupposition, int childposition, int index, int examNumber, boolean lastOfGroup){
		this.mContext = context;
		this.subdata = childnodes;
		this.questions = questions;
		this.name = name;
		this.groupposition = groupposition;
		this.childposition = childposition;
		this.examNumber = examNumber;
		this.lastOfGroup = lastOfGroup;
	}
	/**
	 * 获得某个父项的某个子项
	 * @param groupPosition
	 * @param childPosition
	 * @return
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// groupPosition is ignored because there is only one group; the child is the
		// childPosition-th note of the selected question.
		return questions.get(ItemPosition(groupposition,childposition)).Notes.get(childPosition);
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
	/**
	 * 计算二级节点在所有一级节点下的绝对位置
	 */
	private int ItemPosition(int gp, int cp) {
		// Example: data sizes [3, 2, 4] with gp=1, cp=1 adds 3 for chapter 0, then 1 for j=0 in
		// chapter 1, and returns 4 at j=1. If cp is past the end of chapter gp, the loops finish
		// and return the count through that chapter. A gp beyond subdata fails in subdata.get.
		int All = 0;

		//循环所有的一级节点
		for (int i = 0; i <= gp; i++) {
			// Runs on every visited chapter each time any getter calls ItemPosition, writing to
			// standard output.
			System.out.println("groupPosition:" + i + "子节点数" + subdata.get(i).data.size());
			//循环所有的二级节点
			for (int j = 0; j <= subdata.get(i).data.size() - 1; j++) {

				if(i == gp && j == cp){
					return All;
				}
				All++;
			}

		}


		return All;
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
	}

	/**
	 * 获得父项的某个子项的数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Number of notes on the selected question, the same for any groupPosition.
		return questions.get(ItemPosition(groupposition,childposition)).Notes.size();
	}

	/**
	 * 获得某个父项
	 */
	@Override
	public Object getGroup(int groupPosition) {
		// getGroupCount is 1; like the children, the group is the question that
		// groupposition and childposition pick out.
		return questions.get(ItemPosition(groupposition,childposition));
	}

	/**
	 * 获得父项的数量
	 */
	@Override
	public int getGroupCount() {
		return 1;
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
			// In the header, last holds the point image that carries the open/close icon, while
			// mlast holds the image with id last.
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


		// The line view is hidden in both states; only the icon and the mlast visibility differ.
		if(isExpanded ){
			vh.view.setVisibility(View.GONE);
			vh.last.setBackgroundResource(R.mipmap.close);
			vh.mlast.setVisibility(View.VISIBLE);
		}else{
			vh.view.setVisibility(View.GONE);
			vh.last.setBackgroundResource(R.mipmap.open);
		}

		// Only when lastOfGroup is true does a collapsed header hide mlast; otherwise collapsing leaves
		// mlast as it already was.
		if(lastOfGroup && isExpanded){
			vh.mlast.setVisibility(View.VISIBLE);
		}else if(lastOfGroup){
			vh.mlast.setVisibility(View.INVISIBLE);
		}
		vh.content.setText(name);
		// Shows the count as "(N题)", for example examNumber 12 gives "(12题)".
		vh.cout.setText("("+examNumber+"题"+")");
		return view;
	}
	/**
	 * 设置子项的样式
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
	                         View convertView, ViewGroup parent) {
		// A fresh DAO is created for each bind so the click listener below has one to call.
		dao = new HistoryDAO_Book(mContext);
		final ChildViewHolder vh;
		final View view;
		if (convertView == null) {
			vh = new ChildViewHolder();
			// Children reuse the header's layout, but here last is bound to the image with id
			// last.
			view = View.inflate(mContext, R.layout.item_chapter_expandablelistview_child_wrong, null);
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
		// When lastOfGroup is true, the last child hides its trailing line image; every other row shows it.
		if (isLastChild && lastOfGroup) {
			vh.last.setVisibility(View.INVISIBLE);
		} else {
			vh.view.setVisibility(View.GONE);
			vh.last.setVisibility(View.VISIBLE);
		}
		// The row title is the note's add time and the count slot shows its getUserid value
		// wrapped as "(N题)"; both look up the note through ItemPosition again.
		vh.content.setText(questions.get(ItemPosition(groupposition,childposition)).Notes.get(childPosition).getAddtimeToString());
		vh.cout.setText("("+ questions.get(ItemPosition(groupposition,childposition)).Notes.get(childPosition).getUserid() + "题"+")");

		//再做一次
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored Question, Answer and Flag records are cleared before ExaminationActivity
				// starts with IsExam 9 and the tapped note's jlt_id.
				dao.delete("Question");
				dao.delete("Answer");
				dao.delete("Flag");

				//必刷题
				mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
						.putExtra("IsExam",9).putExtra("jlt_id", questions.get(ItemPosition(groupposition,childposition)).Notes.get(childPosition).getJltId()));
			}
		});
		return view;
	}

	/**
	 * 是否稳定ID
	 */
	@Override
	public boolean hasStableIds() {
		// Ids here are just positions, declared stable to the list.
		return true;
	}

}
