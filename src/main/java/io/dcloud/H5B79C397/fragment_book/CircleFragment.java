/*
 * Shows a pull-to-refresh list of dynamic posts, with a button that opens CircleSendActivity and a
 * back button that finishes the host activity. initView shows a loading dialog and binds a
 * Myself_DynamicAdapter to mList. onStart starts the list request each time the fragment starts,
 * and addArrayListData or errorData closes the dialog.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragment.BaseListViewFragment;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.CircleSendActivity;
import io.dcloud.H5B79C397.adapter.Myself_DynamicAdapter;
import io.dcloud.H5B79C397.pojo_book.ExamCirleData;

import java.util.Map;

public class CircleFragment extends BaseListViewFragment<ExamCirleData, ExamCirleData.data> implements View.OnClickListener {

    private Context mContext;
    private View view;
    private Dialog dialog;
    private TextView circle_send;
    private LinearLayout back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle, container, false);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from CircleSendActivity loads the list again.
        startExecuteRequest(0, 3);
        isBook(true);
        mPullLoadArrayAdaper.notifyDataSetChanged();
    }

    private void initView() {
        // mContext must be set before the loading dialog and the adapter are created from it.
        if (mContext == null) {
            mContext = getActivity();
        }
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        initArrayListData();
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.cirle_list);
        mPullLoadArrayAdaper = new Myself_DynamicAdapter(mContext, R.layout.item_dynamic_lv, mList, 1);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
        circle_send = (TextView) view.findViewById(R.id.circle_send);
        circle_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), CircleSendActivity.class));
            }
        });
        back = (LinearLayout) view.findViewById(R.id.Back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:// 返回键
                getActivity().finish();
                break;
        }
    }

    public static CircleFragment newInstance(Context mContext) {
        CircleFragment fragment = new CircleFragment();
        fragment.mContext = mContext;
        return fragment;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        System.out.println("wangzhi--->http://203.0.113.10:8082/mobile_law/base/getDynamicList.do?userid=1");
        return "http://203.0.113.10:8082/mobile_law/base/getDynamicList.do?userid=1";

    }

    @Override
    protected Class<ExamCirleData> getResponseDataClass() {
        return ExamCirleData.class;
    }

    @Override
    protected void addArrayListData(ExamCirleData responseData) {
        dialog.dismiss();
        // A response with no items leaves the current list as it is, and the dialog is still
        // closed.
        if (responseData != null && responseData.data.size() > 0) {
            setArrayListData(responseData.data);
            setDataItemCount(10);
        }
    }

    @Override
    protected void errorData(VolleyError e) {
        super.errorData(e);
        dialog.dismiss();
    }

    @Override
    protected String getRefDataUrl(int page, int index) {
        // Pages 0 and 1 both ask the server for page 0; after that the server page is one less, so
        // page 3 asks for page=2.
        if (page == 0) {
            return "http://203.0.113.10:8082/mobile_law/base/getDynamicList.do?page=0&userid=1";
        } else {
            return "http://203.0.113.10:8082/mobile_law/base/getDynamicList.do?page=" + (page - 1) + "&userid=1";
        }
    }
}
