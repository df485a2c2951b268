/*
 * Entry screen for patent classes. It shows eight tiles, A to H, each with a count, plus a search
 * tile. onCreate sets up the views and then requests counts from ipc.jsp?ipc=0, and processData
 * writes them into the tiles. A class tile opens LawTool_Patent_SearchActivity with its letter as
 * k1Id. The search tile opens LawTool_Patent_SumSearchActivity.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.TrademarkRegistrationData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.Map;

public class LawTool_PatentActivity extends BaseFragmentActivity<TrademarkRegistrationData> implements View.OnClickListener{

    private LinearLayout lya, lyb, lyc, lyd, lye, lyf, lyg, lyh,lySearch;
    private String mTitle;
    private TextView txt_a, txt_b, txt_c, txt_d, txt_e, txt_f, txt_g, txt_h;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_law_tool_patent);

        Intent intent = getIntent();
        // Read before initView, because the action bar built there shows this title.
        mTitle = intent.getStringExtra("title");

        initView();
        // 执行联网
        startExecuteRequest(0, 1);
    }

    private void initView() {
        new ActionBarUtil(this, R.id.actionBar,
                R.id.Back, R.id.Title, R.id.Activity, mTitle, "", 1);
        lya = (LinearLayout) findViewById(R.id.ly_patent_a);
        lyb = (LinearLayout) findViewById(R.id.ly_patent_b);
        lyc = (LinearLayout) findViewById(R.id.ly_patent_c);
        lyd = (LinearLayout) findViewById(R.id.ly_patent_d);
        lye = (LinearLayout) findViewById(R.id.ly_patent_e);
        lyf = (LinearLayout) findViewById(R.id.ly_patent_f);
        lyg = (LinearLayout) findViewById(R.id.ly_patent_g);
        lyh = (LinearLayout) findViewById(R.id.ly_patent_h);

        txt_a = (TextView) findViewById(R.id.txt_num_a);
        txt_b = (TextView) findViewById(R.id.txt_num_b);
        txt_c = (TextView) findViewById(R.id.txt_num_c);
        txt_d = (TextView) findViewById(R.id.txt_num_d);
        txt_e = (TextView) findViewById(R.id.txt_num_e);
        txt_f = (TextView) findViewById(R.id.txt_num_f);
        txt_g = (TextView) findViewById(R.id.txt_num_g);
        txt_h = (TextView) findViewById(R.id.txt_num_h);

        lySearch = (LinearLayout) findViewById(R.id.ly_search);

        lya.setOnClickListener(this);
        lyb.setOnClickListener(this);
        lyc.setOnClickListener(this);
        lyd.setOnClickListener(this);
        lye.setOnClickListener(this);
        lyf.setOnClickListener(this);
        lyg.setOnClickListener(this);
        lyh.setOnClickListener(this);
        lySearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_patent_a:
                // Each tile passes its display title and section letter; the letter becomes k1Id
                // on the next screen.
                skipActivity("A-人类生活必须", "A");
                break;
            case R.id.ly_patent_b:
                skipActivity("B-作业；运输", "B");
                break;
            case R.id.ly_patent_c:
                skipActivity("C-化学；冶金", "C");
                break;
            case R.id.ly_patent_d:
                skipActivity("D-纺织；造纸", "D");
                break;
            case R.id.ly_patent_e:
                skipActivity("E-固定建筑物", "E");
                break;
            case R.id.ly_patent_f:
                skipActivity("F-机械工程；照明；加热；武器；爆破", "F");
                break;
            case R.id.ly_patent_g:
                skipActivity("G-物理", "G");
                break;
            case R.id.ly_patent_h:
                skipActivity("H-电学", "H");
                break;

            case R.id.ly_search:

                startActivity(new Intent(this, LawTool_Patent_SumSearchActivity.class)
                        .putExtra("key",3));
                break;
        }
    }

    @Override
    protected void processData(TrademarkRegistrationData responsedata) {
        super.processData(responsedata);
        if (responsedata != null) {
            // Counts are mapped by position: entry 0 goes to tile A, entry 1 to B, and so on to
            // entry 7 for H. The reply's order must follow the tile order.
            if (responsedata.data != null && responsedata.data.size() > 0) {

                txt_a.setText(responsedata.data.get(0).count);
                txt_b.setText(responsedata.data.get(1).count);
                txt_c.setText(responsedata.data.get(2).count);
                txt_d.setText(responsedata.data.get(3).count);
                txt_e.setText(responsedata.data.get(4).count);
                txt_f.setText(responsedata.data.get(5).count);
                txt_g.setText(responsedata.data.get(6).count);
                txt_h.setText(responsedata.data.get(7).count);

            }
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);

        // Only logs the error; the count labels keep whatever text the layout gave them.
        ExtUtils.errorLog("LawTool_PatentActivity-----volleyError-->", volleyError + "");

    }

    @Override
    protected Class<TrademarkRegistrationData> getResponseDataClass() {
        return TrademarkRegistrationData.class;
    }

    /**
     * Builds the bundle the search screen reads under "data". For example, tapping G sends title
     * "G-物理", flag 1 and k1Id "G".
     */
    private void skipActivity(String title, String Id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("flag", 1);
        bundle.putString("k1Id", Id);
        startActivity(new Intent(this, LawTool_Patent_SearchActivity.class).putExtra("data", bundle));
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No parameters; the count request is fully described by its URL.
        return null;
    }

    @Override
    protected String getRequestUrl() {
        // ipc=0 requests the top-level class counts that processData spreads across the eight
        // tiles.
        return "http://www.server.example:11888/mobile_server_is/" +
                "ipc.jsp?ipc=0";
    }
}
