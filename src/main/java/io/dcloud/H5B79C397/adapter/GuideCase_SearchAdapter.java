/*
 * Binds search results to rows showing either a numbered or a plain title, and opens the detail
 * screen for a tapped result. Each row's title color is looked up from the current theme on every
 * bind. The flag given to the constructor is passed unchanged to every detail screen this adapter
 * opens, together with the tapped item's id.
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
import io.dcloud.H5B79C397.activity.GuideCase_DetailActivity;
import io.dcloud.H5B79C397.pojo.GuideCase_ResopnseData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.util.List;

public class GuideCase_SearchAdapter extends PullLoadArrayAdaper<GuideCase_ResopnseData.objs> {
	private int res;
	private Context mContext;
	/**
	 * Passed on as the "flag" extra; nothing in this adapter reads it otherwise.
	 */
	private  String mFlag;
	public GuideCase_SearchAdapter(Context context, int res, List<GuideCase_ResopnseData.objs> datas,String flag) {
		super(context, res, datas);
		this.mContext = context;
		this.res = res;
		this.mFlag = flag;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GuideCase_ResopnseData.objs data = this.getItem(position);
		InfoViewHold mInfoViewHold;
		if(convertView==null) {
			convertView= LayoutInflater.from(mContext).inflate(res, null);
			mInfoViewHold = new InfoViewHold(convertView);
			convertView.setTag(mInfoViewHold);
		}else{
			mInfoViewHold=(InfoViewHold)convertView.getTag();}

		// When zg is positive the number part is the title up to the full-width colon, and the
		// body comes from tempTitle as HTML. Otherwise (0, negative or null) the number is hidden and
		// the whole title is shown.
		if (data.zg !=null && data.zg>0){
			mInfoViewHold.txt_numtitle.setText(ExtUtils.cutStringtoBefore(data.title,"："));
			mInfoViewHold.txt_title.setText(Html.fromHtml(data.tempTitle));
			mInfoViewHold.txt_numtitle.setVisibility(View.VISIBLE);
		}else {
			mInfoViewHold.txt_numtitle.setVisibility(View.GONE);
			mInfoViewHold.txt_title.setText(Html.fromHtml(data.title));
		}


		// The color is resolved on every bind, recycled rows included, so a theme change shows at
		// the next bind instead of keeping the color the row was built with.
		mInfoViewHold.txt_title.setTextColor(mContext.getResources().getColor(ThemeManager.getCurrentThemeRes(mContext,R.color.textColor)));

		// A new listener per bind captures this position's item, so a recycled row opens the
		// result it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, GuideCase_DetailActivity.class)
						.putExtra("id",data.id)
						.putExtra("flag",mFlag)
				);

			}
		});

		return convertView;
	}
	public class InfoViewHold{
    	private TextView txt_numtitle;
		private TextView txt_title;

    	public InfoViewHold(View v){
    		txt_numtitle = (TextView) v.findViewById(R.id.numtitle);
    		txt_title = (TextView ) v.findViewById(R.id.title);
    	}
    }
}
