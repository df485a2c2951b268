/*
 * Shows a grid of places loaded from the server and opens follow-up screens from it; the "key"
 * intent extra (mKey) decides which extra controls appear and what gets forwarded. onCreate reads
 * the title and key, starts the request and looks up the views. processData then receives a
 * City_Data result, adjusts visibility per key and fills the grid through the inner Adapter. Grid
 * taps open the search screen with the place's value. The top button opens the detail screen, and
 * for key 5 the law-office/lawyer radio rows choose which flag the search screen gets.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.City_Data;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe: 信息查询
 */
public class LawTool_InformationActivity extends BaseFragmentActivity<City_Data> implements View.OnClickListener {

    /**
     * Action bar title, taken from the "title" intent extra.
     */
    private String mTitle;
    private GridView mGridView;
    private Adapter adapter;
    private Button mButton;
    /**
     * From the "key" intent extra, 0 when absent; read by onClick, processData and every grid tap.
     */
    private int mKey;
    private LinearLayout lyContent, lySearch, lylawOffice, lylawer;
    private RadioButton rdlawOffice, rdlawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_tool_information);
        mTitle = getIntent().getStringExtra("title");
        mKey = getIntent().getIntExtra("key", 0);
        startExecuteRequest(0, 1);
        initView();
    }

    private void initView() {
        new ActionBarUtil(this, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity, mTitle, "", 1);
        mButton = (Button) findViewById(R.id.tool_btn);
        // Key 2 relabels the button; for other keys it keeps the layout's own text.
        if (mKey == 2) {
            mButton.setText("中华人民共和国最高人民检察院");
        }
        lyContent = (LinearLayout) findViewById(R.id.ly_lawerOrOffice);
        lySearch = (LinearLayout) findViewById(R.id.tool_ly_search);
        lylawOffice = (LinearLayout) findViewById(R.id.tool_lawoffice);
        lylawer = (LinearLayout) findViewById(R.id.tool_lawer);
        rdlawOffice = (RadioButton) findViewById(R.id.tool_lawoffice_ck);
        rdlawer = (RadioButton) findViewById(R.id.tool_lawer_ck);
        mGridView = (GridView) findViewById(R.id.tool_info_gridview);
        mButton.setOnClickListener(this);
        lylawer.setOnClickListener(this);
        lylawOffice.setOnClickListener(this);
        lySearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_btn:
                startActivity(new Intent(this, LawTool_Information_DetailActivity.class)
                        .putExtra("flag", mKey)
                        .putExtra("id", mKey == 1 ? 99779 : 99774));
                break;
            case R.id.tool_lawoffice:
                // Both radio buttons and both row backgrounds are set on every tap, so only the
                // tapped row is checked and highlighted.
                rdlawOffice.setChecked(true);
                rdlawer.setChecked(false);
                lylawer.setBackgroundResource(R.color.white);
                lylawOffice.setBackgroundResource(R.color.tool_ck_color);
                break;
            case R.id.tool_lawer:
                rdlawer.setChecked(true);
                rdlawOffice.setChecked(false);
                lylawer.setBackgroundResource(R.color.tool_ck_color);
                lylawOffice.setBackgroundResource(R.color.white);
                break;
            case R.id.tool_ly_search:
                startActivity(new Intent(this, LawTool_City_SearchActivity.class).putExtra("flag",mKey));
                break;
        }
    }

    @Override
    protected void processData(City_Data resultBean) {
        super.processData(resultBean);
        // An empty or missing result leaves the grid without a new adapter and the controls in
        // their layout state.
        if (resultBean != null && resultBean.data != null && resultBean.data.size() > 0) {
            // Keys outside 1 to 5 skip every visibility change and only get the grid.
            switch (mKey) {
                case 1:
                case 2:
                    mButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                    // Adds 50 px of top padding to the grid (setPadding takes pixels) so its first
                    // row sits lower while the button is gone.
                    mGridView.setPadding(0, 50, 0, 0);
                    mButton.setVisibility(View.GONE);
                    break;
                case 5:
                    // The law-office/lawyer chooser is shown only for key 5, the only key whose
                    // grid taps read the radio buttons.
                    lyContent.setVisibility(View.VISIBLE);
                    mButton.setVisibility(View.GONE);
                    break;
            }
            adapter = new Adapter(resultBean.data, R.layout.item_lawtool_infor_gv);
            mGridView.setAdapter(adapter);
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        if (volleyError!=null){
            ExtUtils.errorLog("---LawTool_InformationActivity---VolleyError-->",volleyError+"");
        }
    }

    private class Adapter extends BaseAdapter {

        private List<City_Data.Data> data = new ArrayList<>();

        public int res;

        public Adapter(List<City_Data.Data> data, int res) {
            this.res = res;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so a null list gives zero cells instead of a crash.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            InfoViewHold mHold = null;
            if (convertView == null) {
                // Inflates only when no view is recycled, then caches the button in the tag so
                // later calls skip findViewById.
                convertView = LayoutInflater.from(LawTool_InformationActivity.this).inflate(res, null);
                mHold = new InfoViewHold(convertView);
                convertView.setTag(mHold);
            } else {
                mHold = (InfoViewHold) convertView.getTag();
            }
            mHold.btn_name.setText(data.get(position).text);
            // A new listener is set on each bind, so a recycled cell always opens the position it
            // now shows.
            mHold.btn_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key", 1);
                    bundle.putInt("flag", mKey);
                    bundle.putString("proId", data.get(position).value);
                    // For key 5 the flag comes from the radio choice: law office keeps 5, lawyer
                    // sends 6. With neither checked, a toast is shown and nothing is opened.
                    if (mKey==5){
                        if (rdlawOffice.isChecked()){
                            bundle.putInt("flag",mKey);
                        }else if (rdlawer.isChecked()){
                            bundle.putInt("flag",6);
                        }else {
                            ExtUtils.shortToast(LawTool_InformationActivity.this,"单选按钮不能为空...");
                            return;
                        }
                    }
                    // The whole Bundle travels as one extra named "data", not as separate extras.
                    startActivity(new Intent(LawTool_InformationActivity.this, LawTool_Information_SearchActivity.class).putExtra("data",bundle));
                }
            });
            return convertView;
        }

        public class InfoViewHold {
            private Button btn_name;

            public InfoViewHold(View view) {
                btn_name = (Button) view.findViewById(R.id.gv_btn);
            }
        }
    }

    @Override
    protected String getRequestUrl() {
        // Fixed address with no per-key part, so every key loads the same list; getParamMap adds
        // no parameters.
        return "http://www.lawapp.example:11888/mobile_server_is/city.jsp?parentId=0";
    }

    @Override
    protected Class<City_Data> getResponseDataClass() {
        return City_Data.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

}
