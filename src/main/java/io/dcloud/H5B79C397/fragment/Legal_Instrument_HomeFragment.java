/*
 * Builds the legal-document home screen: a title bar, a search entry, two hot-item rows and two
 * grids, one for office categories and one for letters. initView shows a loading dialog and sends
 * three GET requests through RequestManager. Each listener fills its grid or hot rows whenever its
 * response arrives, in no fixed order. Clicks on the icons above each grid switch between two
 * adapter setups, using the lists the callbacks stored. Clicks on the hot rows open a detail
 * screen with the stored id.
 */
package io.dcloud.H5B79C397.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Instrument_Contract_SumSearchActivity;
import io.dcloud.H5B79C397.activity.Legal_Instrument_DetailActivity;
import io.dcloud.H5B79C397.adapter.Instrument_Contract_HomeAdapter;
import io.dcloud.H5B79C397.pojo.Legal_InstrumentData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Legal_Instrument_HomeFragment extends BaseFragment<Legal_InstrumentData> implements View.OnClickListener {

    private Context mContext;
    private View view;
    private GridViewForScrollView mOffGridView, mLetterGridView;
    private TextView mTitle, mNotic, mTextViewhot1, mTextViewhot2;
    private RelativeLayout search;
    private LinearLayout mLinearLayoutHot1, mLinearLayoutHot2;
    private ImageView office_img, letter_img;

    /**
     * null marks a hot row whose id has not arrived yet; onClick checks this before opening the
     * detail screen.
     */
    private Integer hotId1 = null, hotId2 = null;
    /**
     * Shared by both grids: each request callback and each toggle replaces it, so it refers only
     * to the adapter set most recently.
     */
    private Instrument_Contract_HomeAdapter Adapter;
    /**
     * 1 means the grid uses the size-minus-12 setup with the bottom arrow icon, 0 means the setup
     * with 0 and the top icon; onClick flips each one.
     */
    private int offFlag = 1, letterFlag = 1;
    private Dialog mDialog;

    /**
     * Filled by the classify and letter callbacks and read again by the toggles; both lists stay
     * empty until their responses arrive.
     */
    private List<Legal_InstrumentData.objs> mClassfy = new ArrayList<>();
    private List<Legal_InstrumentData.objs> mLetter = new ArrayList<>();

    /**
     * The context is kept in a field, not in the arguments bundle, and is later passed to the
     * loading dialog and every adapter.
     */
    public static Legal_Instrument_HomeFragment newInstance(Context context) {
        Legal_Instrument_HomeFragment fragment = new Legal_Instrument_HomeFragment();
        fragment.mContext = context;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the view is returned, so every request is sent while the view is
        // being created.
        view = inflater.inflate(R.layout.fragment_legal_instrument_home, container, false);

        initView();
        return view;
    }

    private void initView() {

        new ActionBarUtil(view, R.id.legal_home_actionbar, R.id.Back, R.id.Title, R.id.Activity, "法律文书全库", getActivity(), 1);
        // The dialog can be closed with back but not by touching outside. Only getHomeLetter's
        // listeners dismiss it, so it may close before the classify or hot data have loaded.
        mDialog = QuatevikAlert.createLoadingDialog(mContext, "");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.show();
        mTextViewhot1 = (TextView) view.findViewById(R.id.txt_hot1);
        mTextViewhot2 = (TextView) view.findViewById(R.id.txt_hot2);
        mLinearLayoutHot1 = (LinearLayout) view.findViewById(R.id.layout_hot1);
        mLinearLayoutHot2 = (LinearLayout) view.findViewById(R.id.layout_hot2);
        mOffGridView = (GridViewForScrollView) view.findViewById(R.id.legal_office_gridview);
        mLetterGridView = (GridViewForScrollView) view.findViewById(R.id.legal_letter_gridview);

        //请求网络数据
        getHomeClassify();
        getHomeLetter();

        office_img = (ImageView) view.findViewById(R.id.legal_office);
        letter_img = (ImageView) view.findViewById(R.id.legal_letter);
        office_img.setBackgroundResource(R.mipmap.legal_load_bottom);
        letter_img.setBackgroundResource(R.mipmap.legal_load_bottom);
        search = (RelativeLayout) view.findViewById(R.id.legal_search);

        // Listeners are attached to the hot rows before their ids arrive; onClick guards against
        // null ids.
        mLinearLayoutHot1.setOnClickListener(this);
        mLinearLayoutHot2.setOnClickListener(this);
        search.setOnClickListener(this);
        office_img.setOnClickListener(this);
        letter_img.setOnClickListener(this);

        // onStart sends this request again right after creation, so on first display the endpoint
        // is requested twice and each response rewrites the same rows.
        getHomeSecond();
    }

    private void getHomeSecond() {
        String url = "http://api.example:11888/mobile_server_is/FlwsServlet?type=two-list";
        RequestManager.requestData(Request.Method.GET, url, Legal_InstrumentData.class, null, "", new Response.Listener<Legal_InstrumentData>() {
            @Override
            public void onResponse(Legal_InstrumentData response) {
                // Only the first two items are used; with a single item the second row keeps its
                // layout text and hotId2 stays null.
                if (response != null && response.objs.size() > 0) {
                    mTextViewhot1.setText(response.objs.get(0).title);
                    hotId1 = response.objs.get(0).id;
                    mLinearLayoutHot1.setClickable(true);
                    if (response.objs.size() > 1) {
                        mTextViewhot2.setText(response.objs.get(1).title);
                        hotId2 = response.objs.get(1).id;
                        mLinearLayoutHot2.setClickable(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the hot rows keep their previous text and ids.
                ExtUtils.errorLog("---------------->", error + "");
            }
        });
    }

    private void getHomeClassify() {
        String url = "http://api.example:11888/mobile_server_is/FlwsServlet?type=classify&parentId=0";
        RequestManager.requestData(Request.Method.GET, url, Legal_InstrumentData.class, null, "", new Response.Listener<Legal_InstrumentData>() {
            @Override
            public void onResponse(Legal_InstrumentData response) {
                if (response != null && response.objs.size() > 0) {
                    mClassfy = response.objs;
                    // The fifth argument is the list size minus 12, matching offFlag's starting
                    // value of 1; with 20 items it is 8, with fewer than 12 it is negative. The
                    // last argument 1 marks the office grid, 2 the letter grid.
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, response.objs, 0, response.objs.size() - 12, 1);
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

    private void getHomeLetter() {
        String url = "http://api.example:11888/mobile_server_is/FlwsServlet?type=letter";
        RequestManager.requestData(Request.Method.GET, url, Legal_InstrumentData.class, null, "", new Response.Listener<Legal_InstrumentData>() {
            @Override
            public void onResponse(Legal_InstrumentData response) {
                // Dismissed before the check, so a null or empty response still closes the loading
                // dialog.
                mDialog.dismiss();
                if (response != null && response.objs.size() > 0) {
                    mLetter = response.objs;
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, response.objs, 0, response.objs.size() - 12, 2);
                    mLetterGridView.setAdapter(Adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure closes the dialog too; otherwise it would stay open until the user
                // presses back.
                mDialog.dismiss();
                ExtUtils.errorLog("---------------->", error + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.legal_search: //搜索
                startActivity(new Intent(getActivity(), Instrument_Contract_SumSearchActivity.class).putExtra("flag", 1));
                break;
            case R.id.layout_hot1: //热点法律1
                // A click before the ids have loaded makes the row unclickable. A later response
                // that sets the id makes the row clickable again.
                if (hotId1 == null)
                    mLinearLayoutHot1.setClickable(false);
                else {
                    mLinearLayoutHot1.setClickable(true);
                    // The id is the Integer taken from the first item of the two-list response.
                    getActivity().startActivity(new Intent(getActivity(), Legal_Instrument_DetailActivity.class).putExtra("id", hotId1));
                }
                break;
            case R.id.layout_hot2://热点法律2
                if (hotId2 == null)
                    mLinearLayoutHot2.setClickable(false);
                else {
                    mLinearLayoutHot2.setClickable(true);
                    getActivity().startActivity(new Intent(getActivity(), Legal_Instrument_DetailActivity.class).putExtra("id", hotId2));
                }
                break;
            case R.id.legal_office:
                // The first click switches from the size-minus-12 setup to 0 and swaps the arrow
                // icon; the next click restores both. A toggle before the classify response
                // arrives builds the adapter on the empty list, so the collapsed setup gets -12.
                if (offFlag == 1) {
                    offFlag = 0;
                    office_img.setBackgroundResource(R.mipmap.legal_load_top);
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, mClassfy, 0, 0, 1);
                    mOffGridView.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                } else {
                    offFlag = 1;
                    office_img.setBackgroundResource(R.mipmap.legal_load_bottom);
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, mClassfy, 0, mClassfy.size() - 12, 1);
                    mOffGridView.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                break;
            case R.id.legal_letter:
                // Mirrors the office toggle for the letter grid, with type 2 and mLetter; each
                // grid keeps its own flag, so the two toggle independently.
                if (letterFlag == 1) {
                    letterFlag = 0;
                    letter_img.setBackgroundResource(R.mipmap.legal_load_top);
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, mLetter, 0, 0, 2);
                    mLetterGridView.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                } else {
                    letterFlag = 1;
                    letter_img.setBackgroundResource(R.mipmap.legal_load_bottom);
                    Adapter = new Instrument_Contract_HomeAdapter(mContext, R.layout.fragment_legal_instrument_gridview_item, mLetter, 0, mLetter.size() - 12, 2);
                    mLetterGridView.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * These BaseFragment hooks return null; this fragment sends its requests directly through
     * RequestManager instead.
     */
    @Override
    protected Class<Legal_InstrumentData> getResponseDataClass() {
        return null;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the hot rows each time the fragment starts again, for example on return from a
        // detail screen; the grids are loaded only in initView.
        getHomeSecond();
    }
}
