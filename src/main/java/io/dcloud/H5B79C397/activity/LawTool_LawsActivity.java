/*
 * Shows the entry screen for commercial legal affairs, with six category rows and a search row. On
 * creation it requests a fixed URL, and processData writes the first six entries' counts into the
 * six counters. Tapping a category opens LawTool_Laws_SearchActivity through skipActivity, with
 * that category's id as k1Id and flag 1. Tapping the search row opens
 * LawTool_Laws_SumSearchActivity with no extras.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.TrademarkRegistrationData;
import io.dcloud.H5B79C397.util.ActionBarUtil;

import java.util.Map;

/**
 * 商事法务 入口
 */
public class LawTool_LawsActivity extends BaseFragmentActivity<TrademarkRegistrationData>
        implements View.OnClickListener {
    /**
     * Rows a to f are the six category entries, and ly_search opens the combined search.
     */
    private LinearLayout ly_a, ly_b, ly_c, ly_d, ly_e, ly_f, ly_search;
    /**
     * Counter labels filled from the server reply, in the same a to f order as the rows.
     */
    private TextView txt_a, txt_b, txt_c, txt_d, txt_e, txt_f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_tool_laws);
        this.initView();
        // initView runs first, so the counter labels exist before the reply reaches processData.
        this.startExecuteRequest(0, 1);
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    private void initView() {
        //全局Action
        new ActionBarUtil(this, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity, "商事法务查询", "", 1);
        ly_search = (LinearLayout) findViewById(R.id.ly_search);
        ly_a = (LinearLayout) findViewById(R.id.ly_laws_a);
        ly_b = (LinearLayout) findViewById(R.id.ly_laws_b);
        ly_c = (LinearLayout) findViewById(R.id.ly_laws_c);
        ly_d = (LinearLayout) findViewById(R.id.ly_laws_d);
        ly_e = (LinearLayout) findViewById(R.id.ly_laws_e);
        ly_f = (LinearLayout) findViewById(R.id.ly_laws_f);
        txt_a = (TextView) findViewById(R.id.txt_laws_a);
        txt_b = (TextView) findViewById(R.id.txt_laws_b);
        txt_c = (TextView) findViewById(R.id.txt_laws_c);
        txt_d = (TextView) findViewById(R.id.txt_laws_d);
        txt_e = (TextView) findViewById(R.id.txt_laws_e);
        txt_f = (TextView) findViewById(R.id.txt_laws_f);
        ly_a.setOnClickListener(this);
        ly_b.setOnClickListener(this);
        ly_c.setOnClickListener(this);
        ly_d.setOnClickListener(this);
        ly_e.setOnClickListener(this);
        ly_f.setOnClickListener(this);
        ly_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each category row maps to a fixed id from "1" to "6", which becomes the k1Id query value
        // on the next screen.
        switch (view.getId()) {
            case R.id.ly_search:
                startActivity(new Intent(this, LawTool_Laws_SumSearchActivity.class));
                break;
            case R.id.ly_laws_a:
                skipActivity("公司企业", "1", 1);
                break;
            case R.id.ly_laws_b:
                skipActivity("物权财经", "2", 1);
                break;
            case R.id.ly_laws_c:
                skipActivity("合同侵权", "3", 1);
                break;
            case R.id.ly_laws_d:
                skipActivity("商事诉讼", "4", 1);
                break;
            case R.id.ly_laws_e:
                skipActivity("知识产权", "5", 1);
                break;
            case R.id.ly_laws_f:
                skipActivity("劳动纠纷", "6", 1);
                break;
        }
    }

    @Override
    protected void processData(TrademarkRegistrationData responseData) {
        super.processData(responseData);
        // A non-empty reply must hold at least six entries, because indexes 0 to 5 are read. Entry
        // i fills label i, so entry 0 fills the "company and enterprise" counter.
        if (responseData != null && responseData.data.size() > 0) {
            txt_a.setText(responseData.data.get(0).count);
            txt_b.setText(responseData.data.get(1).count);
            txt_c.setText(responseData.data.get(2).count);
            txt_d.setText(responseData.data.get(3).count);
            txt_e.setText(responseData.data.get(4).count);
            txt_f.setText(responseData.data.get(5).count);
        }
    }

    @Override
    protected Class<TrademarkRegistrationData> getResponseDataClass() {
        return TrademarkRegistrationData.class;
    }

    /**
     * 商事法务库列表页
     */
    private void skipActivity(String title, String k1Id, int flag) {
        // The bundle goes under the "data" key, which LawTool_Laws_SearchActivity reads. Flag 1
        // makes that screen read only k1Id and keep its default searchKey.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("flag", flag);
        bundle.putString("k1Id", k1Id);
        startActivity(new Intent(this, LawTool_Laws_SearchActivity.class).putExtra("data", bundle));
    }

    @Override
    protected String getRequestUrl() {
        // The same fixed URL serves every load; its reply supplies the six category counts.
        return "http://www.lawservice.example:11888/mobile_server_is/sf.jsp?parentId=0";
    }
}
