/*
 * Binds search results into a pull-to-load list. Each row shows a title parsed as HTML, a
 * description, a date and a star rating derived from zdx. The title colour is resolved through
 * ThemeManager on every bind. Tapping a row opens Rule_DetailActivity with the result's id.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Rule_DetailActivity;
import io.dcloud.H5B79C397.pojo.Rule_SearchData;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.util.List;

public class Rule_SearchAdapter extends PullLoadArrayAdaper<Rule_SearchData.objs> {
	private Context mContext;
	private int res; // 布局资源
	private int mflag;

	public Rule_SearchAdapter(Context context, int res, List<Rule_SearchData.objs> list,int flag) {
		super(context, res, list);
		mContext = context;
		this.res = res;
		this.mflag = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is held in a final local so the click listener below keeps this row's result.
		final Rule_SearchData.objs data = getItem(position);
		InfoViewHold holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(res, null);
			holder = new InfoViewHold(convertView);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHold) convertView.getTag();
		}
		// Html.fromHtml turns markup inside the title into styled text instead of showing the tags
		// literally.
		holder.title.setText(Html.fromHtml(data.title));
		// The colour resource id returned by ThemeManager.getCurrentThemeRes for R.color.textColor
		// is looked up on each bind, so a recycled row picks up the value current at bind time.
		holder.title.setTextColor(mContext.getResources().getColor(ThemeManager.getCurrentThemeRes(mContext,R.color.textColor)));
		holder.content.setText(data.zdxDescription);
		holder.time.setText(data.listDate);
		// zdx maps to stars like this: 5→3, 4→5, 3→4, 2→2, 1→1. A null value or any value outside
		// 1–5 shows no stars.
		holder.rating.setRating(0);
		// zdx is a boxed value, and comparing it with an int literal unboxes it, which would throw
		// on null; hence the check.
		if (data.zdx != null) {
			if (data.zdx == 5) {
				holder.rating.setRating(3);
			} else if (data.zdx == 4) {
				holder.rating.setRating(5);
			} else if (data.zdx == 3) {
				holder.rating.setRating(4);
			} else if (data.zdx == 2) {
				holder.rating.setRating(2);
			} else if (data.zdx == 1) {
				holder.rating.setRating(1);
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the result's id is passed, under the extra named id.
				mContext.startActivity(new Intent(mContext, Rule_DetailActivity.class).putExtra("id",data.id));
			}
		});
		return convertView;
	}

	/**
	 * Holds the four views found once per inflated row; the layout must define title, content,
	 * time and rating.
	 */
	public class InfoViewHold {
		private TextView title;
		private TextView content;
		private TextView time;
		private RatingBar rating;

		public InfoViewHold(View view) {
			title = (TextView) view.findViewById(R.id.title);
			content = (TextView) view.findViewById(R.id.content);
			time = (TextView) view.findViewById(R.id.time);
			rating = (RatingBar) view.findViewById(R.id.rating);
		}

	}

}
