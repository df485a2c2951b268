/*
 * Shows the user's collected entries for one category in a pull-to-refresh list whose rows swipe
 * open to a delete button. The base class sends the first request with the URL from getRequestUrl
 * and hands the result to processData. processData fills myList with law items first and law
 * pieces after, stores the item count in size, and builds the adapter. Pull-to-refresh fetches the
 * next page and inserts new items at index size, so items always stay ahead of pieces. A delete
 * picks its request type by which side of size the row lies on. myList and size are shared by all
 * three paths, so each path must keep size equal to the number of item rows.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenu;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuItem;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuListView;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseSwipeMenuListViewforBookActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.MySelf_Collect_ListAdapter;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.pojo_book.CollectMarge;
import io.dcloud.H5B79C397.pojo_book.Collection_ListData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏列表
 */
public class MySelf_Item_ListActivity  extends BaseSwipeMenuListViewforBookActivity<Collection_ListData,Collection_ListData.data> implements View.OnClickListener {

    private LinearLayout mLinearLayoutBack;//返回
    private TextView mTextViewTitle;//标题
    private Dialog dialog;
    /**
     * Merged rows: law items fill indices 0 to size-1 and law pieces follow them.
     */
    private List<CollectMarge> myList = new ArrayList<>();
    private Context mContext=this;
    private MySelf_Collect_ListAdapter mAdapter;
    /**
     * Zero-based page index, read by getRequestUrl and increased by each pull-to-refresh before
     * its request.
     */
    private int page=0;
    private Handler myHandler = new Handler();
    /**
     * Holds the most recent delete request URL, built from the swiped row.
     */
    private String Url;
    /**
     * Number of law-item rows at the head of myList; it is the boundary that delete and refresh
     * rely on.
     */
    private int size;
    private String strTitle;//传来的分类的title
    /**
     * Category id from the intent, 0 when absent; it is only passed to the adapter.
     */
    private int classfyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_collection_list);
        // The loading dialog stays up until processData or errorData dismisses it.
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        // Starts the first page load through the base class; processData uses
        // mPullToRefreshListView, which initView sets right after this call in onCreate.
        startExecuteRequest(Request.Method.GET,3);
        // The title extra is read after the request has started; only initView uses it.
        strTitle=getIntent().getStringExtra("title");
        classfyId =getIntent().getIntExtra("classfyId",0);
        System.out.println("classfyId-->"+ classfyId);

        initView();
    }


    private void initView() {
        mLinearLayoutBack = (LinearLayout)findViewById( R.id.layout_back);//返回键
        mTextViewTitle=(TextView)findViewById(R.id.txt_title);//标题头
        // The header shows the category title followed by "收藏"; a missing extra leaves strTitle
        // null, which string concatenation renders as "null".
        mTextViewTitle.setText(  strTitle+"收藏");
        // Base-class lists are created here; mList is later handed to the adapter next to myList.
        mList=new ArrayList<>();
        mArrayList=new ArrayList<>();
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Every row's menu gets exactly one item, so the click listener only ever receives
            // index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xfe, 0xa6,
                        0x51)));
                // set item width
                openItem.setWidth(ExtUtils.dp2px(MySelf_Item_ListActivity.this, 73));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        // set creator
        mPullToRefreshListView.mSwipeMenuListView.setMenuCreator(creator);
        // step 2. listener item click event
        mPullToRefreshListView.mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the single delete item added by the creator above.
                switch (index) {
                    case 0:
                        // Rows before size are law items and get type 5555; later rows are pieces
                        // and get 2222. For example, with size 3, position 4 is the second piece
                        // and uses 2222.
                        if (position<size){
                            Url = "http://192.168.0.112:8082/mobile_law/base/collection.do?relationId="+myList.get(position).getId()+"&type=5555";
                        }else {
                            Url = "http://192.168.0.112:8082/mobile_law/base/collection.do?relationId="+myList.get(position).getId()+"&type=2222";
                        }
                        System.out.println("Url--->"+Url);
                        // The arguments 3 and 0 and the tag "addNote" go unchanged to
                        // RequestManager; the reply is parsed as BaseData.
                        RequestManager.requestData(3, 0, Url, BaseData.class,null, "addNote",new Response.Listener<BaseData>() {
                            @Override
                            public void onResponse(BaseData datas) {
                                // The row is removed only when msg is exactly "成功"; on any other
                                // message the list is left as it was but still redrawn.
                                if ("成功".equals(datas.msg)){
                                    myList.remove(position);
                                    // Removing an item row must move the boundary down. With size
                                    // 3, deleting position 1 gives size 2, while deleting position
                                    // 4 leaves size at 3.
                                    if (position<size){
                                        size = size-1;
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error the row stays in place and only a toast is
                                // shown.
                                ExtUtils.shortToast(MySelf_Item_ListActivity.this, "网络错误，请稍后再试...");
                                System.out.println(this.getClass() + " addNote  error    --> " + error);
                            }
                        });
                        break;
                }
                return false;
            }
        });

        // set SwipeListener
        mPullToRefreshListView.mSwipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // set MenuStateChangeListener
        mPullToRefreshListView.mSwipeMenuListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });
        mLinearLayoutBack.setOnClickListener(this);

        // Each pull asks for the following page and merges it into the rows already shown.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // page is raised before the request and is not lowered on failure, so the next
                // pull asks for the page after.
                page++;
                System.out.println("page--->"+page);
                RequestManager.requestData( 3,0,"http://192.168.0.112:8082/mobile_law/base/getCollectionKL.do?page="+page,Collection_ListData.class,null,"addNote",new Response.Listener<Collection_ListData>() {
                    @Override
                    public void onResponse( final Collection_ListData response) {
                        if (response.data.lawItemList!=null){
                            for (int i = 0; i <response.data.lawItemList.size(); i++) {
                                // Inserting at size+i keeps new items after the existing items and
                                // ahead of all pieces. For example, with size 3, two pieces and
                                // two new items, the items land at 3 and 4 and the pieces shift to
                                // 5 and 6.
                                myList.add(size + i, new CollectMarge(response.data.lawItemList.get(i).id,response.data.lawItemList.get(i).collection,response.data.lawItemList.get(i).klId,response.data.lawItemList.get(i).chapter,response.data.lawItemList.get(i).strip,0,response.data.lawItemList.get(i).content,response.data.lawItemList.get(i).addtimeToString,response.data.lawItemList.get(i).kType,response.data.lawItemList.get(i).relevant,response.data.lawItemList.get(i).lawParsing,response.data.lawItemList.get(i).relatedExamQuestion,"","",""));
                            }
                        }
                        if (response.data.lawPieceList!=null){
                            for (int i = 0; i <response.data.lawPieceList.size(); i++) {
                                // Pieces go at the end of the list, after every existing row.
                                myList.add(new CollectMarge(response.data.lawPieceList.get(i).id,response.data.lawPieceList.get(i).collection,0,0,0,response.data.lawPieceList.get(i).sort,response.data.lawPieceList.get(i).title,response.data.lawPieceList.get(i).addtimeToString,response.data.lawPieceList.get(i).kType,"","","",response.data.lawPieceList.get(i).department,response.data.lawPieceList.get(i).documentNumber,response.data.lawPieceList.get(i).releaseTimeToString));
                            }
                        }
                        // size grows only after both loops, because the item loop uses the old
                        // size as its base index.
                        if (response.data.lawItemList!=null){
                            size += response.data.lawItemList.size();//得到法规汇编的内容以及收藏
                        }
                        mAdapter.notifyDataSetChanged();
                        // Ends the refresh animation 2 seconds after the new rows are applied.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 2000);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.shortToast(MySelf_Item_ListActivity.this, "网络错误，请稍后再试...");
                        System.out.println(this.getClass() + " addNote  error    --> " + error);
                    }
                });
                // Also ends the refresh after 1 second whatever the response, so the indicator
                // stops on errors too.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back layout reacts, by closing this screen.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected String getRequestUrl() {
        // Built from the current page, so the base class's first load asks for page 0.
        return  "http://192.168.0.112:8082/mobile_law/base/getCollectionKL.do?page="+page;
    }

    @Override
    protected Class<Collection_ListData> getResponseDataClass() {
        return  Collection_ListData.class;
    }

    /**
     * Left empty because processData builds the rows itself.
     */
    @Override
    protected void addArrayListData(Collection_ListData response) {

    }

    @Override
    protected Map<String, String> getParamMap() {
        // No parameters; the page travels in the URL query.
        return null;
    }

    @Override
    protected void processData(Collection_ListData response) {
        // The base class's handling runs before the rows are built here.
        super.processData(response);
            if (response != null)
            {
                // The dialog is dismissed only for a non-null response; errorData handles the
                // failure path.
                dialog.dismiss();
                // Items are added before pieces so that indices below size are items.
                for (int i=0;i<response.data.lawItemList.size();i++){
                    myList.add(new CollectMarge(response.data.lawItemList.get(i).id,response.data.lawItemList.get(i).collection,response.data.lawItemList.get(i).klId,response.data.lawItemList.get(i).chapter,response.data.lawItemList.get(i).strip,0,response.data.lawItemList.get(i).content,response.data.lawItemList.get(i).addtimeToString,response.data.lawItemList.get(i).kType,response.data.lawItemList.get(i).relevant,response.data.lawItemList.get(i).lawParsing,response.data.lawItemList.get(i).relatedExamQuestion,"","",""));
                }
                for (int i=0;i<response.data.lawPieceList.size();i++){
                    myList.add(new CollectMarge(response.data.lawPieceList.get(i).id,response.data.lawPieceList.get(i).collection,0,0,0,response.data.lawPieceList.get(i).sort,response.data.lawPieceList.get(i).title,response.data.lawPieceList.get(i).addtimeToString,response.data.lawPieceList.get(i).kType,"","","",response.data.lawPieceList.get(i).department,response.data.lawPieceList.get(i).documentNumber,response.data.lawPieceList.get(i).releaseTimeToString));
                }
                // size is assigned rather than added to, since this is the first page.
                size = response.data.lawItemList.size();//得到法规汇编的内容以及收藏
                System.out.println("examList---"+myList.size());
                // A new adapter is created from mList, classfyId and myList and replaces any
                // earlier one on the list.
                mAdapter = new MySelf_Collect_ListAdapter(MySelf_Item_ListActivity.this,R.layout.activity_myself_collection_lv_item,mList,classfyId,myList);
                mPullToRefreshListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // Closes the loading dialog after the base class has handled the error.
        dialog.dismiss();
    }
}
