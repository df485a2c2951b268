/*
 * Builds a two-level expandable list of judgement categories, loading the top level first and then
 * the children of each group one request at a time. onCreateView calls initView, which shows the
 * loading dialog, then starts the request described by getRequestUrl, getResponseDataClass and
 * getParamMap. processData keeps the returned groups in data and hands them to implGetData, which
 * walks them with mGetHttp. Each successful child response is appended to subdata and triggers the
 * next index, and the adapter is built once the index reaches the group count. The dialog closes
 * on an empty top level, a null child response, any request error or completion. Taps and long
 * presses open the search screens with an "id" extra.
 */
package io.dcloud.H5B79C397.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Judge_SearchActivity;
import io.dcloud.H5B79C397.activity.Judge_SumSearchActivity;
import io.dcloud.H5B79C397.adapter.Judge_HomeAdapter;
import io.dcloud.H5B79C397.pojo.FavoritosData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.Map;

public class Judge_HomeFragment extends
		BaseFragment<FavoritosData> implements
		View.OnClickListener {

	private View view;
	private ExpandableListView listView;
	private Judge_HomeAdapter adapter;
	private Context mContext;
	/**
	 * Top-level groups; the positions that implGetData walks index into this list.
	 */
	private ArrayList<FavoritosData.objs> data = new ArrayList<FavoritosData.objs>();
	/**
	 * One child response per group, appended in request order; the chain is strictly sequential,
	 * so entry i belongs to group i.
	 */
	private ArrayList<FavoritosData> subdata = new ArrayList<FavoritosData>();
	private TextView mTxtTwoHighCase, mTxtNewCase;
	private RelativeLayout home_search;
    private Dialog mDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_judge_home,
				container, false);
		// initView must run before the request so that mDialog exists by the time any callback
		// dismisses it.
		initView();

	    startExecuteRequest(   Request.Method.GET);
		
		
		return view;
	}

	/**
	 * Creates and shows the dialog first, then sets up the action bar, the search box, the two
	 * shortcut texts and the group long-press handler.
	 */
	private void initView() {
		// The dialog is dismissed in implGetData, after the last group's children arrive, or when
		// a request fails or answers nothing.
		// Because it is cancelable, back can close it earlier.
		mDialog = QuatevikAlert.createLoadingDialog(mContext, "拼命加载中...");
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		mDialog.show();
		new ActionBarUtil(view, R.id.actionBar, R.id.Back, R.id.Title,
				R.id.Activity, "裁判文书全库", getActivity(), 1);

		mTxtTwoHighCase = (TextView) view.findViewById(R.id.txt_twohighCase);
		mTxtNewCase = (TextView) view.findViewById(R.id.txt_newCase);
		listView = (ExpandableListView) view.findViewById(R.id.expandableListView);

		home_search = (RelativeLayout) view.findViewById(R.id.home_search);
		home_search.setOnClickListener(this);

        // 长按分组时按分组图标上记录的id进入检索页
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                View imageView = view.findViewById(R.id.expand_icon);
                // The expand icon's tag must hold an Integer; a missing tag makes this unboxing
                // throw.
                int viewtag=(Integer)imageView.getTag();
                Bundle bundle=new Bundle();
                // The numeric id is sent as text, so a tag of 12 becomes "12"; the shortcut texts
                // use the same "id" key with "lg" and "zx".
                bundle.putString("id", "" + viewtag);
                mContext.startActivity(new Intent(mContext,
                        Judge_SearchActivity.class).putExtra("data", bundle));
                // Returning true consumes the long press.
                return true;
            }
        });

		mTxtTwoHighCase.setOnClickListener(this);
		mTxtNewCase.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_search:// 搜索
			startActivity(
					new Intent(getActivity(), Judge_SumSearchActivity.class));
			break;
		case R.id.txt_twohighCase:
			Bundle bundle = new Bundle();
			bundle.putString("id", "lg");
			startActivity(new Intent(mContext, Judge_SearchActivity.class)
					.putExtra("data", bundle));
			break;
		case R.id.txt_newCase:
			Bundle bu = new Bundle();
			bu.putString("id", "zx");
			startActivity(new Intent(mContext, Judge_SearchActivity.class)
					.putExtra("data", bu));
			break;
		}
	}

	public static Judge_HomeFragment newInstance(Context context) {
		Judge_HomeFragment newFragment = new Judge_HomeFragment();
		newFragment.mContext = context;
		return newFragment;
	}

    @Override
    protected void processData(FavoritosData o) {
        super.processData(o);
	    // With no groups, only the dialog is closed; no adapter is set and the list stays blank.
	    if (o == null || o.count == 0) {
	    	mDialog.dismiss();
	    	return;
	    }
        data = o.objs;
        // Starts the child-request chain at the first group.
        implGetData(0);
    }

    // 依次请求每个分组的子项，全部取完后再建立列表
    private int implGetData(int position) {
        // Ends the chain. With 3 groups, calls run at 0, 1 and 2, each from the previous response,
        // and the call at 3 builds the adapter from data and subdata.
        if (position == data.size()) {
            mDialog.dismiss();
            adapter = new Judge_HomeAdapter(mContext, data, subdata);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            return 0;
        }
        mGetHttp(position, data.get(position).id);
        // Neither caller reads the returned index.
        return position;
    }

    /**
     * Fetches the children of one group. On success it recurses through implGetData with position
     * + 1; a null response closes the dialog and stops the chain, leaving the list without an
     * adapter.
     */
    private void mGetHttp(final int position, final int id) {
        // For a group id of 7 the URL ends in parentId=7, the same servlet that getRequestUrl
        // queries with parentId=0 for the top level.
        RequestManager.requestData(Request.Method.GET,
                "http://www.lawdata.example:11888/mobile_server/FlpcServlet?type=kind&parentId=" + id, FavoritosData.class, null,
                "Judge_HomeFragment", new Response.Listener<FavoritosData>() {
                    @Override
                    public void onResponse(FavoritosData response) {
                        if (response != null) {
                            subdata.add(response);
                            implGetData(position + 1);
                        } else {
                            mDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    // On error the chain also stops and the dialog closes.
                    mDialog.dismiss();
                    ExtUtils.errorLog("Judge_HomeFragment-------Volley---------->",error + "");
                    }
                });
    }

    /**
     * Failure of the top-level request; no child requests start in this case.
     */
    @Override
    protected void errorData(VolleyError e) {
		super.errorData(e);
		mDialog.dismiss();
		ExtUtils.errorLog("--------Judge_HomeFragment------VolleyError----", e
				+ "");
	}

	@Override
	protected Class<FavoritosData> getResponseDataClass() {
		return FavoritosData.class;
	}

	@Override
	protected Map<String, String> getParamMap() {
		// No parameters: everything the GET needs is in the URL query.
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return "http://www.lawdata.example:11888/mobile_server/FlpcServlet?type=kind&parentId=0";
	}



}
