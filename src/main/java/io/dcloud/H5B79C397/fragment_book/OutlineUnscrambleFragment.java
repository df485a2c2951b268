/*
 * Lists OutlineData.Data rows from the getExamOutlineList endpoint with type 1356 and the stored
 * releaseTime value, in a pull-to-refresh list driven by BaseListViewFragment. onCreateView only
 * inflates the layout, shows the loading dialog and binds an OutlineAdapter over mList. The
 * request itself is started in onStart, so it runs again each time the fragment becomes visible.
 * Responses and errors both dismiss the dialog, and getRefDataUrl pages through the same query.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragment.BaseListViewFragment;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.OutlineAdapter;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.pojo_book.OutlineData;

import java.util.Map;

public class OutlineUnscrambleFragment extends
		BaseListViewFragment<OutlineData, OutlineData.Data> {
	private
	View view;
	private Context mContext;
	QuestionBean questionBean;
	private Dialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.fragment_outline_unscramble, container,
				false);
		// Uses the hosting activity when the fragment was re-created by the system and newInstance
		// never set mContext.
		if (mContext == null) {
			mContext = getActivity();
		}
		initView();
		return view;
	}
	
	/**
	 * onStart runs after onCreateView, so mPullLoadArrayAdaper already exists when
	 * notifyDataSetChanged is called here.
	 */
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("走");
		// Starting the request here rather than in onCreateView repeats it whenever the fragment
		// returns to the started state, for example after another activity on top is closed.
		startExecuteRequest(0, 3);
		isBook(true);
		mPullLoadArrayAdaper.notifyDataSetChanged();
	}

	/**
	 * The dialog is shown only once per view creation, while requests repeat on each onStart, so
	 * later responses dismiss a dialog that is already closed.
	 */
	private void initView() {
		dialog = QuatevikAlert
				.createLoadingDialogforBook(mContext, "");
		dialog.show();
		initArrayListData();
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.Unscramble_list);
		mPullLoadArrayAdaper = new OutlineAdapter(
				mContext,R.layout.fragment_outline,mList, 0);
		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
	}

	@Override
	protected String getRequestUrl() {
		System.out.println("Url--->"+"http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1356&releaseTime="+StaticData.sp.getString("releaseTime", "2018"));
		// Uses the stored releaseTime, or "2018" when the key is absent, as the paged URLs in
		// getRefDataUrl do.
		return "http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1356&releaseTime="+StaticData.sp.getString("releaseTime", "2018");
	}

	@Override
	protected Class<OutlineData> getResponseDataClass() {
		return OutlineData.class;
	}

	@Override
	protected void errorData(VolleyError e) {
		super.errorData(e);
		dialog.dismiss();
		System.out.println("333--"+e);
	}

	@Override
	protected void addArrayListData(OutlineData data) {
		// Every response closes the dialog; rows are replaced only when data holds at least one
		// entry.
		dialog.dismiss();
		if (data != null && data.data.size() > 0) {
			setArrayListData(data.data);
			setDataItemCount(10);
		}
	}

	@Override
	protected String getRefDataUrl(int page, int pageSize) {
		// Page 0 omits the page parameter, and page n sends page=n-1; for example, page 3 requests
		// page=2.
		if (page == 0) {
			return "http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1356&releaseTime=" + StaticData.sp.getString("releaseTime", "2018");
		} else {
			return "http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1356&releaseTime=" + StaticData.sp.getString("releaseTime", "2018") + "&page="
					+ (page - 1);
		}
	}

	public static OutlineUnscrambleFragment newInstance(Context mContext) {
		OutlineUnscrambleFragment fragment = new OutlineUnscrambleFragment();
		fragment.mContext = mContext;
		return fragment;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}
}
