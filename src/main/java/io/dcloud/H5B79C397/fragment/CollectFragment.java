/*
 * Shows the signed-in user's favourites dashboard. It fetches per-category counts through the
 * BaseFragment request cycle, writes them into nine count labels, and opens category list screens
 * when tapped. onCreateView inflates the layout and reads the stored user id before the first
 * request, so the URL built in getRequestUrl carries that id. processData then copies each
 * non-null count into its label and shows a combined total only when all six category counts are
 * present. Taps on the six category rows start Collect_FileCollectActivity with an index from 0 to
 * 5, and the update button opens Collect_DataUpdateActivity.
 */
package io.dcloud.H5B79C397.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Collect_DataUpdateActivity;
import io.dcloud.H5B79C397.activity.Collect_FileCollectActivity;
import io.dcloud.H5B79C397.pojo.Collect_HomeData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.Map;

public class CollectFragment extends BaseFragment<Collect_HomeData> implements View.OnClickListener {

    private View view = null;
    private RelativeLayout mLinearLayout1,mLinearLayout2,mLinearLayout3,mLinearLayout4,mLinearLayout5,mLinearLayout6;
    /**
     * Assigned only in newInstance. onClick builds every Intent from it, so the fragment must be
     * created through that factory before any row is tapped.
     */
    private Context mContext;
    private TextView mTextView1,mTextView2,mTextView3,mTextView4,mTextView5,mTextView6,mTextView7,mTextView8,mTextView9;
    private LinearLayout mBtnUpdate;
    /**
     * Replaced in initView by the stored "userId" preference (empty string if absent) and sent as
     * the lawKey query value.
     */
    private String userId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        view = inflater.inflate(R.layout.fragment_collect, group, false);
        initView();
        // initView must run first so userId is loaded before the request URL is built.
        startExecuteRequest(0);
        return view;
    }

    private void initView() {
        userId = StaticData.sp.getString("userId", "");

        new ActionBarUtil(view, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "我的收藏夹", getActivity(), 2);
        mBtnUpdate = ((LinearLayout)view.findViewById(R.id.btn_dataUpdate));
        mTextView1 = ((TextView)view.findViewById(R.id.txt_count1));
        mTextView2 = ((TextView)view.findViewById(R.id.txt_count2));
        mTextView3 = ((TextView)view.findViewById(R.id.txt_count3));
        mTextView4 = ((TextView)view.findViewById(R.id.txt_count4));
        mTextView5 = ((TextView)view.findViewById(R.id.txt_count5));
        mTextView6 = ((TextView)view.findViewById(R.id.txt_count6));
        mTextView7 = ((TextView)view.findViewById(R.id.txt_count7));
        mTextView8 = ((TextView)view.findViewById(R.id.txt_count8));
        mTextView9 = ((TextView)view.findViewById(R.id.txt_count9));
        mLinearLayout1 = ((RelativeLayout) view.findViewById(R.id.layout1));
        mLinearLayout2 = ((RelativeLayout) view.findViewById(R.id.layout2));
        mLinearLayout3 = ((RelativeLayout) view.findViewById(R.id.layout3));
        mLinearLayout4 = ((RelativeLayout) view.findViewById(R.id.layout4));
        mLinearLayout5 = ((RelativeLayout) view.findViewById(R.id.layout5));
        // The sixth clickable row is bound to the layout9 id, matching the ninth count label it
        // sits with.
        mLinearLayout6 = ((RelativeLayout) view.findViewById(R.id.layout9));
        mLinearLayout1.setOnClickListener(this);
        mLinearLayout2.setOnClickListener(this);
        mLinearLayout3.setOnClickListener(this);
        mLinearLayout4.setOnClickListener(this);
        mLinearLayout5.setOnClickListener(this);
        mLinearLayout6.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
    }

    public static CollectFragment newInstance(Context context) {
        CollectFragment collectFragment = new CollectFragment();
        collectFragment.mContext = context;
        return collectFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests again each time the fragment starts, so the counts refresh after returning from
        // a list screen. On first display this runs in addition to the call in onCreateView.
        startExecuteRequest(0);
    }

    @Override
    protected void processData(Collect_HomeData response) {
        super.processData(response);
        if (response != null) {
            if (response.cases != null) {
                mTextView3.setText(""+response.cases);
            }
            if (response.flfg != null){
                mTextView1.setText(""+response.flfg);
            }
            if (response.flht != null){
                mTextView5.setText(""+response.flht);
            }
            if (response.flpc != null){
                mTextView2.setText(""+response.flpc);
            }
            if (response.flws != null){
                mTextView4.setText(""+response.flws);
            }
            if (response.spgz != null){
                mTextView9.setText(""+response.spgz);
            }
            // The total goes in label 6 only when all six counts are non-null and none prints as
            // empty. The parentheses make the six values combine before the empty-string prefix is
            // applied, so numeric counts add up instead of joining as text. With 2 and 3, for
            // instance, the result is "5" rather than "23".
            if (response.cases != null && response.flfg != null && response.flht != null && response.flpc != null && response.flws != null && response.spgz != null && ExtUtils.isNotEmpty(response.cases.toString()) && ExtUtils.isNotEmpty(response.flfg.toString()) && ExtUtils.isNotEmpty(response.flht.toString()) && ExtUtils.isNotEmpty(response.flpc.toString()) && ExtUtils.isNotEmpty(response.flws.toString()) && ExtUtils.isNotEmpty(response.spgz.toString())){
                mTextView6.setText(""+(response.cases + response.flfg + response.flht + response.flpc + response.spgz + response.flws));
            }
            if (response.offlineCount != null){
                mTextView7.setText(""+response.offlineCount);
            }
            if (response.scount != null){
                mTextView8.setText(""+response.scount);
            }
        }
    }
    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        if (error!=null){
            ExtUtils.errorLog("------------CollectFragment----------------->", ""+error);
        }
    }

    @Override
    protected String getRequestUrl() {
        // User name and law key travel in the query string; the name falls back to a fixed default
        // when no "user" preference is stored.
        return "http://api.lawservice.example:11888/mobile_server/CollectionServlet?type=getFileCounts&users="+ StaticData.sp.getString("user","demo_user")+"&lawKey="+ userId;
    }

    @Override
    protected Class<Collect_HomeData> getResponseDataClass() {
        return Collect_HomeData.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout1:
                // Each category row passes its own classfyid, 0 through 5 in row order, with flag
                // 1, so the list screen knows which category of favourites to load.
                startActivity(new Intent(mContext,Collect_FileCollectActivity.class).putExtra("classfyid", 0).putExtra("flag", 1));
                break;
            case R.id.layout2:
                startActivity(new Intent(mContext,Collect_FileCollectActivity.class).putExtra("classfyid", 1).putExtra("flag", 1));
                break;
            case R.id.layout3:
                startActivity(new Intent(mContext,Collect_FileCollectActivity.class).putExtra("classfyid", 2).putExtra("flag", 1));
                break;
            case R.id.layout4:
                startActivity(new Intent(mContext,Collect_FileCollectActivity.class).putExtra("classfyid", 3).putExtra("flag", 1));
                break;
            case R.id.layout5:
                startActivity(new Intent(mContext,Collect_FileCollectActivity.class).putExtra("classfyid", 4).putExtra("flag", 1));
                break;
            case R.id.layout9:
                startActivity(new Intent(mContext,Collect_FileCollectActivity.class).putExtra("classfyid", 5).putExtra("flag", 1));
                break;
            case R.id.btn_dataUpdate:
                startActivity(new Intent(mContext,Collect_DataUpdateActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No body parameters are supplied; everything the request needs is already in the URL.
        return null;
    }

}
