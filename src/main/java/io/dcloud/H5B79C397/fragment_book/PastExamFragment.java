/*
 * Lists PastExamData.Data papers from the papers/list endpoint for the volume number stored under
 * "volume" (1 when absent), with type 666, in a pull-to-refresh list driven by
 * BaseListViewFragment. onCreateView calls startExecuteRequest(0, 3) and isBook(true), then
 * initView shows a loading dialog and binds a PastExaminationAdapter over mList. Response and
 * error callbacks dismiss that dialog. reload repeats the request so that a changed volume takes
 * effect without recreating the view.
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
import io.dcloud.H5B79C397.adapter.PastExaminationAdapter;
import io.dcloud.H5B79C397.pojo_book.PastExamData;

import java.util.Map;

public class PastExamFragment extends BaseListViewFragment<PastExamData, PastExamData.Data> {
	private Context mContext;
	private View view;
    private Dialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_past_exam, container, false);
		// Falls back to the hosting activity when the system re-created the fragment and
		// newInstance never set mContext.
		if (mContext == null) {
			mContext = getActivity();
		}
		startExecuteRequest(0, 3);
		isBook(true);

		initView();
		return view;
	}

	private void initView() {
		dialog = QuatevikAlert
				.createLoadingDialogforBook(mContext, "");
		dialog.show();
		initArrayListData();
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		// 设置数据adapter
		mPullLoadArrayAdaper = new PastExaminationAdapter(mContext,
				R.layout.fragment_past_exam_lv_item, mList, 1);
		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
	}

	/** Loads the list again, for the volume now stored under "volume" (SimulationActivity's title). */
	public void reload() {
		startExecuteRequest(0, 3);
	}

	/**
	 * Only the context is stored on the new fragment; the volume is read later from the stored
	 * "volume" value, not from these arguments.
	 */
	public static PastExamFragment newInstance(Context mContext,int type) {
		PastExamFragment fragment = new PastExamFragment();
		fragment.mContext = mContext;
		return fragment;
	}

	@Override
	protected void processData(PastExamData data) {
		super.processData(data);
		if (data != null) {
			System.out.println("jieguo---"+data.msg);
		}
	}
	@Override
	protected void addArrayListData(PastExamData data) {
        // Every response closes the dialog; setArrayListData is called only when data holds at
        // least one row.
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
		System.out.println("PastExamFragment -- volleyError   "+e);
	}
	
	@Override
	protected String getRefDataUrl(int page, int pageSize) {
		// Both branches send size=10, and page n sends page=n-1, so pages 0 and 1 both request
		// page=0 while page 3 requests page=2.
		if (page == 0) {
			return "http://192.168.0.112:8082/mobile_law/papers/list.do?volume=" + StaticData.sp.getInt("volume", 1) + "&type=666&page=0&size=10";
		} else {
			return "http://192.168.0.112:8082/mobile_law/papers/list.do?volume=" + StaticData.sp.getInt("volume", 1) + "&type=666&page="+(page-1)+"&size=10";
		}
	}

	@Override
	protected Class<PastExamData> getResponseDataClass() {
		return PastExamData.class;
	}



	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}
	
	@Override
	protected String getRequestUrl() {
		// Unlike getRefDataUrl, this URL carries no page or size parameters.
		return "http://192.168.0.112:8082/mobile_law/papers/list.do?volume=" + StaticData.sp.getInt("volume", 1) + "&type=666";
	}
	
}
