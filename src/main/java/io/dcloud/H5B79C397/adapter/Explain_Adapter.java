/*
 * Shows a two-level list of strings, with one group per entry of the first array and that group's
 * children taken from the matching row of the second. The flag passed in fixes the row layouts and
 * styling: 1 and 2 use one pair of layouts, any other value uses another, and only 1 and 2 apply
 * the expand-state and divider styling. Group and child rows show a fixed "(6/10)" count. A
 * child's write icon opens the examination screen with a type chosen by the flag, and tapping a
 * child shows its text in a toast.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;

public class Explain_Adapter extends BaseExpandableListAdapter {
	private Context mContext;
	private String[] partent = {};
	/**
	 * The empty defaults are replaced in the constructor; child must have at least as many rows as
	 * partent, since getChildrenCount indexes it by group position.
	 */
	private String[][] child = {};
	/**
	 * Set only in the constructor, so every row of one adapter uses the same layouts; this is why
	 * the layout chosen at inflation stays right for recycled views.
	 */
	private int flag;

	public Explain_Adapter(Context context, String[] partent, String[][] child,int flag) {
		
		this.mContext = context;
		this.partent = partent;
		this.child = child;
		this.flag = flag;
	}

	@Override
	public int getGroupCount() {
		return partent.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null inner array, or a group index past child's length, throws here.
		return child[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return partent[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the child position, so the first child of every group has id 0; group
		// ids are their positions.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
			ViewGroup parent) {

		GroupViewHolder viewHolder;
		if (convertView == null) {
			// The layout is picked only when a view is inflated; a recycled view keeps it, which
			// holds because flag does not change.
			if (flag == 1 || flag == 2){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chapter_expandablelistview_group, null);
			}else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_explain_expandablelistview_group, null);
			}
			viewHolder = new GroupViewHolder();

			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.cout = (TextView) convertView.findViewById(R.id.count);
			viewHolder.expand_icon = (ImageView) convertView.findViewById(R.id.expand_icon);
			viewHolder.my_last = (ImageView) convertView.findViewById(R.id.my_last);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			viewHolder.view = convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		// With flag 2 the group's progress bar is hidden; no branch here makes it visible again,
		// and with flag 1 it keeps whatever the layout gives it.
		if (flag == 2){
			viewHolder.progressBar.setVisibility(View.GONE);
		}
		viewHolder.content.setText(partent[groupPosition]);
		// With flag 2 an expanded group shows its divider, its my_last icon and the open arrow.
		// Collapsed, it hides the divider, makes my_last invisible while keeping its space, and
		// shows the closed arrow.
		if (flag == 2){
			if (isExpanded) {
				viewHolder.view.setVisibility(View.VISIBLE);
				viewHolder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon_no);
				viewHolder.my_last.setVisibility(View.VISIBLE);
			} else {
				viewHolder.view.setVisibility(View.GONE);
				viewHolder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon);
				viewHolder.my_last.setVisibility(View.INVISIBLE);
			}
			// The count is markup rendered by Html.fromHtml, with the 6 in red and the 10 in grey
			// inside brackets; both numbers are literals and do not come from the data.
			viewHolder.cout.setText(Html.fromHtml(
					"<p>" + "(" + "<font color=\"#FF5B5B\">" + "6" + "</font>"
							+ "/"
							+ "<font color=\"#555555\">" +  "10" + "</font>" +  ")" + "</p>"));
			convertView.setBackgroundResource(R.drawable.base_click_expandable_gray_white);
		}

			// Flag 1 is styled like flag 2 except that the divider is hidden in both states; other
			// flag values skip this styling and only set the name and padding.
			if (flag == 1){
				if (isExpanded) {
					viewHolder.view.setVisibility(View.GONE);
					viewHolder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon_no);
					viewHolder.my_last.setVisibility(View.VISIBLE);
				} else {
					viewHolder.view.setVisibility(View.GONE);
					viewHolder.expand_icon.setBackgroundResource(R.mipmap.result_ranking_expan_lv_icon);
					viewHolder.my_last.setVisibility(View.INVISIBLE);
				}
				viewHolder.cout.setText(Html.fromHtml(
						"<p>" + "(" + "<font color=\"#FF5B5B\">" + "6" + "</font>"
								+ "/"
								+ "<font color=\"#555555\">" +  "10" + "</font>" +  ")" + "</p>"));
				convertView.setBackgroundResource(R.drawable.base_click_expandable_gray_white);
			}
		// setPadding takes pixels, so every group gets a 10 pixel top inset whatever the screen
		// density.
		convertView.setPadding(0, 10, 0, 0);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		ChildViewHolder viewHolder=null;
		if (convertView == null) {
			if (flag == 1 || flag == 2){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wrong_expandablelistview_child, null);
			}else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_explain_expandablelistview_child, null);
			}
			viewHolder = new ChildViewHolder();
			viewHolder.write = (ImageView) convertView.findViewById(R.id.write);
			viewHolder.cout = (TextView) convertView.findViewById(R.id.count);

			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.last = (ImageView) convertView.findViewById(R.id.last);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			viewHolder.view = convertView.findViewById(R.id.line);
			viewHolder.expand_icon = (ImageView) convertView.findViewById(R.id.expand_icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

			// Unlike the group view, children set the progress bar both ways: hidden for flag 2
			// and shown otherwise.
			if (flag == 2){
				viewHolder.progressBar.setVisibility(View.GONE);
			}else {
				viewHolder.progressBar.setVisibility(View.VISIBLE);
			}

		// For flag 2 the last child of a group shows the divider and hides the last icon, and
		// other children do the reverse. For other flags the divider is always gone and only the
		// icon follows isLastChild.
		if (flag == 2){
			if (isLastChild){
				viewHolder.view.setVisibility(View.VISIBLE);
				viewHolder.last.setVisibility(View.INVISIBLE);
			}else {
				viewHolder.view.setVisibility(View.GONE);
				viewHolder.last.setVisibility(View.VISIBLE);
			}
		}else{
			if (isLastChild){
				viewHolder.view.setVisibility(View.GONE);
				viewHolder.last.setVisibility(View.INVISIBLE);
			}else {
				viewHolder.view.setVisibility(View.GONE);
				viewHolder.last.setVisibility(View.VISIBLE);
			}
		}
			// Flag 1 opens the examination screen with type 2; every other flag, 2 included, sends
			// type 1.
			viewHolder.write.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (flag == 1){
						mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
								.putExtra("type",2));
					}else {
						mContext.startActivity(new Intent(mContext, ExaminationActivity.class)
								.putExtra("type",1));
					}
				}
			});
		viewHolder.cout.setText(Html.fromHtml(
				"<p>" + "(" + "<font color=\"#FF5B5B\">" + "6" + "</font>"
						+ "/"
						+ "<font color=\"#555555\">" +  "10" + "</font>" +  ")" + "</p>"));
		viewHolder.content.setText(child[groupPosition][childPosition]);
		// Listeners are set on every bind and capture the final positions, so a recycled row
		// toasts the text of the child it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, child[groupPosition][childPosition], Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}

	class GroupViewHolder {
		TextView content, cout;
		ImageView expand_icon, my_last;
		ProgressBar progressBar;
		View  view;
	}

	class ChildViewHolder {
		ImageView write, last, expand_icon;
		TextView content, cout;
		ProgressBar progressBar;
		View  view;
	}

	/**
	 * Children report unselectable, so taps are handled by the listeners set on each child row in
	 * getChildView.
	 */
	@Override
	public boolean isChildSelectable(int i, int i1) {
		return false;
	}
}
