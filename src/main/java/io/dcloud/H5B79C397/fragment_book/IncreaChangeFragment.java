/*
 * Shows a pull-to-refresh list of OutlineData.Data rows fetched from the getExamOutlineList
 * endpoint with type 1535 and the stored releaseTime value. onCreateView calls
 * startExecuteRequest(0, 3) and isBook(true) on the BaseListViewFragment base, then initView shows
 * a loading dialog and binds an OutlineAdapter over the inherited mList. Both addArrayListData and
 * errorData dismiss that dialog. getRequestUrl and getRefDataUrl build the same query, and
 * getRefDataUrl adds a page number for pages after the first.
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
import io.dcloud.H5B79C397.pojo_book.OutlineData;

import java.util.Map;

public class IncreaChangeFragment extends BaseListViewFragment<OutlineData, OutlineData.Data> {
	private Context mContext;
	private View view;
	private Dialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_increa_change, container,
				false);
		startExecuteRequest(0, 3);
		isBook(true);
		initView();
		return view;
	}

	private void initView() {
		// mContext is still null when the system re-creates the fragment without newInstance, so
		// the hosting activity is used instead.
		if (mContext == null) {
			mContext = getActivity();
		}
		dialog = QuatevikAlert
				.createLoadingDialogforBook(mContext, "");
		dialog.show();
		initArrayListData();
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		// 设置数据adapter
		mPullLoadArrayAdaper = new OutlineAdapter(mContext,
				R.layout.fragment_increachange, mList, 0);
		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
		
	}

	/**
	 * The context is set here, or taken from the hosting activity when the system re-creates the
	 * fragment; initView passes it to the loading dialog and the adapter.
	 */
	public static IncreaChangeFragment newInstance(Context mContext) {
		IncreaChangeFragment fragment = new IncreaChangeFragment();
		fragment.mContext = mContext;
		return fragment;

	}

	@Override
	protected Class<OutlineData> getResponseDataClass() {
		return OutlineData.class;
	}

	@Override
	protected void addArrayListData(OutlineData data) {
		// The dialog is dismissed on every response, empty or not; setArrayListData is called only
		// when data holds at least one entry, so an empty result leaves mList untouched by this
		// method.
		dialog.dismiss();
		if (data != null && data.data.size() > 0) {
			setArrayListData(data.data);
			setDataItemCount(10);
		}
	}

	@Override
	protected void errorData(VolleyError e) {
		super.errorData(e);
		dialog.dismiss();
	}

	@Override
	protected String getRefDataUrl(int page, int pageSize) {
		// Page 0 gets the URL without a page parameter, and any later page n sends page=n-1; for
		// example, page 2 requests page=1.
		if (page == 0) {
			return "http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1535&releaseTime=" + StaticData.sp.getString("releaseTime", "2018");
		} else {
			return "http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1535&releaseTime=" + StaticData.sp.getString("releaseTime", "2018") + "&page="+(page-1);
		}
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected String getRequestUrl() {
		// Same query as getRefDataUrl uses for page 0, with releaseTime read under that key and
		// "2018" when it is absent.
		return "http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1535&releaseTime=" + StaticData.sp.getString("releaseTime", "2018");
	}
}
