/*
 * Shows the guiding-case home screen: four entry rows and a search row, each of which opens
 * another activity, plus counts for two of the rows loaded once through BaseFragment. onCreateView
 * wires the views in initView before calling startExecuteRequest(0), and processData writes the
 * count text into the third and fourth count views when the count query answers. onClick tells the
 * four rows apart only by the kind extra (1 to 4) and the title it passes to the same search
 * activity, always with flag 1.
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

import com.quatevik.vandalibnetwork.fragment.BaseFragment;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.GuideCase_SearchActivity;
import io.dcloud.H5B79C397.activity.GuideCase_SumSearchActivity;
import io.dcloud.H5B79C397.pojo.GuideCase_HomeData;
import io.dcloud.H5B79C397.util.ActionBarUtil;

import java.util.Map;

/**
 * 指导性案例模块首页
 *
 **/
public class GuideCase_HomeFragment extends BaseFragment<GuideCase_HomeData> implements View.OnClickListener {

    private View view;
    private Context mContext;

    private RelativeLayout mlinearLayout1; //最高法指导性案例
    private RelativeLayout mlinearLayout2; //最高检指导性案例

    private RelativeLayout mlinearLayout3; //最高法指导性案例规范文件
    private RelativeLayout mlinearLayout4; //最高检指导性案例规范文件


    private RelativeLayout mSearchLayout; //搜索

    private TextView mTextViewCount1; //最高法指导性案例 数量
    private TextView mTextViewCount2; //最高检指导性案例 数量
    private TextView mTextViewCount3; //最高法指导性案例规范文件 数量
    private TextView mTextViewCount4; //最高检指导性案例规范文件 数量


    private LinearLayout mBack;
    private TextView mTitle;
    private TextView mNotic;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guide_case_home, container, false);
        initView();
        startExecuteRequest(0);
        return view;

    }

    private void initView() {
        /** 初始化头部的ActionBar */
        new ActionBarUtil(view, R.id.guide_homeactionbar, R.id.Back, R.id.Title, R.id.Activity, "指导性案例全库", getActivity(), 1);
        // Views are looked up before the request starts, so processData can write to the count
        // views.
        mSearchLayout = (RelativeLayout) view.findViewById(R.id.guide_search);
        mlinearLayout1 = (RelativeLayout) view.findViewById(R.id.guide_sjcs_layout);
        mlinearLayout2 = (RelativeLayout) view.findViewById(R.id.guide_spp_layout);
        mlinearLayout3 = (RelativeLayout) view.findViewById(R.id.guide_sjcs_layout_);
        mlinearLayout4 = (RelativeLayout) view.findViewById(R.id.guide_spp_layout_);

        mTextViewCount1 = (TextView) view.findViewById(R.id.guide_sjcs_count);
        mTextViewCount2 = (TextView) view.findViewById(R.id.guide_spp_count);
        mTextViewCount3 = (TextView) view.findViewById(R.id.guide_sjcs_count_);
        mTextViewCount4 = (TextView) view.findViewById(R.id.guide_spp_count_);

        mSearchLayout.setOnClickListener(this); //搜索
        mlinearLayout1.setOnClickListener(this); //最高法指导性案例列表
        mlinearLayout2.setOnClickListener(this); //最高检指导性案例列表
        mlinearLayout3.setOnClickListener(this); //最高法指导性案例规范文件
        mlinearLayout4.setOnClickListener(this); //最高检指导性案例规范文件

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_search: //搜索
                // The search row opens a different activity and passes no extras.
                startActivity(new Intent(getActivity(), GuideCase_SumSearchActivity.class));
                break;
            case R.id.guide_sjcs_layout: //最高法指导性案例
                // kind 1 and 2 are the two case lists, and 3 and 4 are their normative-file lists.
                // The row ids ending in an underscore are the file rows.
                startActivity(new Intent(getActivity(), GuideCase_SearchActivity.class).putExtra("kind", 1).putExtra("flag", 1).putExtra("title", "最高法指导性案例"));
                break;
            case R.id.guide_sjcs_layout_: //最高法指导性案例规范文件
                startActivity(new Intent(getActivity(), GuideCase_SearchActivity.class).putExtra("kind", 3).putExtra("flag", 1).putExtra("title", "最高法指导性案例规范文件"));
                break;
            case R.id.guide_spp_layout: //最高检指导性案例列表
                startActivity(new Intent(getActivity(), GuideCase_SearchActivity.class).putExtra("kind", 2).putExtra("flag", 1).putExtra("title", "最高检指导性案例"));
                break;
            case R.id.guide_spp_layout_: //最高检指导性案例规范文件
                startActivity(new Intent(getActivity(), GuideCase_SearchActivity.class).putExtra("kind", 4).putExtra("flag", 1).putExtra("title", "最高检指导性案例规范文件"));
                break;
        }

    }

    public static GuideCase_HomeFragment newInstance(Context mContext) {
        GuideCase_HomeFragment mFragment = new GuideCase_HomeFragment();
        mFragment.mContext = mContext;
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void processData(GuideCase_HomeData data) {
        super.processData(data);
        // A null response or a null msg leaves the views unchanged. equals is called on msg
        // itself, so the null check has to come first.
        if (data != null && data.msg != null) {

            if (data.msg.equals("success")) {
                // On success the server's zgf and zgj values are inserted into the text; zgf of 30
                // shows 30 before 条.
                mTextViewCount3.setText("收录最高法指导性案例规范文件" + data.zgf + "条");
                mTextViewCount4.setText("收录最高检指导性案例规范文件" + data.zgj + "条");
            } else if (data.msg.equals("error")) {
                mTextViewCount3.setText("收录最高法指导性案例规范文件28条");
                mTextViewCount4.setText("收录最高检指导性案例规范文件10条");
            }
        }
    }

    @Override
    protected Class<GuideCase_HomeData> getResponseDataClass() {
        // Matches the generic type, so processData receives GuideCase_HomeData.
        return GuideCase_HomeData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No parameter map is supplied for the count query.
        return null;
    }

    @Override
    protected String getRequestUrl() {
        // type=countquery requests the counts that processData reads from zgf and zgj.
        return "http://legal.example:11888/mobile_server_is/ZdxalServlet?type=countquery";
    }
}
