/*
 * Lists judgement search results in a pull-to-load list. Each row shows the title, arbitration
 * body, date and case number, and a tap opens Judge_DetailActivity with the item's id. Items come
 * from the PullLoadArrayAdaper base through getItem. Empty fields hide their views, and the left
 * view's padding changes depending on whether a case number is shown.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Judge_DetailActivity;
import io.dcloud.H5B79C397.pojo.Judge_ResponseData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.util.List;

public class Judge_LibraryAdapter extends PullLoadArrayAdaper<Judge_ResponseData.objs> {
	private Context mContext;
	private int res;
	private String mflag;
	public Judge_LibraryAdapter(Context context, int resource,List<Judge_ResponseData.objs> datas,String flag) {
		super(context, resource, datas);
		this.mContext = context;
		this.res = resource;
		mflag=flag;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Judge_ResponseData.objs data = getItem(position);
		InfoViewHold viewHold;
        if(convertView==null)
        {
        	convertView = LayoutInflater.from(mContext).inflate(res, null);
        	viewHold = new InfoViewHold(convertView);
            convertView.setTag(viewHold);
        }else{
            viewHold = (InfoViewHold)convertView.getTag();
        }
		// Html.fromHtml renders any markup in the title instead of showing the tags as text.
		viewHold.Txt_title.setText(Html.fromHtml(data.title));
		// The theme colour is looked up on every bind, so rows follow the theme that is current
		// when they are drawn.
		viewHold.Txt_title.setTextColor(mContext.getResources().getColor(ThemeManager.getCurrentThemeRes(mContext,R.color.textColor)));
		viewHold.Txt_left.setText(data.arbitrateCommitee);
		viewHold.Txt_time.setText(data.judgeDateStr);
		viewHold.Txt_num.setText(data.caseNumber);
		
		viewHold.Txt_left.setVisibility(ExtUtils.isEmpty(data.arbitrateCommitee) ? View.GONE : View.VISIBLE);
		viewHold.Txt_time.setVisibility(ExtUtils.isEmpty(data.judgeDateStr) ? View.GONE : View.VISIBLE);
		// With no case number, the left view gets only 10 px of bottom padding. With one, it gets
		// back the padding saved at inflation. Both branches are needed because a recycled row may
		// arrive in either state.
		if(ExtUtils.isEmpty(data.caseNumber))
		{
			viewHold.Txt_num.setVisibility(View.GONE);
			viewHold.Txt_left.setPadding(0, 0, 0, 10);
		}
		else
		{
			viewHold.Txt_num.setVisibility(View.VISIBLE);
			viewHold.Txt_left.setPadding(viewHold.leftPadL, viewHold.leftPadT, viewHold.leftPadR, viewHold.leftPadB);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// data is final and captured at bind time, so each row opens its own item's id.
				mContext.startActivity(new Intent(mContext,Judge_DetailActivity.class).putExtra("id", data.id));
			}
		});
		return convertView;
	}
	
	public class InfoViewHold {
		
		/**
		 * 标题
		 */
		private TextView Txt_title;
		
		/**
		 * 仲裁机构、日期、案号
		 */
		private TextView Txt_left,Txt_time,Txt_num;
		
		/**
		 * Padding read from the freshly inflated layout before any bind changes it, so the else
		 * branch can restore it on reuse.
		 */
		private int leftPadL, leftPadT, leftPadR, leftPadB;
		
		public InfoViewHold(View view) {
			Txt_title = (TextView) view.findViewById(R.id.title);
			Txt_left = (TextView) view.findViewById(R.id.left);
			leftPadL = Txt_left.getPaddingLeft();
			leftPadT = Txt_left.getPaddingTop();
			leftPadR = Txt_left.getPaddingRight();
			leftPadB = Txt_left.getPaddingBottom();
			Txt_num = (TextView) view.findViewById(R.id.num);
			Txt_time = (TextView) view.findViewById(R.id.time);
		}
	}
}
