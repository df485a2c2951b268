/*
 * Pull-to-load list adapter for ExamCirleData.data items on the PullLoadArrayAdaper base. Each row
 * is inflated from the layout id given to the constructor and carries an InfoViewHold in its tag,
 * so reused rows skip the view lookups.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.ExamCirleData;

import java.util.List;

/**
 * 圈子记录分页加载适配器
 */
public class CirleAdapter extends PullLoadArrayAdaper<ExamCirleData.data>{
	private Context mContext;
	private int res;
	private int mFlag;

	public CirleAdapter(Context context, int resource, List<ExamCirleData.data> mList,int mFlag) {
		super(context, resource, mList);
		this.mContext = context;
		// Layout id kept for inflating each new row in getView.
		res = resource;
		this.mFlag = mFlag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InfoViewHold mHold;
		final ExamCirleData.data reading = getItem(position);

		if (convertView == null) {
			// A null parent means the layout's root layout parameters are not applied from the
			// list.
			convertView = LayoutInflater.from(mContext).inflate(res, null);
			mHold = new InfoViewHold(convertView);
			convertView.setTag(mHold);
		}else{
			mHold = (InfoViewHold)convertView.getTag();
		}
		return convertView;
	}

	public class InfoViewHold{
		private TextView txt_title;
		private TextView txt_progress;
		private TextView time;
		private View mViewTopLine;


		/**
		 * Looks up the txt and time views once per inflated row.
		 */
		public InfoViewHold(View view) {
			txt_title = (TextView) view.findViewById(R.id.txt);
			time = (TextView) view.findViewById(R.id.time);
		}
	}
}
