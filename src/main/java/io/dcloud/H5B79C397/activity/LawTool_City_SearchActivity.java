/*
 * Lets the user type a search term and optionally narrow it by a province and a city chosen from
 * two linked lists, then opens LawTool_Information_SearchActivity with those choices. The
 * inherited startExecuteRequest loads the top-level list, which arrives in processData and fills
 * the left list. Tapping a left row fetches its children through getRightData into the right list.
 * While drawing, both adapters write the highlighted row's value into the shared fields mCityId
 * and mArea, and the flags isReset and isResetRiget decide whether any row is drawn as selected.
 * An InitSqliteForGridView helper, given the table name for mFlag, handles the history grid.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.City_Data;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LawTool_City_SearchActivity extends BaseFragmentActivity<City_Data> implements View.OnClickListener {
    private LinearLayout mLinearLayout, Layout_LawerOrOffice, Layout_history, Layout_Back;
    private ImageView imgDelete;
    private GridViewForScrollView mGridView;
    private EditText mEditText;
    private TextView mTextView;
    private Button mButtonGone, mButtonReset;
    private ListView lvleft;
    private ListView lvright;
    /**
     * Static, so one value is shared by every instance of this activity and stays set after it
     * finishes; it indexes Sqlite and is sent as the "flag" extra on search.
     */
    public static int mFlag = 0;//搜索分类
    /**
     * Table names indexed by mFlag; the flag must be 0 to 6 or the lookup in initView throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] Sqlite = {"", "Toolfl", "Toolfy", "Tooljcy", "Toolgzc", "Toolsfjd", "Toollssws"};
    private RadioGroup mRadioGroup;
    private RadioButton mRdb_office, mRdb_lawer;
    private lvLeftAdapter leftAdapter;
    private lvRightAdapter rightAdapter;
    private Context mContext = this;
    private LinearLayout mLinearLayoutSearch;
    private Dialog mDialog;
private InitSqliteForGridView intiGridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_tool_city_search);
        // Defaults to 0 when the caller sets no "flag" extra; it must be set before initView,
        // which uses it to pick the history table and to decide whether to show the office/lawyer
        // switch.
        mFlag = getIntent().getIntExtra("flag", 0);
        initView();
    }

    /**
     * Toggled by the home_search_chance click; home_search_gone forces it back to 0 so the next
     * toggle reopens the panel and refetches.
     */
    private int GoneOrReset = 0;//0加载 1隐藏
    /**
     * Value of the highlighted left row, written by lvLeftAdapter.getView and sent as "proId";
     * cleared by the reset button.
     */
    private String mCityId = "";//左点击goId
    /**
     * Value of the highlighted right row, sent as "cityId"; cleared whenever a new left row is
     * tapped, so a city from the previous province is not sent with the new one.
     */
    private String mArea = "";

    private void initView() {
        // Shown before each network request and dismissed in each success and error callback; the
        // back key can cancel it, touching outside cannot.
        mDialog = QuatevikAlert.createLoadingDialog(LawTool_City_SearchActivity.this, "");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mLinearLayoutSearch = (LinearLayout) findViewById(R.id.home_search_img);
        mGridView = (GridViewForScrollView) findViewById(R.id.gv_history);
        Layout_history = (LinearLayout) findViewById(R.id.Layout_history);
        mEditText = (EditText) findViewById(R.id.home_search_edt);
        imgDelete = (ImageView) findViewById(R.id.img_delete);
        mTextView = (TextView) findViewById(R.id.home_search_chance);
        mButtonGone = (Button) findViewById(R.id.home_search_gone);
        mButtonReset = (Button) findViewById(R.id.home_search_reset);
        mLinearLayout = (LinearLayout) findViewById(R.id.home_search_top);
        Layout_Back = (LinearLayout) findViewById(R.id.home_search_back);
        lvleft = (ListView) findViewById(R.id.lv_left);
        lvright = (ListView) findViewById(R.id.lv_right);
        // Built once here with the table name for the current mFlag, so later changes to mFlag
        // from the radio group do not change which table this helper was given.
        intiGridView=new InitSqliteForGridView(8,LawTool_City_SearchActivity.this,mContext,Layout_history,mGridView,mEditText,imgDelete,Sqlite[mFlag]);
        // Only flag 5 gets the office/lawyer switch; changing it moves mFlag between 5 and 6,
        // which changes the flag sent on the next search.
        if (mFlag == 5) {
            Layout_LawerOrOffice = (LinearLayout) findViewById(R.id.layout_lawerOroffice);
            mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
            mRdb_office = (RadioButton) findViewById(R.id.rdb_office);
            mRdb_lawer = (RadioButton) findViewById(R.id.rdb_lawer);
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == mRdb_office.getId()) {
                        mFlag = 5;
                    } else if (checkedId == mRdb_lawer.getId()) {
                        mFlag = 6;
                    }

                }

            });

            Layout_LawerOrOffice.setVisibility(View.VISIBLE);
        }
        mTextView.setOnClickListener(this);
        mButtonGone.setOnClickListener(this);
        mButtonReset.setOnClickListener(this);
        Layout_Back.setOnClickListener(this);
        mLinearLayoutSearch.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
// Runs on every start, including the return from the results screen, so the helper's UpdataUI runs
// again after a search has called AddData.
intiGridView.UpdataUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_img:
                // Only non-empty text reaches the helper's AddData, but the search below still
                // starts with empty text.
                if (ExtUtils.isNotEmpty(mEditText.getText().toString())) {
                    intiGridView.AddData();
                }
                // Example: left row value P and right row value C selected give proId P and cityId
                // C; after a reset both are cleared.
                Bundle bundle = new Bundle();
                bundle.putInt("key", 2);
                bundle.putInt("flag", mFlag);
                bundle.putString("proId", mCityId);
                bundle.putString("cityId", mArea);
                bundle.putString("name", mEditText.getText().toString());
                startActivity(new Intent(LawTool_City_SearchActivity.this, LawTool_Information_SearchActivity.class).putExtra("data", bundle));
                break;
            case R.id.home_search_back:
                finish();
                break;
            case R.id.home_search_chance:
                // Opening refetches the top-level list each time and shows the dialog until
                // processData or errorData dismisses it; closing only hides the panel and keeps
                // the selections.
                if (GoneOrReset == 0) {
                    GoneOrReset = 1;
                    startExecuteRequest(0, 1);
                    mDialog.show();
                    mLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    GoneOrReset = 0;
                    mLinearLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.home_search_gone:
                GoneOrReset = 0;
                mLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.home_search_reset:
                // Zeroing both flags makes the adapters draw every row plain and clear their own
                // position and tap state on the next draw; the notify calls trigger that redraw,
                // and the null checks cover lists that were never loaded.
                isReset = 0;
                isResetRiget = 0;
                mCityId = "";
                mArea = "";
                //刷新界面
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
    protected String getRequestUrl() {
        return "http://www.app-server.example:11888/mobile_server_is/city.jsp?parentId=0";
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No extra parameters are sent; the parent id is already part of the request URL.
        return null;
    }

    @Override
    protected void processData(City_Data data) {
        super.processData(data);
        mDialog.dismiss();
        // A null or empty response leaves any existing left adapter and its selection in place.
        if (data != null && data.data != null && data.data.size() > 0) {
            // A new adapter starts with isClick false, so no row is highlighted until one is
            // tapped, whatever isReset holds.
            leftAdapter = new LawTool_City_SearchActivity.lvLeftAdapter(LawTool_City_SearchActivity.this, R.layout.laws_classifyfragment_layout_lv_item, data.data);
            lvleft.setAdapter(leftAdapter);
            leftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        mDialog.dismiss();
    }

    @Override
    protected Class<City_Data> getResponseDataClass() {
        return City_Data.class;
    }

    /**
     * Adapter for the left list; mCurrentItem and isClick record the tapped row and take effect
     * only while isReset is 1.
     */
    private class lvLeftAdapter extends BaseAdapter {
        public Context mContext;
        public int res;
        private int mCurrentItem = 0;
        private boolean isClick = false;

        public lvLeftAdapter(Context mContext, int res, List<City_Data.Data> leftData) {
            this.leftData = leftData;
            this.mContext = mContext;
            this.res = res;
        }

        /**
         * Field initializers run before the constructor body, so this empty default is replaced by
         * the constructor argument, which getCount tolerates being null.
         */
        private List<City_Data.Data> leftData = new ArrayList<City_Data.Data>();

        @Override
        public int getCount() {
            return leftData == null ? 0 : leftData.size();
        }

        @Override
        public Object getItem(int i) {
            return leftData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            InfoViewHold holder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(res, null);
                holder = new InfoViewHold(view);
                view.setTag(holder);
            } else {
                holder = (InfoViewHold) view.getTag();
            }
            holder.txt_name.setText(leftData.get(i).text);
            // Reset mode also clears the adapter's own tap state on every draw, so the old
            // highlight stays gone until a new tap.
            if (isReset == 0) {
                setClick(false);
                setPostion(0);
                holder.txt_name.setTextColor(getResources().getColor(R.color.black));
                holder.lybg.setBackgroundResource(R.color.white);
            } else {
                // Runs each time the selected row is drawn, so mCityId always follows the
                // highlighted province.
                if (mCurrentItem == i && isClick) {
                    mCityId = leftData.get(i).value;
                    holder.txt_name.setTextColor(getResources().getColor(R.color.red));
                    holder.lybg.setBackgroundResource(R.color.tool_search_color);
                } else {
                    holder.txt_name.setTextColor(getResources().getColor(R.color.black));
                    holder.lybg.setBackgroundResource(R.color.white);
                }
            }

            // The listener is set again on every row draw; it uses the clicked position i, which
            // shadows getView's parameter. A tap enters selection mode, clears the city choice,
            // redraws so the tapped row's value lands in mCityId, and loads that row's children
            // for the right list.
            lvleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    isReset = 1;
                    setPostion(i);
                    setClick(true);
                    mArea = "";
                    notifyDataSetChanged();
                    mDialog.show();
                    getRightData(leftData.get(i).value);
                }
            });
            return view;
        }

        public void setPostion(int CurrentItem) {
            this.mCurrentItem = CurrentItem;
        }

        public void setClick(boolean isclick) {
            this.isClick = isclick;
        }

        public class InfoViewHold {
            private LinearLayout lybg;
            private TextView txt_name;

            public InfoViewHold(View view) {
                txt_name = (TextView) view.findViewById(R.id.lv_txt);
                lybg = (LinearLayout) view.findViewById(R.id.lybg);
            }
        }
    }

    /**
     * For each list, 0 draws every row without a selection and 1 highlights the tapped row; taps
     * set the flag to 1 and the reset button sets both to 0.
     */
    private int isReset = 0;
    private int isResetRiget = 0;
    private void
    getRightData(String url) {
        // The argument, a left row value, is appended as the parentId query, so the response holds
        // that row's children.
        RequestManager.requestData(1, 0, "http://www.app-server.example:11888/mobile_server_is/city.jsp?parentId=" + url,
                City_Data.class, null, "Right",
                new Response.Listener<City_Data>() {
                    @Override
                    public void onResponse(City_Data city) {
                        mDialog.dismiss();
                        // Only a non-empty list replaces the right adapter; the new one has no row
                        // tapped, so mArea, already cleared by the left tap, stays empty until a
                        // city is tapped.
                        if (city != null && city.data != null && city.data.size() > 0) {
                            rightAdapter = new lvRightAdapter(mContext, R.layout.laws_classifyfragment_layout_lv_item, city.data);
                            lvright.setAdapter(rightAdapter);
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new ErrorLister());
    }

    /**
     * Logs failed right-column requests and closes the loading dialog.
     */
    private class ErrorLister implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            mDialog.dismiss();
            // A null error is not logged, but the dialog above has already been dismissed.
            if (error != null) {
                ExtUtils.errorLog("---Right---VolleyError-->", "" + error);
            }
        }
    }

    /**
     * Mirrors lvLeftAdapter for the right list, but changes only the text colour, never the row
     * background, and a tap starts no request.
     */
    private class lvRightAdapter extends BaseAdapter {
        public Context mContext;
        public int res;
        private List<City_Data.Data> rightData = new ArrayList<City_Data.Data>();
        private int mCurrentItem = 0;
        private boolean isClick = false;

        public lvRightAdapter(Context mContext, int res, List<City_Data.Data> data) {
            this.rightData = data;
            this.mContext = mContext;
            this.res = res;
        }

        @Override
        public int getCount() {
            return rightData == null ? 0 : rightData.size();
        }

        @Override
        public Object getItem(int i) {
            return rightData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            InfoViewHold holder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(res, null);
                holder = new InfoViewHold(view);
                view.setTag(holder);
            } else {
                holder = (InfoViewHold) view.getTag();
            }
            holder.txt_name.setText(rightData.get(position).text);
            // Reset mode draws every row black and clears this adapter's own tap state.
            if (isResetRiget == 0) {
                setClick(false);
                setPostion(0);
                holder.txt_name.setTextColor(getResources().getColor(R.color.black));
            } else {
                if (mCurrentItem == position && isClick) {
                    // As in the left list, the value is written while drawing, so mArea updates
                    // when the tapped row is redrawn by the notify call in the click handler.
                    mArea = rightData.get(position).value;
                    holder.txt_name.setTextColor(getResources().getColor(R.color.red));
                } else {
                    holder.txt_name.setTextColor(getResources().getColor(R.color.black));
                }
            }
            lvright.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A tap only records the position, turns on selection mode for this list and
                    // redraws.
                    setPostion(i);
                    setClick(true);
                    isResetRiget = 1;
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        public void setPostion(int CurrentItem) {
            this.mCurrentItem = CurrentItem;
        }

        public void setClick(boolean isclick) {
            this.isClick = isclick;
        }

        public class InfoViewHold {
            private LinearLayout lybg;
            private TextView txt_name;

            public InfoViewHold(View view) {
                txt_name = (TextView) view.findViewById(R.id.lv_txt);
                lybg = (LinearLayout) view.findViewById(R.id.lybg);
            }
        }
    }
}
