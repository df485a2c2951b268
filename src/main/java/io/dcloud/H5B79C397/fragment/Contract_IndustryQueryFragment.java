/*
 * Shows the contract-template industry list in a single grid. onCreateView inflates the layout,
 * and initView shows a loading dialog and finds the grid; then startExecuteRequest(0), inherited
 * from BaseFragment, runs with the URL, parameter map and response class supplied by the overrides
 * here. The overridden processData and errorData both close the dialog, and then either fill the
 * grid or log the failure.
 */
package io.dcloud.H5B79C397.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Instrument_Contract_HomeAdapter;
import io.dcloud.H5B79C397.pojo.Legal_InstrumentData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.util.Map;

/**
 * 合同范本行业查询页
 *
 **/
public class Contract_IndustryQueryFragment extends BaseFragment<Legal_InstrumentData> {

    private View view;
    private Context mContext;
    private Dialog mDialog;

    private GridViewForScrollView mOffGridView;

    private Instrument_Contract_HomeAdapter Adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contract_industry_query, container, false);
        initView();
        // initView runs first, so the dialog and grid exist before the request starts.
        startExecuteRequest(0);
        return view;

    }

    private void initView() {

        //加载数据对话框
        mDialog = QuatevikAlert.createLoadingDialog(mContext, "");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.show();

        /** 初始化头部的ActionBar */
        new ActionBarUtil(view, R.id.contract_actionbar, R.id.Back, R.id.Title, R.id.Activity, "行业查询", getActivity(), 1);

        mOffGridView = (GridViewForScrollView) view.findViewById(R.id.industry_gridview); //行业列表

    }

    /**
     * This is the only place mContext is set; the dialog and adapter are built with it.
     */
    public static Contract_IndustryQueryFragment newInstance(Context mContext) {
        Contract_IndustryQueryFragment mFragment = new Contract_IndustryQueryFragment();
        mFragment.mContext = mContext;
        return mFragment;
    }

    @Override
    protected String getRequestUrl() {
        return "http://legal.example:11888/mobile_server_is/FlhtServlet?type=industry";
    }

    @Override
    protected void processData(Legal_InstrumentData data) {
        super.processData(data);
        mDialog.dismiss();
        // Null data, a null list or an empty list all leave the grid with no adapter. The adapter
        // gets fifth argument 0 and last argument 3, where the home screen's collapsed grids use
        // size minus 12.
        if (data != null && data.objs != null && data.objs.size() > 0) {
            Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, data.objs, 1, 0, 3);
            mOffGridView.setAdapter(Adapter);
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        mDialog.dismiss();
        if (error != null) {
            // The error is logged only when one is passed; the dialog is already closed either
            // way.
            ExtUtils.errorLog("---Contract_IndustryQueryFragment--------VolleyError----->", error + "");
        }
    }

    @Override
    protected Class<Legal_InstrumentData> getResponseDataClass() {
        return Legal_InstrumentData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No parameter map is supplied for this request.
        return null;
    }
}
