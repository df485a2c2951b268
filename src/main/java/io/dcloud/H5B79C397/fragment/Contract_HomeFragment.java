/*
 * Builds the contract-template home screen. onCreateView inflates the layout, and initView wires
 * the views, shows a loading dialog and starts three Volley GET requests whose callbacks fill the
 * screen as each answer arrives. The classify and letter answers are kept in mClassfy and mLetter,
 * so onClick can rebuild each grid's adapter when its arrow image is tapped, flipping offFlag or
 * letterFlag between 1 and 0. The letter answer also supplies the two button captions and ids, and
 * the second-level list supplies up to two hot-query titles and ids; the click handlers read these
 * fields to start other activities. mContext is set only through newInstance and is what the
 * dialog and every adapter are built with.
 */
package io.dcloud.H5B79C397.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Contract_DetailActivity;
import io.dcloud.H5B79C397.activity.Contract_SearchActivity;
import io.dcloud.H5B79C397.activity.Instrument_Contract_SumSearchActivity;
import io.dcloud.H5B79C397.adapter.Instrument_Contract_HomeAdapter;
import io.dcloud.H5B79C397.pojo.Legal_InstrumentData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同范本模块首页
 *
 **/
public class Contract_HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView looks up every child through it.
     */
    private View view;
    private Context mContext;
    /**
     * Loading dialog shown in initView. Only the letter request's success or error callback
     * dismisses it, so it stays up until that answer arrives, whatever the other two requests do.
     */
    private Dialog mDialog;
    private Button btnInternational;  //国际
    private Button btnCountry;  //国内
    private ImageView office_img;
    private ImageView mexample_img;

    private GridViewForScrollView mExampleGridView;
    private TextView mNotic;

    private TextView mTextViewhot1; //热门查询1
    private TextView mTextViewhot2; //热门查询2
    private LinearLayout mLinearLayoutHot1;
    private LinearLayout mLinearLayoutHot2;

    /**
     * One adapter field shared by both grids; each assignment replaces it, so it holds whichever
     * grid's adapter was built last.
     */
    private Instrument_Contract_HomeAdapter Adapter;
    private TextView mTitle;

    /**
     * Null until the hot-query response fills them; onClick starts the detail activity only for a
     * non-null id, so a tap before then does nothing.
     */
    private Integer hotId1 = null; //热门查询id1
    private Integer hotId2 = null; //热门查询id2

    /**
     * Taken from the first two entries of the letter response; they stay 0 until that answer
     * arrives and are then sent as the ownAreaId extra.
     */
    private int htInternationalId;  //国际的id
    private int htCountryId;      //国内的id

    private GridViewForScrollView mOffGridView;
    /**
     * 1 means the arrow shows legal_load_bottom and the grid is built with list size minus 12; a
     * tap switches to 0 and the other state, and the next tap switches back. letterFlag does the
     * same for the letter grid.
     */
    private int offFlag = 1;
    private int letterFlag = 1;

    /**
     * Both lists are replaced by the response lists when they arrive; the letter list is the
     * response list after its first two entries are removed.
     */
    private List<Legal_InstrumentData.objs> mClassfy = new ArrayList<Legal_InstrumentData.objs>(); //机构分类数据
    private List<Legal_InstrumentData.objs> mLetter = new ArrayList<Legal_InstrumentData.objs>(); //字母概览数据

    private RelativeLayout rySearch;  //顶部搜索

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contract_home, container, false);
        initView();
        return view;

    }

    private void initView() {
        /** 初始化头部的ActionBar */
        new ActionBarUtil(view, R.id.contract_home_actionbar, R.id.Back, R.id.Title, R.id.Activity, "合同范本全库", getActivity(), 1);

        //加载数据对话框
        mDialog = QuatevikAlert.createLoadingDialog(mContext, "");
        // Back can close the dialog, but a touch outside it cannot.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.show();

        mTextViewhot1 = (TextView) view.findViewById(R.id.txt_hot1);
        mTextViewhot2 = (TextView) view.findViewById(R.id.txt_hot2);
        mLinearLayoutHot1 = (LinearLayout) view.findViewById(R.id.layout_hot1);
        mLinearLayoutHot2 = (LinearLayout) view.findViewById(R.id.layout_hot2);
        mOffGridView = (GridViewForScrollView) view.findViewById(R.id.legal_office_gridview); //机构分类
        mExampleGridView = (GridViewForScrollView) view.findViewById(R.id.legal_letter_gridview); //字母概览
        // Both grid requests start here, before the buttons are looked up below; the letter
        // callback writes to btnInternational and btnCountry, so those fields must be assigned
        // before that answer is handled.
        getHomeClassify(); //获取机构分类数据--GridView的数据源
        getHomeLetter(); //获取字母概览数据--GridView的数据源

        btnInternational = (Button) view.findViewById(R.id.contract_international);
        btnCountry = (Button) view.findViewById(R.id.contract_country);

        rySearch = (RelativeLayout) view.findViewById(R.id.legal_search);
        office_img = (ImageView) view.findViewById(R.id.legal_office);
        mexample_img = (ImageView) view.findViewById(R.id.legal_letter);

        // Both arrows start with the bottom image, which matches offFlag and letterFlag starting
        // at 1.
        office_img.setBackgroundResource(R.mipmap.legal_load_bottom);
        mexample_img.setBackgroundResource(R.mipmap.legal_load_bottom);

        office_img.setOnClickListener(this);
        mexample_img.setOnClickListener(this);
        btnInternational.setOnClickListener(this);
        btnCountry.setOnClickListener(this);
        rySearch.setOnClickListener(this);
        mLinearLayoutHot1.setOnClickListener(this);
        mLinearLayoutHot2.setOnClickListener(this);

        // The hot-query request starts last and never touches the dialog.
        getHomeSecond();
    }

    /**
     * 获取二级分类列表（热门查询）
     */
    private void getHomeSecond() {
        String url = "http://legal.example:11888/mobile_server_is/FlhtServlet?type=two-list";
        RequestManager.requestData(Request.Method.GET, url, Legal_InstrumentData.class, null, "", new Response.Listener<Legal_InstrumentData>() {
            @Override
            public void onResponse(Legal_InstrumentData response) {
                Legal_InstrumentData objtwos = response;
                // With a single entry, only hot query 1 is filled and hotId2 stays null, so its
                // row ignores taps; an empty list leaves both ids null.
                if (objtwos != null && objtwos.objs.size() > 0) {
                    mTextViewhot1.setText(objtwos.objs.get(0).title);
                    hotId1 = objtwos.objs.get(0).id;
                    if (objtwos.objs.size() > 1) {
                        mTextViewhot2.setText(objtwos.objs.get(1).title);
                        hotId2 = objtwos.objs.get(1).id;
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. The hot rows keep their layout text, and the ids stay
                // null.
                ExtUtils.errorLog("---------------->", error + "");
            }
        });

    }

    /**
     * 获取顶部机构分类列表
     */
    private void getHomeClassify() {
        String url = "http://legal.example:11888/mobile_server_is/FlhtServlet?type=classify&parentId=0";

        RequestManager.requestData(Request.Method.GET, url, Legal_InstrumentData.class, null, "", new Response.Listener<Legal_InstrumentData>() {
            @Override
            public void onResponse(Legal_InstrumentData response) {
                Legal_InstrumentData objtwos = response;
                // An empty answer keeps the initial empty mClassfy and sets no adapter.
                if (objtwos != null && objtwos.objs.size() > 0) {
                    mClassfy = objtwos.objs;
                    // The values after the list are 1, the list size minus 12 (20 entries give 8),
                    // and 1. These are the same values onClick uses to restore the office grid's
                    // bottom state.
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, objtwos.objs, 1, objtwos.objs.size() - 12, 1);
                    mOffGridView.setAdapter(Adapter);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ExtUtils.errorLog("---------------->", error + "");
            }
        });
    }

    /**
     * 获取字母概览列表
     */
    private void getHomeLetter() {
        String url = "http://legal.example:11888/mobile_server_is/FlhtServlet?type=letter";
        RequestManager.requestData(Request.Method.GET, url, Legal_InstrumentData.class, null, "", new Response.Listener<Legal_InstrumentData>() {
            @Override
            public void onResponse(Legal_InstrumentData response) {
                Legal_InstrumentData objtwos = response;
                // The dialog is dismissed before any check, so both a usable answer and an
                // unusable one close it.
                mDialog.dismiss();
                if (objtwos != null) {
                    // At least two entries are needed, because the first two become the
                    // international and domestic buttons; with fewer, the buttons and the letter
                    // grid are left as they are.
                    if (objtwos.objs.size() > 1) {
                        btnInternational.setVisibility(View.VISIBLE);
                        btnCountry.setVisibility(View.VISIBLE);
                        btnInternational.setText(objtwos.objs.get(0).name);
                        btnCountry.setText(objtwos.objs.get(1).name);
                        htInternationalId = objtwos.objs.get(0).id;
                        htCountryId = objtwos.objs.get(1).id;

                        // Removing index 0 twice drops the two button entries, so the grid gets
                        // only the rest. A 28-entry response leaves 26 letters, and size minus 12
                        // gives 14.
                        objtwos.objs.remove(0);
                        objtwos.objs.remove(0);

                        mLetter = objtwos.objs;
                        Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, objtwos.objs, 1, objtwos.objs.size() - 12, 2);
                        mExampleGridView.setAdapter(Adapter);
                    }
                } else {
                    // This branch is reached only on a null response; a non-null one with fewer
                    // than two entries does not hide the buttons.
                    btnInternational.setVisibility(View.GONE);
                    btnCountry.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors also close the loading dialog, because this is the request the dialog
                // waits on.
                mDialog.dismiss();
                ExtUtils.errorLog("---------------->", error + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.legal_letter: //--------字母概览
                // The first tap shows every letter (fifth argument 0), the next restores size minus
                // 12; both keep the initial load's contract search (1) by letter (2).
                if (letterFlag == 1) {
                    letterFlag = 0;
                    mexample_img.setBackgroundResource(R.mipmap.legal_load_top);
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, mLetter, 1, 0, 2);
                    mExampleGridView.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();

                } else {
                    letterFlag = 1;
                    mexample_img.setBackgroundResource(R.mipmap.legal_load_bottom);
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, mLetter, 1, mLetter.size() - 12, 2);
                    mExampleGridView.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }

                break;
            case R.id.legal_office: //--------机构分类

                // Same toggle as the letter case, but over mClassfy with last argument 1: flag 1
                // switches to 0 with the top image and fifth argument 0, and flag 0 returns to the
                // initial size minus 12.
                if (offFlag == 1) {
                    offFlag = 0;
                    office_img.setBackgroundResource(R.mipmap.legal_load_top);
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, mClassfy, 1, 0, 1);
                    mOffGridView.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();

                } else {
                    offFlag = 1;
                    office_img.setBackgroundResource(R.mipmap.legal_load_bottom);
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, mClassfy, 1, mClassfy.size() - 12, 1);
                    mOffGridView.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }

                break;

            case R.id.contract_international: //--------国际
                // ownAreaId is sent as a string built from the int id. Both buttons send flag 1
                // and classfy 2.
                startActivity(new Intent(mContext, Contract_SearchActivity.class)
                        .putExtra("flag", 1).putExtra("ownAreaId", "" + htInternationalId).putExtra("classfy", 2));

                break;

            case R.id.contract_country: //--------国内
                // Same extras as the international button, carrying the domestic id instead.
                startActivity(new Intent(mContext, Contract_SearchActivity.class)
                        .putExtra("flag", 1).putExtra("ownAreaId", "" + htCountryId).putExtra("classfy", 2));

                break;

            case R.id.legal_search: //--------顶部搜索框
                // The search box sends flag 2, where the buttons send flag 1.
                startActivity(new Intent(getActivity(), Instrument_Contract_SumSearchActivity.class).putExtra("flag", 2));
                break;

            case R.id.layout_hot1: //热门查询1
                if (hotId1 != null) {
                    mLinearLayoutHot1.setClickable(true);
                    // hotId1 is an Integer, so Java's overload resolution picks the Serializable
                    // putExtra for it.
                    getActivity().startActivity(new Intent(getActivity(), Contract_DetailActivity.class).putExtra("id", hotId1));
                }
                break;

            case R.id.layout_hot2: //热门查询2
                if (hotId2 != null) {
                    mLinearLayoutHot2.setClickable(true);
                    getActivity().startActivity(new Intent(getActivity(), Contract_DetailActivity.class).putExtra("id", hotId2));
                }
                break;


        }

    }

    /**
     * This is the only place mContext is set; the dialog and adapters use it after onCreateView.
     */
    public static Contract_HomeFragment newInstance(Context mContext) {
        Contract_HomeFragment mFragment = new Contract_HomeFragment();
        mFragment.mContext = mContext;
        return mFragment;
    }
}
