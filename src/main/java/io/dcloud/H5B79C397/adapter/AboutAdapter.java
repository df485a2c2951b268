/*
 * Binds each RecordData.data item in a pull-to-load list to a row showing its statuteName and
 * addTimeToString, and opens AboutLawDetail for the tapped item. getView inflates the row layout
 * once, keeps an InfoViewHold in the view's tag, and reuses that holder when the list hands back a
 * recycled row.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.AboutLawDetail;
import io.dcloud.H5B79C397.pojo_book.RecordData;

import java.util.List;

public class AboutAdapter extends PullLoadArrayAdaper<RecordData.data> {

	private int res;
	private Context mContext;
	private int mflag;

	/**
	 * The layout id is stored here as well as passed to the superclass because getView inflates it
	 * directly.
	 */
	public AboutAdapter(Context context,int res, List<RecordData.data> mList, int flag) {
		super(context,res, mList);
		this.mContext = context;
		this.res = res;
		this.mflag = flag;
	}

	public class InfoViewHold {

		private TextView test_item;// 标题
		private ImageView Image;
		private LinearLayout layout;
		private TextView content_item;// 时间
		private TextView count;
		private ImageView icon;
		private TextView re_count;

		/**
		 * Only the title and time views are looked up, so the holder's other fields stay null.
		 */
		public InfoViewHold(View view) {
			test_item = (TextView) view.findViewById(R.id.txt);
			content_item = (TextView) view.findViewById(R.id.time);

		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final InfoViewHold mInfoViewHold;
		final RecordData.data data = getItem(position);
		if (view == null) {
			// A null parent means the root's layout parameters from XML are not applied to the
			// inflated row.
			view = LayoutInflater.from(mContext).inflate(res, null);
			mInfoViewHold = new InfoViewHold(view);
			view.setTag(mInfoViewHold);
		} else {
			mInfoViewHold = (InfoViewHold) view.getTag();
		}
		mInfoViewHold.test_item.setText(data.statuteName);
		mInfoViewHold.content_item.setText(data.addTimeToString);
		// A new listener is attached on every bind, so a recycled row opens the item it now shows
		// rather than the one it was first built for; the item's id travels under the extra key
		// "id".
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mContext.startActivity(new Intent(mContext, AboutLawDetail.class).putExtra("id", data.id));
			}
		});

		return view;
	}
}
