/*
 * Lists collected exams and collected kinds in one swipe-menu list, with each row deletable
 * through a swipe item. The first load comes from the base class via getRequestUrl and page.
 * processData rebuilds myList with the exam entries first and records their count in size. That
 * boundary decides which id parameter a delete sends. Pulling to refresh fetches the next page and
 * merges it in place while keeping exams before kinds. A successful delete resets page to 0 and
 * reloads the first page through the base request.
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

public class MySelf_Collection_ListActivity extends BaseSwipeMenuListViewforBookActivity<Collection_ListData, Collection_ListData.data> implements View.OnClickListener{
	private LinearLayout mLinearLayoutBack;
	private String strTitle;
	private TextView mTextViewTitle;
	private MySelf_Collect_ListAdapter mAdapter;
	/**
	 * Exam entries sit at indices 0 to size-1 and kind entries follow them, so size marks the
	 * boundary between the two groups.
	 */
	private List<CollectMarge> myList=new ArrayList<>();
	private int classfyId;
	private Dialog dialog;
	private  String Url ;
	private  Context mContext= this;
	/**
	 * Number of exam entries at the front of myList; deletes compare the row position with it, and
	 * pulls and deletes keep it in step with insertions and removals.
	 */
	private int size;
	private  int page=0;
	private Handler myHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_collection_list);
		dialog=QuatevikAlert.createLoadingDialogforBook(mContext, "");
		dialog.show();
		// getRequestUrl builds the URL from page, which is 0 here, so the first load fetches page
		// 0.
		startExecuteRequest(0, 3);
		strTitle=getIntent().getStringExtra("title");
		classfyId=getIntent().getIntExtra("classfyId", 0);
		//注意初始化顺序
		initView();
	}
	private void initView() {
		mLinearLayoutBack=(LinearLayout) findViewById(R.id.layout_back);
		mTextViewTitle=(TextView) findViewById(R.id.txt_title);
		mTextViewTitle.setText(""+strTitle+"收藏");
		mList = new ArrayList<>();
		mArrayList = new ArrayList<>();
		mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);
		// The menu gets a single delete item, so that item is menu index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE,
						0xA6, 0x51)));
				// set item width
				deleteItem.setWidth(ExtUtils.dp2px(MySelf_Collection_ListActivity.this, 73));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		mPullToRefreshListView.mSwipeMenuListView.setMenuCreator(creator);

		mPullToRefreshListView.mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, final int index) {
				switch (index) {
				case 0:
					//删除
					if (position < size){
						Url="http://192.168.0.112:8082/mobile_law/base/deleteCollectionQuestion.do?"+"epId="+myList.get(position).getId();

					}else{
						Url="http://192.168.0.112:8082/mobile_law/base/deleteCollectionQuestion.do?"+"jltId="+myList.get(position).getId();
					}
					System.out.println("shuliang----"+Url);
					RequestManager.requestData(3, 0, Url, BaseData.class, null, "addNote",
							new Response.Listener<BaseData>() {
								@Override
								public void onResponse(BaseData data) {
									// The list reloads, and the local row is removed, only when msg
									// equals the success text.
									if("成功".equals(data.msg)){
										// page is reset before the request because getRequestUrl
										// reads it, so the reload fetches page 0 and processData
										// rebuilds myList from that page.
										page = 0;
										startExecuteRequest(0, 3);
										System.out.println("1111");
										// The row is also removed locally right away; size drops
										// only when the removed row was an exam entry, which keeps
										// the boundary aligned with myList.
										myList.remove(position);
										mAdapter.notifyDataSetChanged();
										if (position < size) {
											size--;
										}
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									ExtUtils.shortToast(MySelf_Collection_ListActivity.this, "网络错误，请稍后再试...");
									System.out.println(getClass() + " addNote  error    --> " + error);
								}
							});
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
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Each pull moves to the next page and adds its rows to myList. Exam entries are
				// inserted at the boundary, which moves up with them; kind entries go at the end.
				page = page + 1;
				RequestManager.requestData(3, 0, "http://192.168.0.112:8082/mobile_law/base/getCollectionQuestionList.do?page="+page, Collection_ListData.class, null, "addNote",
						new Response.Listener<Collection_ListData>() {
							@Override
							public void onResponse(Collection_ListData data) {
                                if (data.data.kindList!=null)
                                {
									for (int i = 0; i < data.data.kindList.size(); i++) {
										myList.add(new CollectMarge(data.data.kindList.get(i).id,data.data.kindList.get(i).name,data.data.kindList.get(i).volume,data.data.kindList.get(i).eqSum,data.data.kindList.get(i).addtimeToString));
									}

								}
								if (data.data.examList!=null)
								{
									for (int i = 0; i < data.data.examList.size(); i++) {
										// Inserting at size keeps exams ahead of kinds: with [e0,
										// e1, k0] and size 2, a new exam goes to index 2, giving
										// [e0, e1, e2, k0] and size 3.
										myList.add(size++, new CollectMarge(data.data.examList.get(i).id,data.data.examList.get(i).examName,data.data.examList.get(i).volume,data.data.examList.get(i).examNum,data.data.examList.get(i).createTimeToString));
									}

								}
								mAdapter.notifyDataSetChanged();
								// The pull indicator is closed two seconds after the reply, on
								// success here and on error below alike.
								myHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mPullToRefreshListView.onRefreshComplete();
									}
								},2000);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ExtUtils.shortToast(MySelf_Collection_ListActivity.this, "网络错误，请稍后再试...");
								System.out.println(getClass() + " addNote  error    --> " + error);
								myHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mPullToRefreshListView.onRefreshComplete();
									}
								},2000);
							}
						});
			}
		});

	}
	@Override
	public void onClick(View v) {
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
		return "http://192.168.0.112:8082/mobile_law/base/getCollectionQuestionList.do?page="+page;
	}
	@Override
	protected Class<Collection_ListData> getResponseDataClass() {
		return Collection_ListData.class;
	}
	@Override
	protected void addArrayListData(Collection_ListData data) {

	}


	@Override
	protected void processData(Collection_ListData data) {
		super.processData(data);
		if(data!=null){
			dialog.dismiss();
			myList.clear();
			// Exams are added before kinds, the order that the size boundary set below depends on.
			for (int i = 0; i < data.data.examList.size(); i++) {
				myList.add(new CollectMarge(data.data.examList.get(i).id,data.data.examList.get(i).examName,data.data.examList.get(i).volume,data.data.examList.get(i).examNum,data.data.examList.get(i).createTimeToString));
			}
			for (int i = 0; i < data.data.kindList.size(); i++) {
				myList.add(new CollectMarge(data.data.kindList.get(i).id,data.data.kindList.get(i).name,data.data.kindList.get(i).volume,data.data.kindList.get(i).eqSum,data.data.kindList.get(i).addtimeToString));
			}

			System.out.println("examList---"+myList.size());
			// Each response builds a new adapter over myList, refilled from the response. This
			// class fills myList, not mList.
			mAdapter = new MySelf_Collect_ListAdapter(MySelf_Collection_ListActivity.this,
					R.layout.activity_myself_collection_lv_item, mList, classfyId,myList);
			mPullToRefreshListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			// size is taken from this response's exam count; later pulls and deletes adjust it
			// from this value.
			size = data.data.examList.size();
		}
	}

	@Override
	protected void errorData(VolleyError error) {
		super.errorData(error);
		dialog.dismiss();
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

}
