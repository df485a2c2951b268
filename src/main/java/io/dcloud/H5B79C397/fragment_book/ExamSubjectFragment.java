/*
 * Shows a paged, pull-to-refresh list of exam outline entries fetched from a server, with a
 * loading dialog shown while the first load runs. onCreateView starts the request and builds the
 * list and its adapter. addArrayListData receives parsed pages, processData and errorData both
 * close the dialog, and getRefDataUrl builds the URL for later pages. Tapping any row opens the
 * outline detail screen.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragment.BaseListViewFragment;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExamOutlineDetailsActivity;
import io.dcloud.H5B79C397.adapter.OutlineAdapter;
import io.dcloud.H5B79C397.pojo_book.OutlineData;

import java.util.Map;

public class ExamSubjectFragment extends BaseListViewFragment<OutlineData,OutlineData.Data>{
	private View view;
	private Context mContext;
	private Dialog dialog ;
	public static ExamSubjectFragment newInstance(Context mContext){
		ExamSubjectFragment fragment = new ExamSubjectFragment();
		fragment.mContext = mContext;
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_exam_subject, container,false);
		// Falls back to the host activity when the fragment was made without newInstance, because
		// the dialog and adapter in initView need a context.
		if (mContext == null) {
			mContext = getActivity();
		}
		startExecuteRequest(0, 3);
		isBook(true);
		initView();
		return view;
	}
	private void initView() {
		dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
		dialog.show();
		initArrayListData();
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ExamSubject_list);
		mPullLoadArrayAdaper = new OutlineAdapter(mContext,R.layout.fragment_outline,mList, 0);
		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// The position is not passed on, so every row opens the same detail screen
					// with no extras.
					getActivity().startActivity(new Intent(getActivity(), ExamOutlineDetailsActivity.class));
				}
			});
	}
	@Override
	protected String getRequestUrl() {
		System.out.println("111---http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1652&releaseTime=2018");
		// The release-time filter comes from the shared preferences, with a fixed fallback when
		// none is stored.
		return "http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1652&releaseTime=" + StaticData.sp.getString("releaseTime", "2018");
	}

	@Override
	protected Class<OutlineData> getResponseDataClass() {
		return OutlineData.class;
	}

	@Override
	protected void addArrayListData(OutlineData data) {
		// A null or empty response leaves the list untouched; only a page with rows is handed to
		// the base class.
		if(data!=null&&data.data.size()>0){
			setArrayListData(data.data);
			setDataItemCount(10);
		}
	}
	@Override
	protected void processData(OutlineData data) {
		super.processData(data);
		dialog.dismiss();
	}
	@Override
	protected void errorData(VolleyError e) {
		super.errorData(e);
		dialog.dismiss();
	}
	@Override
	protected String getRefDataUrl(int page, int pageSize) {
		String url = "http://192.168.0.112:8082/mobile_law/knowledge/getExamOutlineList.do?type=1652&releaseTime=" + StaticData.sp.getString("releaseTime", "2018");
		// Page numbers 0 and 1 both request server page 0, and higher pages shift down by one, so
		// page 3 becomes page=2.
		return page == 0 ? url + "&page=0" : url + "&page="+ (page-1);
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

}
