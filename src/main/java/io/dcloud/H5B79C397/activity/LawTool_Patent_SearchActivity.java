/*
 * Shows a paged list of classification entries fetched from a servlet whose query string is built
 * from type, k1Id, name and k2Id. The "data" bundle that launches the activity chooses a mode
 * through flag. Flags 1 and 2 browse a category tree: tapping a row that has text but no
 * classification tag goes one level down. Flags 3 and 4 show one filtered result list with the
 * in-page back control hidden. Going down and coming back share level and the per-level maps
 * mK2IdMap and mMessage, so the back control or back key can restore the parent's k2Id and title
 * and request again. Each request shows the loading dialog, and processData or errorData dismisses
 * it.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.LawTool_PatentAdapter;
import io.dcloud.H5B79C397.pojo.LawTool_PatentData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 工具:国际专利/商标注册 分类列表
 */
public class LawTool_Patent_SearchActivity extends BaseListViewFragmentActivity<LawTool_PatentData, LawTool_PatentData.objs> implements View.OnClickListener {

    /**
     * Mode read from the launching bundle. Flags 1 and 3 get the patent title, type and row
     * layout, and flags 2 and 4 the trademark ones. Only flags 1 and 2 allow going down a level.
     */
    private int mflag;

    //请求参数
    private String k1Id = "", k2Id = "", name = "", type = "";
    /**
     * onCreate replaces this with the intent's "data" extra and reads from it at once, so that
     * extra must be present.
     */
    private Bundle bu = new Bundle();

    private Dialog mDailog;
    private LinearLayout mLinearLayoutBack;
    private TextView mTextViewBack;

    //=========用于返回记录上一个分类的id
    private Map<Integer, String> mK2IdMap = new HashMap<>();            //分类id
    /**
     * Title shown at each level, keyed like mK2IdMap. Level 1 is seeded with mTitle only for flags
     * 1 and 2. For flags 3 and 4 both maps stay empty, level stays 1, and back simply closes the
     * screen.
     */
    private Map<Integer, String> mMessage = new HashMap<>();                 //标题
    /**
     * Starts at 1, rises by one per step down and falls by one per step back. Example: after two
     * steps down, level is 3 and mK2IdMap holds keys 1, 2 and 3, with "" at key 1.
     */
    private int level = 1;      //层次

    //标题
    private TextView mTextViewTitle;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lawtool_patent_search);

        bu = getIntent().getBundleExtra("data");
        mflag = bu.getInt("flag",0);
        mTitle = bu.getString("title","");
        // Flags 1 and 2 seed level 1 with an empty k2Id and the title. Flags 3 and 4 take the search
        // filters, and name is URL-encoded because it is concatenated into the query string. If
        // encoding fails, name stays "".
        switch (mflag){
            case 1:
            case 2:
                k1Id = bu.getString("k1Id");
                mK2IdMap.put(level, "");
                mMessage.put(level, mTitle);
                break;
            case 3:
            case 4:
                k1Id = bu.getString("k1Id","");//分类ID
                k2Id = bu.getString("k2Id","");
                try {
                    name = ExtUtils.toURLEncoder(bu.getString("name",""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }

        // initView sets type, which the request URL reads, and creates the adapter, so it has to
        // run before the first request.
        initView();
        startExecuteRequest(0);
    }

    private void initView() {

        switch (mflag){
            case 1:
            case 3:
                // Action bar title by mode. A flag outside 1 to 4 gets no action bar setup here.
                new ActionBarUtil(LawTool_Patent_SearchActivity.this, R.id.actionbar,
                        R.id.Back, R.id.Title, R.id.Activity, "国际专利", "", 4);
                break;
            case 2:
            case 4:
                new ActionBarUtil(LawTool_Patent_SearchActivity.this, R.id.actionbar,
                        R.id.Back, R.id.Title, R.id.Activity, "商标注册", "", 4);
                break;
        }

        mTextViewTitle = (TextView) findViewById(R.id.txt_title);
        mTextViewTitle.setText(mTitle);

        mTextViewBack = (TextView) findViewById(R.id.txt_back);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);

        switch (mflag){
            case 3:
            case 4:
                // flag = 3 或 4,隐藏返回键
                mLinearLayoutBack.setVisibility(View.GONE);
                break;
        }

        //缓冲对话框
        mDailog = QuatevikAlert.createLoadingDialog(this, "");
        //点击外部不消失
        mDailog.setCanceledOnTouchOutside(false);
        // 点击返回键后消失
        mDailog.setCancelable(true);
        // Shown before the first request starts. It is dismissed in processData on success or
        // errorData on failure.
        mDailog.show();

        // mList is the list handed to the adapter created below.
        mList = new ArrayList<>();
        mArrayList = new ArrayList<>();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);

        // Picks the type code and row layout per mode, with flags 2 and 4 set up identically. For
        // any other flag no adapter is created and type stays "".
        switch (mflag){
            case 2:
                type = "zlsb";
                mPullLoadArrayAdaper = new LawTool_PatentAdapter(LawTool_Patent_SearchActivity.this, R.layout.layout_lawtool_trademark_lv_item, mList, mflag);
                break;
            case 4:
                type = "zlsb";
                mPullLoadArrayAdaper = new LawTool_PatentAdapter(LawTool_Patent_SearchActivity.this, R.layout.layout_lawtool_trademark_lv_item, mList, mflag);
                break;
            case 1:
            case 3:
                type = "gjzl";
                mPullLoadArrayAdaper = new LawTool_PatentAdapter(LawTool_Patent_SearchActivity.this, R.layout.layout_lawtool_patent_lv_item, mList, mflag);
                break;
        }

        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);

        mTextViewBack.setOnClickListener(this);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (mflag){
                    case 1:
                    case 2:
                        // The row's tags carry the data. The txt_text tag holds the entry text
                        // with an "&" separator, and the txt_classfy tag marks whether the row has
                        // a code. An empty text tag makes the tap do nothing.
                        View textView01 = view.findViewById(R.id.txt_text);
                        String text = textView01.getTag().toString();
                        View textView02 = view.findViewById(R.id.txt_classfy);
                        String classfy = textView02.getTag().toString();
                        if (ExtUtils.isNotEmpty(text)) {
                            // An empty classification tag means the row is a branch, so the code
                            // steps into it. A non-empty tag means a leaf, and only the "no next
                            // level" toast is shown.
                            if (ExtUtils.isEmpty(classfy)) {
                                k2Id = ExtUtils.cutStringtoBefore(text, "&");
                                // Replacing "&" with two spaces builds the header title, for
                                // example "A&B" becomes "A  B".
                                String replace = text.replace("&", "  ");
                                mTextViewTitle.setText(replace);
                                // level is raised before the put so the new k2Id and title are
                                // stored under the new level. onClick later reads level - 1 to
                                // return to this parent.
                                level = level + 1;
                                mK2IdMap.put(level, k2Id);
                                mMessage.put(level, replace);

                                // The request is built from the updated k2Id, with type, k1Id and
                                // name unchanged.
                                startExecuteRequest(0);
                                mDailog.show();
                                mPullLoadArrayAdaper.notifyDataSetChanged();
                            } else {
                                ExtUtils.shortToast(LawTool_Patent_SearchActivity.this, "没有下一级了...");
                            }
                        }
                        break;
                    // Flags 3 and 4 show a flat result list, so any tap only shows the toast.
                    default:
                        ExtUtils.shortToast(LawTool_Patent_SearchActivity.this, "没有下一级了...");
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                // Going back restores the parent's title and k2Id from the maps before lowering
                // level. Example: at level 3 it loads the entries stored under key 2 and sets
                // level to 2. Entries above the new level stay in the maps and are overwritten by
                // put on the next step down. At level 1 the screen closes.
                if (level > 1) {
                    mTextViewTitle.setText(mMessage.get(level - 1));
                    k2Id = mK2IdMap.get(level - 1);
                    level = level - 1;
                    startExecuteRequest(0);
                    mDailog.show();
                    mPullLoadArrayAdaper.notifyDataSetChanged();
                } else {
                    finish();
                }
                break;
        }
    }


    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        if (mDailog.isShowing() || mDailog != null) {
            mDailog.dismiss();
        }
        ExtUtils.shortToast(LawTool_Patent_SearchActivity.this, "网络状态不佳，请稍后再试...");
        ExtUtils.errorLog("---------LawTool_Patent_SearchActivity------volleyError--------->", volleyError + "");
    }

    @Override
    protected String getRequestUrl() {
        // pageNumber is fixed at 0 here. name was URL-encoded in onCreate, while type, k1Id and
        // k2Id are concatenated as they are. For flags 1 and 2 name stays "".
        return "http://www.lawtool.example:11888/mobile_server/FlgjServlet?type="+type+"&k1Id="+k1Id+"&name="+name
                +"&k2Id="+k2Id+"&pageNumber=0";
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No parameter map is supplied, so all request inputs travel in the URL query.
        return null;
    }

    @Override
    protected Class<LawTool_PatentData> getResponseDataClass() {
        return LawTool_PatentData.class;
    }

    @Override
    protected void processData(LawTool_PatentData lawTool_patentData) {
        super.processData(lawTool_patentData);
        mDailog.dismiss();
    }

    @Override
    protected void addArrayListData(LawTool_PatentData responseData) {
        if (responseData != null) {
            // A null or empty response leaves the current list data untouched.
            if (responseData.objs != null && responseData.objs.size() > 0) {
                //调用此方法把返回的数据设置为最新的mArrayList数据
                setArrayListData(responseData.objs);
                setDataItemCount(20);
            }
        }
    }

    @Override
    protected String getRefDataUrl(int page, int pageSize) {
        // page 0 and 1 both request pageNumber=0; after that pageNumber is page-1,
        // e.g. 3 gives pageNumber=2.
        if (page == 0) {
            return "http://www.lawtool.example:11888/mobile_server/FlgjServlet?type="+type+"&k1Id="+k1Id+"&name="+name
                    +"&k2Id="+k2Id+"&pageNumber=0";
        } else {
            return "http://www.lawtool.example:11888/mobile_server/FlgjServlet?type="+type+"&k1Id="+k1Id+"&name="+name
                    +"&k2Id="+k2Id+"&pageNumber="+(page-1);
        }
    }


    /**
     * The hardware back key mirrors the in-page back control. Above level 1 it steps up one level
     * through onClick and consumes the key. At level 1 it clears mK2IdMap, finishes and passes the
     * key on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (level > 1) {
            // mTextViewBack has the id txt_back, so onClick takes its back branch.
            onClick(mTextViewBack);
            return true;
        }
        mK2IdMap.clear();
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
