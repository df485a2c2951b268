/*
 * Drives a one-group expandable list for one chosen question: the group row shows the passed name
 * with an answered/total count and a progress bar, and each child row is one entry of that
 * question's Notes list. The question is picked from the flat questions list by turning the stored
 * groupposition and childposition into a running index over subdata's chapters, so questions must
 * hold one item per chapter entry in the same order. Tapping a child's exam area clears four
 * stored tables and opens ExaminationActivity for that entry.
 */
package io.dcloud.H5B79C397.exam_module;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.pojo_book.ChapterData;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;

import java.util.ArrayList;
import java.util.List;

/**
 * UIListview嵌套listview adapter
 */

public class ChildExerciseAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private ArrayList<ChapterData> subdata = new ArrayList<ChapterData>();
	private ArrayList<QuestionBean> questions = new ArrayList<QuestionBean>();
	private String name;
	private int answerNumber;
	private int examNumber;
	private int groupposition;
	private int childposition;
	private int isexpanded = 0;
	private HistoryDAO_Book dao;
	private boolean open;
	/**
	 * Keeps the passed list references; groupposition and childposition fix the one question that
	 * every later call reads, and answerNumber and examNumber feed only the group header.
	 */
	public ChildExerciseAdapter(Context mContext,
			List<ChapterData.data> mGroupNames,
			ArrayList<ChapterData> mChildrens, ArrayList<QuestionBean> questions, int chapterId_parent, String name,int groupposition,int childposition, int answerNumber,int examNumber,boolean open) {
		super();
		this.mContext = mContext;
		this.subdata = mChildrens;
		this.questions = questions;
		this.name = name;
		this.groupposition=groupposition;
		this.childposition=childposition;
		this.answerNumber=answerNumber;
		this.examNumber=examNumber;
		this.open=open;
	}

	@Override
	public int getChildrenCount(int p1) {
		// The count is the size of the selected question's Notes, whatever p1 is.
		return questions.get(ItemPosition(groupposition,childposition)).Notes.size();
	}

	@Override
	public Object getGroup(int p1) {
		// p1 is ignored: like the children, the single group uses the flattened position from
		// ItemPosition.
		return questions.get(ItemPosition(groupposition,childposition));
	}
	
	// 将分组位置和子位置换算为整体列表中的序号
	private int ItemPosition(int a, int b) {
		// Counts every child of groups 0..a-1, then adds b. With chapter sizes 3 and 2, (1,1)
		// returns 3+1=4. If b is past the end of group a, the loops finish and return the total
		// through group a, so (1,7) gives 5. An a beyond subdata's size throws.
		int childPosition = 0;
		for (int i = 0; i <= a; i++) {
			System.out.println("groupPosition:"
					+ i + "子节点数"+ subdata.get(i).data.size());
			for (int j = 0; j <= subdata.get(i).data
					.size() - 1; j++) {
				if (i == a && j == b) {
					return childPosition;

				}
				childPosition++;
			}
		}

		return childPosition;
	}
	

	@Override
	public Object getChild(int p1, int p2) {
		
		return questions.get(ItemPosition(groupposition,childposition)).Notes.get(p2);
	}

	@Override
	public long getGroupId(int p1) {
		return p1;
	}

	@Override
	public long getChildId(int p1, int p2) {
		return p2;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_wrong_expandablelistview_child, null);
			holder.write = (ImageView) convertView.findViewById(R.id.write);
			holder.cout = (TextView) convertView.findViewById(R.id.count);
			holder.content = (TextView) convertView.findViewById(R.id.tv_name);
			holder.last = (ImageView) convertView.findViewById(R.id.point);
			holder.mlast = (ImageView) convertView.findViewById(R.id.last);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.expand_icon = (ImageView) convertView.findViewById(R.id.expand_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Expanded shows the close icon and collapsed shows the open icon; isexpanded records the
		// latest state.
		if (isExpanded) {
			isexpanded = 1;
			holder.last.setBackgroundResource(R.mipmap.close);
			holder.mlast.setVisibility(View.VISIBLE);
		} else {
			isexpanded = 0;
			holder.last.setBackgroundResource(R.mipmap.open);
			holder.mlast.setVisibility(View.VISIBLE);

		}
		// When open is set, mlast shows only while expanded, which overrides the VISIBLE set
		// above. When open is false it stays visible.
		if(open==true&&isExpanded==true){
			holder.mlast.setVisibility(View.VISIBLE);
		}else if(open==true){
			holder.mlast.setVisibility(View.INVISIBLE);
		}
		
		holder.content.setText(name);


		// Red answered count over the total, so answerNumber 3 and examNumber 10 show (3/10) and
		// fill the bar to 30%.
		holder.cout.setText(Html
				.fromHtml("<p>" + "("+"<font color=\"#FF5B5B\">"
						+ answerNumber + "</font>" + "/" +"<font color=\"#555555\">"+ examNumber + "</font>"+")" + "</p>"));

		holder.progressBar.setMax(examNumber);
		holder.progressBar.setProgress(answerNumber);

		return convertView;
	}

	/**
	 * 二级列表
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// A new DAO is stored in the field on each call. The exam listener below reads that field
		// when it is clicked, not when it is made.
		dao=new HistoryDAO_Book(mContext);
		if (convertView == null) {
			
			holder = new ChildViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_wrong_expandablelistview_child, null);
			holder.exam = (LinearLayout) convertView.findViewById(R.id.exam);
			holder.write = (ImageView) convertView.findViewById(R.id.write);
			holder.cout = (TextView) convertView.findViewById(R.id.count);
			holder.content = (TextView) convertView.findViewById(R.id.tv_name);
			holder.last = (ImageView) convertView.findViewById(R.id.last);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.expand_icon = (ImageView) convertView.findViewById(R.id.expand_icon);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Tapping the row itself only logs the position; the exam area below has its own listener.
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("childPosition-->"+childPosition);
            }
        });
		  // With open set, the last child hides its last image. The else branch is needed because
		  // recycled views may still hold it hidden.
		  if (isLastChild&&open==true) {
			 
          	holder.last.setVisibility(View.INVISIBLE);
          } else {
          	holder.last.setVisibility(View.VISIBLE);
          }
		// Every value in the row comes from Notes.get(childPosition) of the selected question: the
		// add time as the title, getIsokTickle as the count and progress, and getUserid as the
		// total and bar maximum.
		holder.content.setText(questions.get(ItemPosition(groupposition,childposition)).Notes
				.get(childPosition).getAddtimeToString());
		
		holder.cout.setText(Html
				.fromHtml("<p>"
						+ "("+"<font color=\"#FF5B5B\">"
						+ questions.get(ItemPosition(groupposition,childposition)).Notes
								.get(childPosition).getIsokTickle()
						+ "</font>"
						+ "/"
						+"<font color=\"#555555\">"
						+ questions.get(ItemPosition(groupposition,childposition)).Notes
								.get(childPosition).getUserid() + "</font>"+")"
						+ "</p>"));
		holder.progressBar.setMax(questions.get(ItemPosition(groupposition,childposition)).Notes
				.get(childPosition).getUserid());
		holder.progressBar.setProgress(questions.get(ItemPosition(groupposition,childposition)).Notes
				.get(childPosition).getIsokTickle());
		
		holder.exam.setOnClickListener(new View.OnClickListener() {
			
			// The Question, Answer, Flag and IsRight stores are cleared before the exam activity
			// starts.
			@Override
			public void onClick(View v) {

				//删除之前的数据
				dao.delete("Question");
				dao.delete("Answer");
				dao.delete("Flag");
				dao.delete("IsRight");
				
				// dayornight defaults to 2, so with nothing stored the day branch runs, and a
				// value other than 1 or 2 starts nothing. Night passes textsize and background 3
				// and adds eqNum; day passes 1 and no eqNum.
				if (StaticData.sp.getInt("dayornight",2) == 1) {// 代表选中了夜间模式
					mContext.startActivity(new Intent(mContext,
							ExaminationActivity.class).putExtra("textsize", 3)
							.putExtra("background", 3).putExtra("IsExam", 1).putExtra(
									"jlt_id", questions.get(ItemPosition(groupposition,childposition)).Notes
									.get(childPosition).getJltId()
									).putExtra("eqNum", questions.get(ItemPosition(groupposition,childposition)).Notes
											.get(childPosition).getIsokTickle())
											.putExtra("volume", StaticData.sp.getInt("Volume", 1)));
					
				} else if (StaticData.sp.getInt("dayornight",2) == 2) {// 代表选择了日间模式
					mContext.startActivity(new Intent(mContext,
							ExaminationActivity.class).putExtra("textsize", 1)
							.putExtra("background", 1).putExtra("IsExam", 1).putExtra(
									"jlt_id", questions.get(ItemPosition(groupposition,childposition)).Notes
									.get(childPosition).getJltId()
									).putExtra("volume", StaticData.sp.getInt("Volume", 1)));
				}
				
			}
		});
		

		return convertView;
	}

	/**
	 * 二级节点是否可以点击
	 * 
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int,
	 *      int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getGroupCount() {

		// There is always exactly one group: the header of the selected question, whose children
		// are its Notes.
		return 1;
	}

	/**
	 * It inflates the same layout as the group row but binds the exam area, and last here maps to
	 * R.id.last.
	 */
	class ChildViewHolder {
		TextView content, cout;
		ImageView write, expand_icon, last;
		LinearLayout exam;
		ProgressBar progressBar;
	}

	/**
	 * Here last maps to R.id.point and mlast to R.id.last.
	 */
	class GroupViewHolder {
		TextView content, cout;
		ImageView write, expand_icon, last, mlast;
		ProgressBar progressBar;
	}
  

}
