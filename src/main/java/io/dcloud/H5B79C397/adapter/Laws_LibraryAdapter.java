/*
 * Binds law library rows in one of two formats, chosen by a flag set at construction. With flag 0,
 * a row shows only the issuing text and opens the direct-detail screen with a flag extra of 2. Any
 * other flag shows the date, the themed title and the validity, and opens the law detail screen
 * with the id alone. The holder looks up views for the same format, and the flag stays fixed for
 * the adapter's life.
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
import io.dcloud.H5B79C397.activity.LawTool_Direct_DetailActivity;
import io.dcloud.H5B79C397.activity.Laws_DetailActivity;
import io.dcloud.H5B79C397.pojo.Laws_ResponseData;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.util.List;

public class Laws_LibraryAdapter extends PullLoadArrayAdaper<Laws_ResponseData.objs> {
	private Context mContext;
	private int res, mflag;

	public Laws_LibraryAdapter(Context context, int resource, List<Laws_ResponseData.objs> objects, int flag) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		this.mflag = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Laws_ResponseData.objs data = this.getItem(position);
		InfoViewHold holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(this.res, null);
			holder = new InfoViewHold(convertView);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHold) convertView.getTag();
		}
		if (mflag == 0) {
			// This format reads the issue field, not the title field, into the title view.
			holder.Txt_title.setText(Html.fromHtml(data.issue));

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, LawTool_Direct_DetailActivity.class)
							.putExtra("id", data.id).putExtra("flag", 2));
				}
			});
		} else {
			holder.Txt_time.setText(data.tempDate);
			holder.Txt_title.setText(Html.fromHtml(data.title));
			// The title color is resolved through ThemeManager for the current theme on every
			// bind, so rows bound after a theme switch use the new color.
			holder.Txt_title.setTextColor(mContext.getResources().getColor(ThemeManager.getCurrentThemeRes(mContext, R.color.textColor)));
			holder.Txt_valid.setText(data.tempeffName);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, Laws_DetailActivity.class).putExtra("id", data.id));
				}
			});
		}
		return convertView;
	}

	public class InfoViewHold {
		private TextView Txt_time, Txt_valid, Txt_title;

		/**
		 * Flag 0 rows need only the title view; the other format also needs the validity and time
		 * views.
		 */
		public InfoViewHold(View single) {
			if (mflag == 0) {
				Txt_title = (TextView) single.findViewById(R.id.title);
			} else {
				Txt_title = (TextView) single.findViewById(R.id.title);
				Txt_valid = (TextView) single.findViewById(R.id.valid);
				Txt_time = (TextView) single.findViewById(R.id.time);
			}
		}

	}
}
