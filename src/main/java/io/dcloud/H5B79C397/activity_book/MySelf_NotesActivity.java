/*
 * Lists the user's notes as exam-paper rows followed by topic rows, in a pull-to-refresh list
 * whose rows swipe open to a delete button. The base class loads page 0 through getRequestUrl, and
 * processData clears and rebuilds myList, with papers first, records the paper count in size and
 * makes a new adapter. Deleting a row sends a request keyed by epType for papers or jltId for
 * topics. After any reply it resets page, reloads from the base class and removes the row locally.
 * Pull-to-refresh fetches the next page, inserts papers at size and appends topics, then updates
 * the adapter's own paper count.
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
import io.dcloud.H5B79C397.adapter.MySelf_NotesAdapter;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.pojo_book.Collection_ListData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的学习列表
 */
public class MySelf_NotesActivity extends BaseSwipeMenuListViewforBookActivity<Collection_ListData,Collection_ListData.data> implements View.OnClickListener {
    private LinearLayout mLinearLayoutBack;//返回

    private Dialog dialog;
    private MySelf_NotesAdapter mAdapter;//适配器
    private Context mContext=this;
    /**
     * Rows shown: papers fill indices 0 to size-1 and topics follow them.
     */
    private List<QuestionBean> myList = new ArrayList<>();
    /**
     * Zero-based page index; it is raised by refresh and set back to 0 after a delete reply.
     */
    private int page=0;
    private Handler myHandler = new Handler();
    /**
     * Most recent delete request URL, built from the swiped row.
     */
    private String Url;
    /**
     * Count of paper rows at the head of myList; it decides which delete key a row uses.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_notes);
        // Dismissed by processData or errorData once the first load ends.
        dialog = QuatevikAlert.createLoadingDialog(mContext, "");
        dialog.show();
        // The first load runs through the base class and lands in processData or errorData.
        startExecuteRequest(Request.Method.GET,3);
        initView();
    }

    @Override
    protected void processData(Collection_ListData response) {
        super.processData(response);
        // Clearing is needed because processData runs again after every delete; without it the
        // reloaded rows would be added after the old ones.
        myList.clear();
        for (int i = 0; i < response.data.realexamList.size(); i++) {
            myList.add(new QuestionBean(0,response.data.realexamList.get(i).epType, response.data.realexamList.get(i).volume, response.data.realexamList.get(i).eqSum));//假的id
        }
        for (int i = 0; i < response.data.kindList.size(); i++) {
            myList.add(new QuestionBean(response.data.kindList.get(i).id, response.data.kindList.get(i).name, response.data.kindList.get(i).volume, response.data.kindList.get(i).eqSum));
        }
        System.out.println("daxiao--->" + myList.size());
        // The boundary is taken from this response, so each reload resets it.
        size = response.data.realexamList.size();//得到真题或者知识点之前的内容
        // The adapter gets both section counts so it can tell papers from topics; a new adapter
        // replaces the old one on each load.
        mAdapter = new MySelf_NotesAdapter(MySelf_NotesActivity.this, R.layout.layout_myself_collection_lv_item, myList,response.data.realexamList.size(),response.data.kindList.size());
        mPullToRefreshListView.setAdapter(mAdapter);
        // The dialog is dismissed on every successful load, including the reloads after deletes.
        dialog.dismiss();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
    }

    private void initView() {
        mLinearLayoutBack = (LinearLayout)findViewById( R.id.layout_back);//返回键
        mList=new ArrayList<>();
        mArrayList=new ArrayList<>();
        mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xfe, 0xa6,
                        0x51)));
                // set item width
                openItem.setWidth(ExtUtils.dp2px(MySelf_NotesActivity.this, 73));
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
                // Index 0 is the only menu item the creator adds.
                switch (index) {
                    case 0:
                        // Rows before size are papers and are deleted by epType; later rows are
                        // topics deleted by jltId. For example, with size 2, position 1 uses
                        // epType and position 2 uses jltId.
                        if (position<size){
                            Url = "http://192.168.0.112:8082/mobile_law/base/deleteByEqIds.do?epType="+myList.get(position).getEpType()+"&userid=1";
                        }else {
                            Url = "http://192.168.0.112:8082/mobile_law/base/deleteByEqIds.do?jltId="+myList.get(position).getJltId()+"&userid=1";
                        }
                        System.out.println("Url--->"+Url);
                        // The reply is parsed as BaseData; the other arguments are passed
                        // unchanged to RequestManager.
                        RequestManager.requestData(3, 0, Url, BaseData.class,null, "addNote",new Response.Listener<BaseData>() {
                            @Override
                            public void onResponse(BaseData datas) {
                                // A "成功" message only produces a log line; the steps below run for
                                // every reply.
                                if ("成功".equals(datas.msg)){
                                    System.out.println("1111");
                                }
                                // Going back to page 0 and restarting the base request lets
                                // processData rebuild myList and size from the server.
                                page = 0;
                                startExecuteRequest(Request.Method.GET,3);
                                // The local removal runs at once, before the reload returns; size
                                // drops by one whichever section the row was in, and the reload
                                // then resets it.
                                myList.remove(position);
                                size = size-1;
                                mAdapter.notifyDataSetChanged();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ExtUtils.shortToast(MySelf_NotesActivity.this, "网络错误，请稍后再试...");
                                System.out.println(this.getClass() + " addNote  error    --> " + error);
                            }
                        });
                        // Redraws as soon as the request is queued, before any reply.
                        mAdapter.notifyDataSetChanged();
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

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // page rises before the request and stays raised even if the request fails.
                page++;
                System.out.println("page--->"+page);
                RequestManager.requestData( 3,0,"http://192.168.0.112:8082/mobile_law/base/getMyNote.do?page="+page,Collection_ListData.class,null,"addNote",new Response.Listener<Collection_ListData>() {
                    @Override
                    public void onResponse( final Collection_ListData response) {
                        // A further page's paper rows go after the papers shown, before the topics.
                        if (response.data.realexamList!=null){
                            for (int i = 0; i <response.data.realexamList.size(); i++) {
                                // size++ inserts at the current boundary and then moves it. For
                                // example, with size 2 and two new papers, they land at 2 and 3
                                // and size ends at 4.
                                myList.add(size++, new QuestionBean(0,response.data.realexamList.get(i).epType, response.data.realexamList.get(i).volume, response.data.realexamList.get(i).eqSum));//假的id
                            }
                            // The adapter keeps its own paper count, so it is updated to match the
                            // new boundary.
                            mAdapter.realexamList = size;
                            mAdapter.notifyDataSetChanged();
                        }
                        if (response.data.kindList!=null){
                            for (int i = 0; i <response.data.kindList.size(); i++) {
                                // Topics are appended after every row already shown.
                                myList.add(new QuestionBean(response.data.kindList.get(i).id, response.data.kindList.get(i).name, response.data.kindList.get(i).volume, response.data.kindList.get(i).eqSum));
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        else {
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPullToRefreshListView.onRefreshComplete();
                                }
                            }, 2000);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.shortToast(MySelf_NotesActivity.this, "网络错误，请稍后再试...");
                        System.out.println(this.getClass() + " addNote  error    --> " + error);
                    }
                });


                // This 1-second completion is always scheduled, so the refresh ends even after an
                // error.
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
        switch (v.getId()) {
            // The back layout closes the screen.
            case R.id.layout_back://返回
                finish();
                break;
        }
    }

    @Override
    protected String getRequestUrl() {
        System.out.println("wangzhi-->http://192.168.0.112:8082/mobile_law/base/getMyNote.do?page=0");
        // Uses the current page, which is 0 for the first load and for every reload after a
        // delete.
        return  "http://192.168.0.112:8082/mobile_law/base/getMyNote.do?page="+page;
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
        // No parameters; the page is sent in the URL query.
        return null;
    }




}
