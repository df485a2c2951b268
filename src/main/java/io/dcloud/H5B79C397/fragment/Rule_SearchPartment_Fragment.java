/*
 * Shows a grid of law-department categories built from two fixed arrays, names and numeric ids
 * paired by index, through Rule_SearchPartmentAdapter under an action bar titled 法律部门.
 * onCreateView fills the list before it binds the adapter, and the adapter receives the context
 * given to newInstance. The BaseFragment hooks all return null, so the content comes only from the
 * arrays.
 */
package io.dcloud.H5B79C397.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quatevik.vandalibnetwork.fragment.BaseFragment;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Rule_SearchPartmentAdapter;
import io.dcloud.H5B79C397.pojo.Rule_Fragment_Data;
import io.dcloud.H5B79C397.util.ActionBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 法律部门类别
 */
public class Rule_SearchPartment_Fragment extends BaseFragment<Rule_Fragment_Data> {
    private View view;
    private GridView gridview;
    private Rule_SearchPartmentAdapter adapter;
    private Context mContext;
    private List<Rule_Fragment_Data> mList = new ArrayList<Rule_Fragment_Data>();
    /**
     * Display names for the grid, each paired with the entry of ids at the same index, e.g. 刑法总则
     * with 18971.
     */
    private String[] grida = {"刑法总则", "刑法分则", "刑事诉讼法", "民法总论", "物权法", "债权法总论", "侵权责任法", "合同法",
            "担保法", "房地产法", "人身权法", "婚姻家庭法", "继承法", "行政法", "民事诉讼法", "行政诉讼法",
            "知识产权法", "公司法", "合作企业法", "证券法", "票据法", "破产法", "保险法", "海商法", "竞争法",
            "广告法", "金融法", "环境与资源保护法", "产品质量法", "劳动法与社会保障法", "国家赔偿法", "消费者权益保护法",
            "财税法", "国际法", "国际私法", "国际经济法", "仲裁法", "执行法"};

    /**
     * ids must have at least as many entries as grida, because inintData indexes both with grida's
     * loop bound.
     */
    private int[] ids = {18971, 19368, 19983, 17334, 14074, 16897, 12740, 17525, 15707, 16687, 14583, 13845, 13978,
            20516, 13478, 21196, 12742, 14294, 14880, 15030, 14751, 14965, 15096, 15435, 15983, 16878, 16516, 18433, 16494,
            18555, 21386, 16069, 16776, 16250, 16164, 16251, 21524, 21660, 21660};

    public static Rule_SearchPartment_Fragment newInstance(Context mContext) {
        Rule_SearchPartment_Fragment mRule_SearchPartment_Fragment = new Rule_SearchPartment_Fragment();
        mRule_SearchPartment_Fragment.mContext = mContext;
        return mRule_SearchPartment_Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_rule_searchpartment_fragment, container, false);
        inintData();
        initView();
        return view;
    }

    private void inintData() {
        for (int i = 0; i < grida.length; i++) {
            // Each item holds a name and its id, and the list keeps the arrays' order, so grid
            // positions follow grida.
            Rule_Fragment_Data mRule_Fragment_Data = new Rule_Fragment_Data(grida[i], ids[i]);
            mList.add(mRule_Fragment_Data);
        }
    }

    private void initView() {
        ActionBarUtil mActionBarUtil = new ActionBarUtil(this.view, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity,
                "法律部门", getActivity(), 1);

        gridview = (GridView) view.findViewById(R.id.grida);

        // The adapter gets the context from newInstance and the list that inintData has already
        // filled.
        adapter = new Rule_SearchPartmentAdapter(mContext, mList);
        gridview.setAdapter(adapter);

    }

    @Override
    protected Class<Rule_Fragment_Data> getResponseDataClass() {
        // Returns null for the response class, as the parameter and URL hooks below do, since this
        // screen builds its content without a request.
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
}
