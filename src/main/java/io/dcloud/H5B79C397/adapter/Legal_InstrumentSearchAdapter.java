/*
 * Shows legal instrument search results as single-line titles and opens the instrument detail
 * screen for a tapped row. Each new row is inflated once, with its title view cached in a tagged
 * holder. Every bind sets the title from HTML, recolors it for the current theme and replaces the
 * click listener.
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
import io.dcloud.H5B79C397.activity.Legal_Instrument_DetailActivity;
import io.dcloud.H5B79C397.pojo.Legal_InstrumentData;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.util.List;

public class Legal_InstrumentSearchAdapter extends PullLoadArrayAdaper<Legal_InstrumentData.objs> {
	private Context mContext;
	private int res, mflag;

	public Legal_InstrumentSearchAdapter(Context context, int resource, List<Legal_InstrumentData.objs> objects, int flag) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		this.mflag = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Legal_InstrumentData.objs data = this.getItem(position);
		InfoViewHold holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(this.res, null);
			holder = new InfoViewHold(convertView);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHold) convertView.getTag();
		}
		holder.Txt_title.setText(Html.fromHtml(data.title));
		// Resolving the color on each bind keeps recycled rows in step with the active theme.
		holder.Txt_title.setTextColor(mContext.getResources().getColor(ThemeManager.getCurrentThemeRes(mContext, R.color.textColor)));

		// A new listener per bind captures the item at this position, so a recycled row does not
		// open the item it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, Legal_Instrument_DetailActivity.class).putExtra("id", data.id));
			}
		});
		return convertView;
	}

	public class InfoViewHold {
		private TextView Txt_title;

		public InfoViewHold(View single) {
			Txt_title = (TextView) single.findViewById(R.id.lv_txt);
		}

	}
}
