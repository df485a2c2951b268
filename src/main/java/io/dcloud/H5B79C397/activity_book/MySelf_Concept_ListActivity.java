/*
 * Lists the user's collected concept entries in a pull-to-refresh list in which each row can be
 * swiped to show a delete button. Loading and paging come from BaseSwipeMenuListViewActivity.
 * onCreate shows a loading dialog and calls startExecuteRequest, and the base class then calls
 * back getRequestUrl, getRefDataUrl, getResponseDataClass, processData, addArrayListData and
 * errorData. processData and addArrayListData dismiss the dialog when they receive non-null data,
 * and errorData always dismisses it. Tapping delete sends a collection request with the row's id,
 * and the row is removed from mList when the reply reports success.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenu;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuItem;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuListView;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseSwipeMenuListViewActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.MySelf_Concept_ListAdapter;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.pojo_book.CollectConceptData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.Map;

public class MySelf_Concept_ListActivity extends BaseSwipeMenuListViewActivity<CollectConceptData, CollectConceptData.data>
        implements View.OnClickListener{

    private LinearLayout mLinearLayoutBack;
    private TextView mTextViewTitle;
    private MySelf_Concept_ListAdapter mAdapter;
    /**
     * Read from the intent extra "classfyId", which defaults to 0 when absent, and passed to the
     * row adapter.
     */
    private int classfyId;
    private Dialog dialog;

    /**
     * Set at construction to this activity. It is used only to build the loading dialog.
     */
    private Context mContext = this;

    /**
     * Taken from the "title" intent extra. If the extra is missing, Java string concatenation
     * shows the text "null" before the suffix.
     */
    private String strTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_collection_list);

        //加载数据用此对话框
         dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        // Starts the first load. The dialog shown above is dismissed later in processData,
        // addArrayListData or errorData.
        startExecuteRequest(0, 3);

        strTitle = getIntent().getStringExtra("title");
        classfyId = getIntent().getIntExtra("classfyId", 0);

        initView();
    }

    private void initView() {
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mTextViewTitle = (TextView) findViewById(R.id.txt_title);
        mTextViewTitle.setText(strTitle  + "收藏");

        // mList, mArrayList, mPullToRefreshListView and mPullLoadArrayAdaper are base-class
        // fields. They are assigned here so that the base class's loading and paging work on this
        // list and adapter.
        mList = new ArrayList<>();
        mArrayList = new ArrayList<>();
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);
        mAdapter = new MySelf_Concept_ListAdapter(MySelf_Concept_ListActivity.this,
                R.layout.activity_myself_collection_lv_item, mList, classfyId);
        // mAdapter and the base-class field refer to the same object, so the delete handler can
        // refresh the list through mAdapter.
        mPullLoadArrayAdaper = mAdapter;
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
        mAdapter.notifyDataSetChanged();

        // The creator adds exactly one item to every row's menu, so the click listener only ever
        // sees index 0, which is delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
        // 建立按钮 -->设置颜色 --->设置宽度
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // 设置颜色  #fea651
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0xA6, 0x51)));
                // Converts 73dp to pixels so the button has the same physical width at any screen
                // density.
                deleteItem.setWidth(ExtUtils.dp2px(MySelf_Concept_ListActivity.this, 73));
                 // 设置标题
                deleteItem.setTitle("删除");
                //设置字体大小
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // 给菜单设置相应的 按钮
                menu.addMenuItem(deleteItem);
            }
        };

//          具体的监听在这里 然后在加上菜单器就好啦；
        mPullToRefreshListView.mSwipeMenuListView.setMenuCreator(creator);
        mPullToRefreshListView.mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index){

                    case 0:
                        // The row object is captured now because positions in mList can shift
                        // before the asynchronous reply arrives.
                        final CollectConceptData.data item = mList.get(position);
                        // Sends the row's id as relationId, with type 3333, to the collection
                        // endpoint.
                        String url = "http://192.168.0.112:8082/mobile_law/base/collection.do?relationId="
                                + mList.get(position).id + "&type=3333";
                        // The reply is parsed as BaseData, and only its msg field is read.
                        RequestManager.requestData(3, 0, url,
                                BaseData.class, null, "addNote",
                                new Response.Listener<BaseData>() {
                                    @Override
                                    public void onResponse(BaseData baseData) {
                                        // The row is removed only when msg reads as success. It
                                        // is removed by the item captured at tap time. A network
                                        // error leaves the row in place.
                                        if ("成功".equals(baseData.msg)){
                                            System.out.println("1111");
                                            mList.remove(item);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        ExtUtils.shortToast(MySelf_Concept_ListActivity.this,
                                                "网络错误，请稍后再试...");
                                        System.out.println(getClass() + " addNote  error    --> " + volleyError);
                                    }
                                });

                        // This toast appears as soon as the request is sent, before any reply, so
                        // it shows whether or not the delete succeeds.
                        ExtUtils.shortToast(MySelf_Concept_ListActivity.this,"删除");
                        break;
                }

                return false;
            }
        });


        mPullToRefreshListView.mSwipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        mPullToRefreshListView.mSwipeMenuListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });
        mLinearLayoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
        }
    }

    //这是请求数据的Url
    @Override
    protected String getRequestUrl() {
        System.out.println("f--->http://192.168.0.112:8082/mobile_law/base/getConceptDivisionName.do");
        return "http://192.168.0.112:8082/mobile_law/base/getConceptDivisionName.do";
    }

@Override
protected Class<CollectConceptData> getResponseDataClass() {
        return CollectConceptData.class;
        }

    /**
     * The dialog is dismissed only for a non-null result. A null result leaves it on screen.
     */
    @Override
    protected void processData(CollectConceptData baseData) {
        super.processData(baseData);
        if (baseData != null){
            dialog.dismiss();
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // The base class handles the error first, and then the dialog is dismissed for every
        // failure.
        dialog.dismiss();
    }

    @Override
    protected void addArrayListData(CollectConceptData baseData) {
        //对拿到的数据进行基础判断，数据拿到为空就不对他进行处理；
        if (baseData != null){
            dialog.dismiss();
            // Only a non-empty page is passed to setArrayListData. A null or empty data list
            // leaves the current rows as they are.
            if (baseData.data != null && baseData.data.size()>0){
                setArrayListData(baseData.data);
                setDataItemCount(10);
            }
        }

    }

    /*    页面索引从0开始，
    传递 分页参数，  第（page-1） 页 */
    @Override
    protected String getRefDataUrl(int page, int pageSize) {
        // Pager pages 0 and 1 both request server page 0. For example, pager page 3 sends page=2.
        if(page == 0){
            return "http://192.168.0.112:8082/mobile_law/base/getConceptDivisionName.do?page=0";
        }else{
            return "http://192.168.0.112:8082/mobile_law/base/getConceptDivisionName.do?page=" + (page - 1);
        }    }

    @Override
    protected Map<String, String> getParamMap() {
        // Returns null, so the base class receives no parameter map. The page number travels in
        // the URL instead.
        return null;
    }
}
