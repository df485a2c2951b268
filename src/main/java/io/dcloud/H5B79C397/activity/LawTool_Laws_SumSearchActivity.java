/*
 * Search screen for laws. The user types a query and can pick a title or content scope with the
 * radio group. A two-level category filter can also narrow the search. Opening the filter panel
 * starts the base-class request, whose URL comes from getRequestUrl with parentId=0. Its reply
 * reaches processData and fills the left list. Tapping a left row calls getRightData, which fills
 * the right grid. The adapters write k1Id and k2Id while their rows are drawn. The search button
 * sends those ids, the scope and the URL-encoded text to LawTool_Laws_SearchActivity. Search
 * history is handled by InitSqliteForGridView and redrawn in onStart.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.TrademarkRegistrationData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LawTool_Laws_SumSearchActivity extends BaseFragmentActivity<TrademarkRegistrationData> implements
        View.OnClickListener {
    /**
     * The activity itself, handed to the history helper and to the right-hand adapter as their
     * context.
     */
    private Context mContext = this;
    private EditText     mEditText;
    private Button       mButtonGone, mButtonReset;
    private LinearLayout mLinearLayout, Layout_history, layout_back, mLinearLayoutSearch;
    private TextView     mTextView;
    /**
     * Filter panel state: 0 means hidden, 1 means shown. home_search_chance toggles it and
     * home_search_gone forces it back to 0.
     */
    private int GoneOrReset = 0;

    private GridViewForScrollView mGridView;

    private ImageView imgDelete;

    private InitSqliteForGridView intiGridView;

    private ListView lvleft;
    private GridView gvright;
    private lvLeftAdapter leftAdapter;

    // 筛选参数
    private String k1Id = "";
    /**
     * Second-level id; an empty string means none is chosen. The right adapter sets it while
     * drawing, and a left-row click or a reset clears it.
     */
    private String k2Id = "";
    /**
     * Stays empty until a radio button is checked, then becomes "title" or "content". It is passed
     * to the results screen as is.
     */
    private String searchKey = "";//查询字段

    // 是否重置 默认为关闭
    private int isReset = 0;
    /**
     * Does for the right grid what isReset does for the left list. While it is 0, every grid item
     * draws black and the grid's selection is dropped.
     */
    private int isResetRiget = 0;

    private RadioGroup mRadioGroup;
    private RadioButton mRdb_title, mRdb_content;


    /**
     * Replaced with a new instance each time a non-empty second-level reply arrives in
     * getRightData.
     */
    private lvRightAdapter rightAdapter;


    /**
     * Loading dialog, shown before each filter request. Every success and error path of both
     * requests dismisses it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_law_tool_laws_filter_search);

        initView();

    }

    private void initView() {

        mGridView = (GridViewForScrollView) findViewById(R.id.gv_history); // 历史记录grivView
        Layout_history = (LinearLayout) findViewById(R.id.Layout_history); // 历史记录显示主体
        mEditText = (EditText) findViewById(R.id.home_search_edt);         // 搜索edittext
        imgDelete = (ImageView) findViewById(R.id.img_delete);             // 清空记录
        mLinearLayoutSearch = (LinearLayout) findViewById(R.id.home_search_img);  //搜索按键
        mTextView = (TextView) findViewById(R.id.home_search_chance);
        mButtonGone = (Button) findViewById(R.id.home_search_gone);
        mButtonReset = (Button) findViewById(R.id.home_search_reset);
        mLinearLayout = (LinearLayout) findViewById(R.id.home_search_top);
        //loading
        mDialog = QuatevikAlert.createLoadingDialog(this, "");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);

        layout_back = (LinearLayout) findViewById(R.id.home_search_back);
        // 筛选listView内容
        lvleft = (ListView) findViewById(R.id.lv_left);
        gvright = (GridView) findViewById(R.id.gv_right);

        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRdb_title = (RadioButton) findViewById(R.id.rdb_title);
        mRdb_content = (RadioButton) findViewById(R.id.rdb_content);

        // 初始化历史记录
        intiGridView = new InitSqliteForGridView(10, this, mContext, Layout_history, mGridView, mEditText,
                imgDelete, "Toolssfw");

        // 筛选
        mTextView.setOnClickListener(this);
        mButtonGone.setOnClickListener(this);
        mButtonReset.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        mLinearLayoutSearch.setOnClickListener(this);

        //RadioGroup
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only the checked button's id decides the scope; the previous value is
                // overwritten.
                if (checkedId == mRdb_title.getId()){

                    searchKey = "title";

                }else if (checkedId == mRdb_content.getId()){

                    searchKey = "content";
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redrawn on every start, so coming back from the results screen shows the entry that
        // AddData stored.
        intiGridView.UpdataUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_back:

                finish();
                break;
            case R.id.home_search_chance: // 筛选

                // Every opening fetches the first level again, for example 0→1 shows the panel and
                // loads it. Closing (1→0) only hides the panel and sends no request.
                if (GoneOrReset == 0) {

                    GoneOrReset = 1;
                    mLinearLayout.setVisibility(View.VISIBLE);

                    // 执行一级的联网
                    startExecuteRequest(0, 1);
                    // Dismissed in processData on success or in errorData on failure.
                    mDialog.show();

                } else {
                    GoneOrReset = 0;
                    mLinearLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.home_search_gone: // 关闭筛选
                GoneOrReset = 0;
                mLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.home_search_img: // 搜索
                // Only non-empty text is saved to history, but the results screen still opens with
                // empty text.
                if (ExtUtils.isNotEmpty(mEditText.getText().toString())) {
                    intiGridView.AddData();
                }

                Bundle bundle = null;
                // The Bundle is built before the encoding call. If encoding throws, the results
                // screen still gets flag, k1Id, k2Id and searchKey, but no "name".
                try {
                    bundle = new Bundle();
                    bundle.putInt("flag", 2);
                    bundle.putString("k1Id", k1Id);
                    bundle.putString("k2Id", k2Id);
                    bundle.putString("searchKey", searchKey);
                    bundle.putString("name", ExtUtils.toURLEncoder(mEditText.getText().toString()));// encode
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                startActivity(new Intent(this, LawTool_Laws_SearchActivity.class).putExtra("data",
                        bundle));

                break;

            case R.id.home_search_reset: // 重置

                // Clearing both flags makes the next redraw of each adapter drop its highlight and
                // stop writing k1Id or k2Id. The right grid keeps the items it already shows.
                isReset = 0;
                isResetRiget = 0;
                k1Id = "";
                k2Id = "";

                if (leftAdapter != null) {
                    leftAdapter.notifyDataSetChanged();
                }
                if (rightAdapter != null) {
                    rightAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);

        // Closes the dialog opened when the panel was shown, so a failed first-level request does
        // not leave it spinning.
        mDialog.dismiss();
        ExtUtils.errorLog("LawTool_Laws_SumSearchActivity------VolleyError------>", volleyError + "");

    }

    @Override
    protected void processData(TrademarkRegistrationData responsedata) {
        super.processData(responsedata);
        mDialog.dismiss();
        if (responsedata != null) {
            // A reply with no entries leaves any earlier left adapter and its rows in place.
            if (responsedata.data.size() > 0) {
                // 一级分类数据刷新

                leftAdapter = new lvLeftAdapter(this, R.layout.laws_classifyfragment_layout_lv_item, responsedata.data);
                lvleft.setAdapter(leftAdapter);
                leftAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected Class<TrademarkRegistrationData> getResponseDataClass() {
        return TrademarkRegistrationData.class;
    }

    // 一级分类内容
    private class lvLeftAdapter extends BaseAdapter {
        public Context  mContext;
        public int      res;
        /**
         * Row that was tapped last, and whether a tap has happened since the last reset. Both are
         * set by the row click handler and cleared while isReset is 0.
         */
        private int     mCurrentItem = 0;
        private boolean isClick      = false;

        private List<TrademarkRegistrationData.Data> leftData = new ArrayList<TrademarkRegistrationData.Data>();

        public lvLeftAdapter(Context mContext, int res,
                             List<TrademarkRegistrationData.Data> data) {
            this.leftData = data;
            this.mContext = mContext;
            this.res = res;

        }

        @Override
        public int getCount() {

            return leftData == null ? 0 : leftData.size();
        }

        @Override
        public Object getItem(int position) {

            return leftData.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            InfoViewHold infoViewHold = null;

            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(res, null);

                infoViewHold = new InfoViewHold(view);
                view.setTag(infoViewHold);
            } else {
                infoViewHold = (InfoViewHold) view.getTag();
            }


            infoViewHold.txt_name.setText(leftData.get(position).text);

            // The selected id is assigned here, while drawing, not in the click handler. After a
            // click, the redraw sets k1Id; the click handler clears k2Id. This stops a second-level
            // choice from an earlier parent pairing with the new first level.
            if (isReset == 0) {
                // While isReset is 0, each redraw returns the selection to row 0 and marks it as
                // not tapped. Drawing then never reaches the branch that sets k1Id.
                setClick(false);
                setPostion(0);
                infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.black));
                infoViewHold.lybg.setBackgroundResource(R.color.white);

            } else if (mCurrentItem == position && isClick) {

                // For example, tapping row 2 sets mCurrentItem=2 and isClick=true. The following
                // redraw of row 2 writes that row's value into k1Id.
                k1Id = leftData.get(position).value;
                infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.red));
                infoViewHold.lybg.setBackgroundResource(R.color.tool_search_color);

            } else {
                infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.black));
                infoViewHold.lybg.setBackgroundResource(R.color.white);
            }

            // 点击一级分类联网
            lvleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Setting isReset to 1 turns highlighting on. k2Id is cleared before the new
                    // second level loads. The tapped row's value becomes the parentId of the
                    // second-level request.
                    isReset = 1;
                    k2Id = "";
                    setPostion(position);
                    setClick(true);
                    notifyDataSetChanged();
                    mDialog.show();
                    getRightData(leftData.get(position).value);
                }
            });
            return view;
        }

        public class InfoViewHold {
            private TextView txt_name;
            private LinearLayout lybg;

            public InfoViewHold(View view) {
                txt_name = (TextView) view.findViewById(R.id.lv_txt);

                lybg = (LinearLayout) view.findViewById(R.id.lybg);
            }
        }

        public void setPostion(int position) {
            mCurrentItem = position;
        }

        public void setClick(boolean isClick) {
            this.isClick = isClick;
        }
    }


    // 二级分类の右边
    private class lvRightAdapter extends BaseAdapter {
        public Context  mContext;
        public int      res;
        private int     mCurrentItem = 0;
        private boolean isClick      = false;

        private List<TrademarkRegistrationData.Data> rightData = new ArrayList<TrademarkRegistrationData.Data>();

        public lvRightAdapter(Context mContext, int res,
                              List<TrademarkRegistrationData.Data> data) {
            this.rightData = data;
            this.mContext = mContext;
            this.res = res;

        }

        @Override
        public int getCount() {

            return rightData == null ? 0 : rightData.size();
        }

        @Override
        public Object getItem(int position) {

            return rightData.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            InfoViewHold infoViewHold = null;

            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(res, null);

                infoViewHold = new InfoViewHold(view);
                view.setTag(infoViewHold);
            } else {
                infoViewHold = (InfoViewHold) view.getTag();
            }
            infoViewHold.txt_name.setText(rightData.get(position).text);

            // A fresh adapter starts at position 0 with no tap recorded. Even if isResetRiget is
            // still 1 from an earlier parent, no item shows as selected until one is tapped.
            if (isResetRiget == 0) {

                setClick(false);
                setPostion(0);
                infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.black));

            } else if (mCurrentItem == position && isClick) {
                // k2Id is set only when the tapped item is drawn, just as k1Id is on the left.
                k2Id = rightData.get(position).value;
                infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.red));

            } else {
                infoViewHold.txt_name.setTextColor(getResources().getColor(R.color.black));

            }

            // 点击二级分类
            gvright.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Unlike the left click, this sends no request. It only records the choice,
                    // and the redraw sets k2Id.
                    setPostion(position);
                    setClick(true);
                    isResetRiget = 1;
                    notifyDataSetChanged();
                }
            });

            return view;
        }


        public class InfoViewHold {
            private TextView txt_name;
            private LinearLayout lybg;

            public InfoViewHold(View view) {
                txt_name = (TextView) view.findViewById(R.id.lv_txt);
                lybg = (LinearLayout) view.findViewById(R.id.lybg);
            }
        }

        public void setPostion(int position) {
            mCurrentItem = position;
        }

        public void setClick(boolean isClick) {
            this.isClick = isClick;
        }
    }


    private void getRightData(String value) {
        // The parent value is appended to the query string without encoding. The reply replaces
        // the right grid's adapter only when it has entries.
        RequestManager.requestData(Request.Method.POST, 0, "http://www.server.example:11888/mobile_server_is/" +
                "sf.jsp?parentId=" + value, TrademarkRegistrationData.class, null, "Right", new Response
                .Listener<TrademarkRegistrationData>() {
            @Override
            public void onResponse(TrademarkRegistrationData response) {
                mDialog.dismiss();
                if (response != null) {
                    // An empty reply keeps the previous grid content. k2Id is already empty from
                    // the left click, so no stale second-level id remains.
                    if (response.data.size() > 0) {
                        //二级分类数据刷新
                        rightAdapter = new lvRightAdapter(mContext, R.layout.laws_classifyfragment_layout_lv_item, response.data);
                        gvright.setAdapter(rightAdapter);

                        rightAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialog.dismiss();
                if (error != null) {

                    ExtUtils.errorLog("---Right---VolleyError-->", "" + error);
                }
            }
        });
    }


    @Override
    protected Map<String, String> getParamMap() {
        // No form parameters; the first-level request carries everything in its URL.
        return null;
    }

    @Override
    protected String getRequestUrl() {

        // Fixed URL for the first-level request. parentId=0 asks for the top categories, while
        // getRightData uses the tapped row's value.
        return "http://www.server.example:11888/mobile_server_is/" +
                "sf.jsp?parentId=0";
    }
}
