/*
 * Shows the signed-in user's favorites as a folder tree for one category, in two views. The online
 * view loads pages from the collection server through the base swipe-menu list activity, and the
 * offline view reads rows kept by LoseLineDAO. The current folder is tracked by parentId,
 * fileLevel, the level-to-id map parentList and enterFlag, while LEFTORRIGHT picks the view and
 * CheckBoxFlag picks browse, delete-select or offline-select mode. Flow starts in onCreate, which
 * reads intent extras and calls initView before startExecuteRequest(0); the base class then builds
 * URLs through getRequestUrl or getRefDataUrl and hands results to processData and
 * addArrayListData. Delete, move, rename, new-folder, offline and collect requests change the
 * server copy and then mirror the change into the local store. The texts of mTxtHandle and
 * mTxtCreatNewFile act as a state machine that onClick reads to decide which action a tap means.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuListView;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenu;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuItem;
import com.handmark.pulltorefresh.library.SwipeMenuListView.SwipeMenuListView;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseSwipeMenuListViewActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Collect_FileCollectAdapter;
import io.dcloud.H5B79C397.adapter.Collect_LoseLineCollectAdapter;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.pojo.Collect_FileCollectData;
import io.dcloud.H5B79C397.pojo.Collect_FileCollectData.objs;
import io.dcloud.H5B79C397.pojo.Collect_FileCollectLoseLineData;
import io.dcloud.H5B79C397.pojo.Collect_HomeData;
import io.dcloud.H5B79C397.pojo.LoseLineData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.DownDetailHtml;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.FileUtil;
import io.dcloud.H5B79C397.util.LoseLineDAO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文 件 夹 收藏
 * 略写：LoseLine：离 线
 *
 */
public class Collect_FileCollectActivity extends BaseSwipeMenuListViewActivity<Collect_FileCollectData, Collect_FileCollectData.objs> implements OnClickListener {
	/**
	 * mTxtExit switches between "exit favorites" and "back one level" as fileLevel changes.
	 * onClick matches on the exact current text of mTxtHandle and mTxtCreatNewFile, so any change
	 * to these label strings must also change the matching branches.
	 */
	private TextView mTxtExit, mTxtHandle, mTxtCreatNewFile;
	private LinearLayout layout_back, layout_search;
	private EditText mEditText;
	private TextView mTextViewNoFile;

	/**
	 * mAdapter serves the online list and loseAdapter the offline list. loseAdapter stays null
	 * until startRequestDatabase first runs, so offline-only paths that read
	 * loseAdapter.myLoseData depend on the offline tab having been opened.
	 */
	private Collect_FileCollectAdapter mAdapter;
	private Collect_LoseLineCollectAdapter loseAdapter;
	private ImageView mImageViewOnLine, mImageViewLoseLine;
	private LinearLayout mLinearLayoutOnLine, mLinearLayoutTop,mLinerLayoutcenter,
			mLinearLayoutLoseLine, mLinearLayoutActionBar; // 退出/操作
	/**
	 * 0 means the online list is shown and 1 means the offline list is shown. The tab clicks set
	 * it, and processData puts it back to 0 whenever an online response arrives.
	 */
	private int LEFTORRIGHT = 0;// 左右滑动标签分辨开关

	private Dialog mDialog;

	/**
	 * Holds the objs list of the latest online response, as assigned in processData.
	 */
	private List<objs> myData = new ArrayList<objs>();

	/**
	 * Raw list of Map rows from dao.getLoseLineAll. Code in this activity reads the "_id" and
	 * "filetype" keys from these rows.
	 */
	private List LoseData = new ArrayList();

	/**
	 * Both fields are built during construction with the activity itself as Context.
	 */
	private LoseLineDAO dao = new LoseLineDAO(this);
	private Context mContext = this;
	/**
	 * Holds the URL-encoded folder name sent by the rename and new-folder requests. After a rename
	 * succeeds it is decoded again before being written locally.
	 */
	private String FileName = "";
	private String detailFileName = "";
	/**
	 * flag and detailId come from the intent. flag == 2 opens the screen to choose a folder for
	 * the document identified by detailId and detailFileName. classfyId is -1 when the extra is
	 * missing, and most uses clamp it to 0.
	 */
	private int flag, detailId, classfyId;
	/**
	 * Action-bar titles, indexed by classfyId only in the flag == 2 path.
	 */
	private String[] title = { "收藏夹-法律法规", "收藏夹-裁判文书", "收藏夹-指导性案例",
			"收藏夹-法律文书", "收藏夹-合同范本", "收藏夹-审判规则精选" };
	/**
	 * Category codes in the same order as title. The chosen code is sent as the kind parameter and
	 * also selects rows in the local store.
	 */
	private String[] classfyCollect = { "flfg", "flpc", "case", "flws", "flht",
			"spgz" };
	private String kind = "";
	/**
	 * Read once when the object is built, so StaticData.sp must already be initialized before this
	 * activity is created.
	 */
	private String user = StaticData.sp.getString("user", "");
	private String userId = "";
	/**
	 * 判断是否是根目录
	 */
	private String parentId = "0";
	/**
	 * 定义文件夹层级标识
	 */
	private int fileLevel = 1;
	/**
	 * 判断是否进入文件夹内部，0：没进入
	 */
	private int enterFlag = 0;

	/**
	 * Maps a level number (Integer) to the parent id string for that level. Going up a level
	 * leaves deeper entries in place, and they are overwritten the next time a folder at that
	 * depth is entered.
	 */
	private Map parentList = new HashMap();
	/**
	 * 将要操作的目标id
	 */
	private int fileId = 0;
	// 0:浏览，1：删除，2：离线
	private int CheckBoxFlag = 0;

	private String myId = "";

	/**
	 * Set by the swipe-menu handler and read later by the dialog callbacks it opens, so a callback
	 * sees whichever row was swiped last.
	 */
	private objs item = null; // 单文件对象
	private String keyword = ""; // 搜索

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class's onCreate must run before setContentView and before any base fields such
		// as mList are used.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_filecollect);
		// A missing "flag" extra gives 0, which is the normal browse screen with the top and
		// center bars shown.
		flag = getIntent().getIntExtra("flag", 0);
		// detailId and detailFileName matter only when flag == 2, where they are sent in the
		// add-doc request.
		detailId = getIntent().getIntExtra("detailId", -1);
		detailFileName = getIntent().getStringExtra("title");
		 classfyId = getIntent().getIntExtra("classfyid",-1);
		 enterFlag = 0;
		 // Seeds level 1 with the root id so that stepping back from level 2 can read
		 // parentList.get(1).
		 parentList.put(1, parentId);
		 userId = StaticData.sp.getString("userId", "");
		// initView also shows the loading dialog, which processData or errorData later dismisses.
		initView();

		// Loads page 0 of the current folder (the root at this point). The base class builds the
		// URL from getRequestUrl using kind, parentId and keyword.
		startExecuteRequest(0);

	}



	private void initView() {
		// The dialog can be dismissed with back but not by touching outside it. It is shown again
		// by every reload below.
		mDialog = QuatevikAlert.createLoadingDialog(this, "");
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		mDialog.show();
		mTxtHandle = (TextView) findViewById(R.id.txt_handle);

		mLinearLayoutActionBar = (LinearLayout) findViewById(R.id.actionbar);
		mLinerLayoutcenter = (LinearLayout) findViewById(R.id.layout_center);
		mLinearLayoutTop = (LinearLayout) findViewById(R.id.layout_top);
		// 0：法律法规判定； 1：裁判文书 2：指导性案例 3：法律文书 4：合同范本 5：审判规则精选
		kind = classfyCollect[classfyId > -1 ? classfyId : 0];

		// Collect mode: shows the action bar, renames the handle button to "confirm collect" and
		// hides the tabs and search bar. title[classfyId] is not clamped here, so callers using
		// flag 2 must pass a classfyid from 0 to 5.
		if (flag == 2) {
			// actionbar设置
			new ActionBarUtil(this,
					R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, title[classfyId],
					"", 1);
			mTxtHandle.setText("确认收藏");
			mTxtHandle.setTextColor(getResources().getColor(R.color.orange));
			mLinearLayoutTop.setVisibility(View.GONE);
			mLinerLayoutcenter.setVisibility(View.GONE);
		} else {
			// 不需要设置actionbar
			mLinearLayoutActionBar.setVisibility(View.GONE);
			// Browse mode hides the action bar and shows the online/offline tabs and the search
			// row.
			mLinearLayoutTop.setVisibility(View.VISIBLE);
			mLinerLayoutcenter.setVisibility(View.VISIBLE);
		}

		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_search = (LinearLayout) findViewById(R.id.layout_search_img);
		mEditText = (EditText) findViewById(R.id.edt_search);

		mTxtExit = (TextView) findViewById(R.id.txt_exit);
		mTextViewNoFile = (TextView) findViewById(R.id.txt_flag_noFile);
		mTxtExit.setText("退出收藏夹");
		mTxtExit.setTextColor(getResources().getColor(R.color.orange));
		mTxtCreatNewFile = (TextView) findViewById(R.id.txt_creatNewFile);

		// mList and mArrayList are fields of the base class. mList is the list the online adapter
		// renders.
		mList = new ArrayList<objs>();
		mArrayList = new ArrayList<objs>();
		mPullToRefreshListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);

		// The adapter receives CheckBoxFlag as it is at this moment, so a mode change needs a new
		// adapter; processData creates one on each response. It also receives mTxtCreatNewFile,
		// whose label the branches in onClick compare with texts that include a selection count.
		mAdapter = new Collect_FileCollectAdapter(this, R.layout.collect_filecollect_lv_item, mList,
				classfyId > -1 ? classfyId : 0, flag, CheckBoxFlag, mTxtCreatNewFile);

		// The base class uses mPullLoadArrayAdaper as the adapter for its paging, so it must point
		// at the current online adapter.
		mPullLoadArrayAdaper = mAdapter;

		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
		mPullLoadArrayAdaper.notifyDataSetChanged();

		mLinearLayoutOnLine = (LinearLayout) findViewById(R.id.layout_online);
		mLinearLayoutLoseLine = (LinearLayout) findViewById(R.id.layout_loseline);
		mImageViewOnLine = (ImageView) findViewById(R.id.img_online);
		mImageViewLoseLine = (ImageView) findViewById(R.id.img_loseline);

		mLinearLayoutOnLine.setOnClickListener(this);
		mLinearLayoutLoseLine.setOnClickListener(this);

		layout_back.setOnClickListener(this);

		mTxtExit.setOnClickListener(this);
		mTxtCreatNewFile.setOnClickListener(this);
		mTxtHandle.setOnClickListener(this);
		layout_search.setOnClickListener(this);

		// The swipe menus must be installed after the list view has been found.
		initCreator();

		mPullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {

				CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.ckb_click);

				// Each row carries tags that drive this handler. The txt_filename tag is parsed as
				// an int flag, and the txt_second tag holds the id used to enter a folder or open
				// a detail screen. Integer.parseInt throws if the flag tag is not numeric.
				int nullFlag = Integer.parseInt(view.findViewById(R.id.txt_filename).getTag().toString());
				String nextId = view.findViewById(R.id.txt_second).getTag().toString();
				// 判断左右滑动分辨点击事件
				if (LEFTORRIGHT == 0) {
					if (nullFlag == 0) { //原始文件夹
						// Browse mode: entering a folder pushes nextId as the new parent, records
						// it in parentList under the increased level and reloads. For example, at
						// level 1 a tap on folder "12" gives fileLevel 2 and parentList {1:"0",
						// 2:"12"}.
						if (CheckBoxFlag == 0) { // 转折点是否进行文件夹管理操作--删除操作/收藏操作/离线操作
							parentId = nextId;
							fileLevel = fileLevel + 1;
							enterFlag += 1;
							parentList.put(fileLevel, nextId);
							// Any level above the root turns the exit button into a red "back one
							// level" button.
							if (fileLevel > 1) {
								mTxtExit.setText("返回上一级");
								mTxtExit.setTextColor(getResources().getColor(R.color.red));
							}

							startExecuteRequest(0);
							mDialog.show();

						} else if (CheckBoxFlag == 1) {
							// In delete-select mode a folder is opened only when its checkbox is
							// not checked.
							if (!mCheckBox.isChecked()) {
								parentId = nextId;
								fileLevel = fileLevel + 1;
								enterFlag += 1;
								parentList.put(fileLevel, nextId);
								if (fileLevel > 1) {
									mTxtExit.setText("返回上一级");
									mTxtExit.setTextColor(getResources().getColor(R.color.red));
								}

								startExecuteRequest(0);
								mDialog.show();
							}

						} else if (CheckBoxFlag == 2) {
							// Offline-select mode follows the same rule: an unchecked folder row
							// is opened.
							if (!mCheckBox.isChecked()) {
								parentId = nextId;
								fileLevel = fileLevel + 1;
								enterFlag += 1;
								parentList.put(fileLevel, nextId);
								if (fileLevel > 1) {
									mTxtExit.setText("返回上一级");
									mTxtExit.setTextColor(getResources().getColor(R.color.red));
								}

								startExecuteRequest(0);
								mDialog.show();

							}

						}
					} else { //收藏文件
						// Browse mode on a document row. In collect mode (flag 2) it only shows a
						// hint toast. Otherwise it opens the detail screen for the category and
						// passes nextId parsed as an int.
						if (CheckBoxFlag == 0) {
							if (flag == 2) {
								ExtUtils.shortToast(Collect_FileCollectActivity.this, "提示：向左滑动列表可以删除收藏！");

							} else {
								// The classfyId order here matches title and classfyCollect. For
								// example, classfyId 2 opens GuideCase_DetailActivity, and -1
								// opens nothing.
								if (classfyId ==0){
									startActivity(new Intent(Collect_FileCollectActivity.this,Laws_DetailActivity.class).putExtra("id", Integer.parseInt(nextId)));
								}else if(classfyId ==1){
									startActivity(new Intent(Collect_FileCollectActivity.this,Judge_DetailActivity.class).putExtra("id", Integer.parseInt(nextId)));
								}else if (classfyId ==2){
									startActivity(new Intent(Collect_FileCollectActivity.this,GuideCase_DetailActivity.class).putExtra("id", Integer.parseInt(nextId)));
								}else if (classfyId ==3){
									startActivity(new Intent(Collect_FileCollectActivity.this,Legal_Instrument_DetailActivity.class).putExtra("id", Integer.parseInt(nextId)));
								}else if (classfyId ==4){
									startActivity(new Intent(Collect_FileCollectActivity.this,Contract_DetailActivity.class).putExtra("id", Integer.parseInt(nextId)));
								}else if (classfyId ==5){
									startActivity(new Intent(Collect_FileCollectActivity.this,Rule_DetailActivity.class).putExtra("id", Integer.parseInt(nextId)));
								}

							}
						} else if (CheckBoxFlag == 1 || CheckBoxFlag == 2) {
							// In either selection mode a tap on a document row flips its checkbox
							// instead of opening it.
							if (mCheckBox.isChecked()) {
								mCheckBox.setChecked(false);
							} else {
								mCheckBox.setChecked(true);
							}
						}
					}

				} else {

					// Offline view. The checkbox tag of the row is passed as the detail title. In
					// this list a flag of 1 marks a folder.
					String mdetailId = view.findViewById(R.id.ckb_click)
							.getTag().toString();
					if (nullFlag == 1) { //离线文件夹
						// Offline folders are entered without checking CheckBoxFlag. The id is
						// taken from nextId with cutStringtoAfter on "@", the rows are loaded
						// first, and then the level is recorded under that same id.
						startRequestDatabase(ExtUtils.cutStringtoAfter(nextId, "@"));
						fileLevel = fileLevel + 1;
						enterFlag += 1;
						parentList.put(fileLevel,
								ExtUtils.cutStringtoAfter(nextId, "@"));
						if (fileLevel > 1) {
							mTxtExit.setText("返回上一级");
							mTxtExit.setTextColor(getResources().getColor(R.color.red));
						}
					} else {
						if (CheckBoxFlag == 0) {
							// In offline browse mode a document opens the offline detail screen.
							// Its id is taken with cutStringtoBefore on "@", and the category is
							// passed as the "flag" extra.
							startActivity(new Intent(Collect_FileCollectActivity.this,Collect_LoseLine_DetailActivity.class).putExtra("id", ExtUtils.cutStringtoBefore(nextId, "@"))
											.putExtra("title", mdetailId)
											.putExtra("flag", classfyId));
						} else {
							// In an offline selection mode the tap flips the row's checkbox.
							if(mCheckBox.isChecked()){
								mCheckBox.setChecked(false);
							}else{
								mCheckBox.setChecked(true);
							}
						}
					}

				}

			}
		});

	}

	/**
	 * 侧滑创建器
	 */
	private void initCreator() {
		// The menu is chosen by the row's view type: 0 gives delete/move/rename, 1 gives
		// delete/move/offline and 2 gives delete only. Any other view type gets no menu items. The
		// button index in onMenuItemClick follows the order in which items are added here.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Create different menus depending on the view type
				switch (menu.getViewType()) {
				case 0:
					createMenu1(menu);
					break;
				case 1:
					createMenu2(menu);
					break;
				case 2:
					createMenu3(menu);
					break;
				}

			}

			private void createMenu1(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(
						getApplicationContext());
				item1.setBackground(R.color.red);
				// Each button is 90dp wide, converted to pixels for the current display density by
				// dp2px.
				item1.setWidth(dp2px(90));
				item1.setTitle("删除");
				item1.setTitleSize(18);
				item1.setTitleColor(Color.WHITE);
				menu.addMenuItem(item1);

				SwipeMenuItem item2 = new SwipeMenuItem(
						getApplicationContext());
				item2.setBackground(R.color.orange);
				item2.setWidth(dp2px(90));
				item2.setTitle("移动");
				item2.setTitleSize(18);
				item2.setTitleColor(Color.WHITE);
				menu.addMenuItem(item2);

				SwipeMenuItem item3 = new SwipeMenuItem(
						getApplicationContext());
				item3.setBackground(R.color.color_collect_mune);
				item3.setWidth(dp2px(90));
				item3.setTitle("重命名");
				item3.setTitleSize(18);
				item3.setTitleColor(Color.WHITE);
				menu.addMenuItem(item3);

			}

			private void createMenu2(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(
						getApplicationContext());
				item1.setBackground(R.color.red);
				item1.setWidth(dp2px(90));
				item1.setTitle("删除");
				item1.setTitleSize(18);
				item1.setTitleColor(Color.WHITE);
				menu.addMenuItem(item1);

				SwipeMenuItem item2 = new SwipeMenuItem(
						getApplicationContext());
				item2.setBackground(R.color.orange);
				item2.setWidth(dp2px(90));
				item2.setTitle("移动");
				item2.setTitleSize(18);
				item2.setTitleColor(Color.WHITE);
				menu.addMenuItem(item2);

				SwipeMenuItem item3 = new SwipeMenuItem(
						getApplicationContext());
				item3.setBackground(R.color.color_collect_mune);
				item3.setWidth(dp2px(90));
				// Index 2 is a rename for type-0 rows and an offline action for type-1 rows.
				// onMenuItemClick chooses between them by item.dzId rather than by view type.
				item3.setTitle("离线");
				item3.setTitleSize(18);
				item3.setTitleColor(Color.WHITE);
				menu.addMenuItem(item3);

			}

			private void createMenu3(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(
						getApplicationContext());
				item1.setBackground(R.color.red);
				item1.setWidth(dp2px(90));
				item1.setTitle("删除");
				item1.setTitleSize(18);
				item1.setTitleColor(Color.WHITE);
				menu.addMenuItem(item1);
			}
		};
		// initCreator runs again from the offline tab and from processData, and each call replaces
		// both the creator and the click listener on the inner list.
		mPullToRefreshListView.mSwipeMenuListView.setMenuCreator(creator);
		// listener item click event
		mPullToRefreshListView.mSwipeMenuListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(final int position, SwipeMenu menu,
												   final int index) {
						// The clicked row object is refreshed only in the online view. In the
						// offline view, item keeps whatever was set by an earlier online swipe.
						if (mList != null && LEFTORRIGHT == 0) {
							item = mList.get(position);// 获取点击的对象
						}

						switch (index) {
						// Delete. In the online view a confirmation dialog opens, and its text
						// uses dzId == 0 to tell a folder (which also deletes its contents) from a
						// single file.
						case 0: // 删除
							if (LEFTORRIGHT == 0) {
						/*删除对话框提示*/
								TextView mTextView = new TextView(
										Collect_FileCollectActivity.this);
								mTextView
										.setText(item.dzId == 0 ? "删除文件夹同时会删除内部文件，是否删除？"
												: "是否删除此文件？");
								mTextView.setMaxLines(2);
								mTextView.setPadding(50, 10, 50, 10);
								mTextView.setTextColor(getResources().getColor(
										R.color.black));
								new AlertDialog.Builder(
										Collect_FileCollectActivity.this)
										.setView(mTextView)
										.setTitle("删除文件")
										.setIcon(
												android.R.drawable.ic_dialog_alert)
										.setNegativeButton("取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {


													}
												})
										.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// A positive dzId identifies a stored document and
														// otherwise the row's own id is used. fileType is 1
														// for folders. For example, dzId 0 and id 7 give
														// id=7&fileType=1, while dzId 42 gives
														// id=42&fileType=0.
														String Url = "http://collect.example:11888/mobile_server/CollectionServlet?type=delfiles&id="
																+ (item.dzId > 0 ? item.dzId
																: item.id)
																+ "&fileType="
																+ (item.dzId == 0 ? 1 : 0)
																+ "&user="
																+ user;
														System.out
																.println("Url--------delete----->"
																		+ Url);
														RequestManager
																.requestData(
																		0,
																		Url,
																		Collect_FileCollectData.class,
																		null,
																		"delete",
																		new Listener<Collect_FileCollectData>() {
																			@Override
																			public void onResponse(
																					Collect_FileCollectData response) {
																				// Success and failure are recognized only by the
																				// exact server message text. Any other message
																				// changes nothing.
																				if (response != null) {
																					if (response.msg != null
																							&& response.msg
																							.equals("删除失败!")) {
																						ExtUtils.shortToast(
																								mContext,
																								response.msg);

																					} else if (response.msg
																							.equals("删除成功!")) {
																						// Removes the row by its original position and
																						// redraws. If the list was reloaded while the
																						// request was in flight, the position can point at a
																						// different row.
																						mList.remove(position);
																						mPullLoadArrayAdaper
																								.notifyDataSetChanged();
																						ExtUtils.shortToast(
																								mContext,
																								response.msg);
																						
																				/*
																				 *  删除收藏的同时，也要删除对应离线文件！
																				 */
																				// 获取类别离线数据
																						if (dao.getLoseLineAll(kind,0) != null) {
																							if (dao.searchResult((item.dzId > 0 ? item.dzId
																									: item.id)+ "")) {
																								dao.deleteForData(item.dzId > 0 ? item.dzId
																										:item.id);
																								
																							}
																						}
																						
																					}

																				}
																			}
																		},
																		new Response.ErrorListener() {
																			@Override
																			public void onErrorResponse(
																					VolleyError error) {
																				ExtUtils.errorLog("----"
																						+ kind
																						+ "---Collect_FileCollectActivity---delete----VolleyError----->",
																						error
																								+ "");
																			}
																		});
													}
												}).show();

							} else {
								// In the offline view, deletion is local only: the row's "_id" is
								// removed from the store, then the row is removed from the
								// adapter's list.
								if (loseAdapter.myLoseData != null) {
									dao.deleteForId(Integer.parseInt(((Map) loseAdapter.myLoseData.get(position)).get("_id").toString()));
									loseAdapter.myLoseData.remove(position);
									loseAdapter.notifyDataSetChanged();
								}
							}

							break;
						// Move. Confirming starts a two-step flow: the item's id is stored in
						// fileId, navigation resets to the root and the handle button becomes
						// "confirm move". The user then opens the destination folder and taps that
						// button, which sends moveFile with the current parentId.
						case 1: // 移动

							TextView mTextView = new TextView(
									Collect_FileCollectActivity.this);
							mTextView.setText("您需要选择目标文件夹，是否继续？");
							mTextView.setMaxLines(2);
							mTextView.setPadding(50, 10, 50, 10);
							mTextView.setTextColor(getResources().getColor(
									R.color.black));
							new AlertDialog.Builder(
									Collect_FileCollectActivity.this)
									.setView(mTextView)
									.setTitle("移动名文件\n")
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Cancelling clears the pending move and restores
													// the batch-operation label.
													fileId = 0;
													mTxtHandle.setText("批量操作");

												}
											})
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													parentId = "0";
													fileId = item.dzId > 0 ? item.dzId
															: item.id;
													mTxtHandle.setText("确认移动");
													fileLevel = 1;
													enterFlag =0;
													parentList.put(1, "0");
													mTxtExit.setText("退出收藏夹");
													mTxtExit.setTextColor(getResources()
															.getColor(R.color.orange));
													startExecuteRequest(0);
												}
											}).show();
							break;

						// For folders (dzId 0) this is a rename. For documents not yet kept
						// offline it fetches and stores an offline copy. For documents already
						// offline it only shows a toast.
						case 2: // 重命名（文件夹）/离线（文件）
							if (item.dzId == 0) {
								// 弹出 输入框
								FileName = item.fileName;
								final EditText mEditText = new EditText(
										Collect_FileCollectActivity.this);
								mEditText.setHint(FileName);
								mEditText.setMaxLines(2);
								mEditText.setPadding(20, 20, 20, 30);
								new AlertDialog.Builder(
										Collect_FileCollectActivity.this)
										.setTitle(
												"重命名文件夹\n请输入文件夹名称:")
										.setIcon(
												android.R.drawable.ic_dialog_alert)
										.setView(mEditText)
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

													}
												})
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// An empty input shows a toast and returns before
														// any request is sent.
														String str = "";
														try {
															if (ExtUtils
																	.isEmpty(mEditText
																			.getText()
																			.toString())) {
																ExtUtils.shortToast(
																		Collect_FileCollectActivity.this,
																		"请输入有效字符，修改失败！");
																return;
															} else {
																str = mEditText
																		.getText()
																		.toString();
															}
															// Encoded once here, while the new-folder path
															// encodes its name twice.
															FileName = ExtUtils
																	.toURLEncoder(str);
														} catch (UnsupportedEncodingException e) {
															e.printStackTrace();
														}
														// Folders are addressed by item.id because their
														// dzId is 0.
														String Url = "http://collect.example:11888/mobile_server/CollectionServlet?type=updateFile&id="
																+ item.id
																+ "&fileName="
																+ FileName;
														System.out
																.println("--"
																		+ kind
																		+ "---Collect_FileCollectActivity---updateFile----"
																		+ Url);
														RequestManager
																.requestData(
																		0,
																		Url,
																		Collect_FileCollectData.class,
																		null,
																		"",
																		new Listener<Collect_FileCollectData>() {
																			@Override
																			public void onResponse(
																					Collect_FileCollectData response) {
																				if (response != null
																						&& response.sign != null) {
																					if (response.sign
																							.equals("error")) {
																						ExtUtils.shortToast(
																								Collect_FileCollectActivity.this,
																								response.msg != null ? response.msg
																										: "");
																					} else if (response.sign
																							.equals("success")) {
																						// On success the list reloads, and a matching local
																						// row gets the new name, decoded back from FileName.
																						startExecuteRequest(0);
																						mDialog.show();
																						mPullLoadArrayAdaper
																								.notifyDataSetChanged();
																						try {
																							if (dao.searchResult(response.listJson.id + "")) {
																								dao.updataName(
																										response.listJson.id
																												+ "",
																										ExtUtils
																												.toURLDecoder(FileName));
																							}
																						} catch (UnsupportedEncodingException e) {
																							e.printStackTrace();
																						}

																						ExtUtils.shortToast(
																								Collect_FileCollectActivity.this,
																								response.msg != null ? response.msg
																										: "");

																					}
																				}
																			}
																		},
																		new Response.ErrorListener() {
																			@Override
																			public void onErrorResponse(
																					VolleyError error) {
																				ExtUtils.errorLog(
																						"--"
																								+ kind
																								+ "-Collect_FileCollectActivity---updateFile----VolleyError----->",
																						error
																								+ "");
																				ExtUtils.shortToast(
																						mContext,
																						"失败！请检查网络...");
																			}
																		});
													}
												}).show();
							} else if (item.signLocal == 0) { // 0：未离线；1：已离线
								// Requests the offline payload for this document, keyed by
								// item.dzId and the stored user name.
								String Url = "http://collect.example:11888/mobile_server/CollectionServlet?type=offLineFileAll&id="
										+ item.dzId
										+ "&user="
										+ StaticData.sp.getString("user", "");
								System.out.println("----->  "+Url);
								RequestManager
										.requestData(
												0,
												Url,
												Collect_FileCollectLoseLineData.class,
												null,
												"",
												new Listener<Collect_FileCollectLoseLineData>() {
													@Override
													public void onResponse(
															Collect_FileCollectLoseLineData response) {
														if (response != null
																&& response.sign != null) {
															if (response.sign
																	.equals("error")) {
																ExtUtils.shortToast(
																		Collect_FileCollectActivity.this,
																		"离线失败!");
															} else if (response.sign
																	.equals("success")) {
																// Only the first entry of dzs is saved. pcnum,
																// casenum and content all take fileTempAnhao, and a
																// null zdx is stored as "0".
																if (response.dzs
																		.size() > 0) {
																	LoseLineData myLoseLinedata = new LoseLineData();
																	myLoseLinedata
																			.setType(response.dzs.get(0).type);
																	myLoseLinedata
																			.setFiletype(response.dzs.get(0).fileType);
																	myLoseLinedata
																			.setLevel(response.dzs.get(0).fileLevel);
																	myLoseLinedata
																			.setParentid(response.dzs.get(0).parentId);
																	myLoseLinedata
																			.setDataid(response.dzs.get(0).id);
																	myLoseLinedata
																			.setDetailid(response.dzs.get(0).dzId);
																	myLoseLinedata
																			.setTitle(response.dzs.get(0).fileName);
																	myLoseLinedata
																			.setTime(response.dzs.get(0).fileTempDate);
																	myLoseLinedata
																			.setYx(response.dzs.get(0).fileTempFlfgSign);
																	myLoseLinedata
																			.setFayuan(response.dzs.get(0).fileTempFayuan);
																	myLoseLinedata
																			.setPcnum(response.dzs.get(0).fileTempAnhao);
																	myLoseLinedata
																			.setCasenum(response.dzs.get(0).fileTempAnhao);
																	myLoseLinedata
																			.setUrl(response.dzs.get(0).downLoadUrl);
																	myLoseLinedata.setZdx(response.dzs.get(0).zdx==null?"0":""+response.dzs.get(0).zdx);
																	myLoseLinedata
																			.setContent(response.dzs.get(0).fileTempAnhao);
																	dao.loseLineAdd(myLoseLinedata); // 添加到数据库中


																	// 保存离线html页面
																	if (ExtUtils.isNotEmpty(response.dzs.get(0).downLoadUrl)) {
																		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
																			FileUtil.createIfNoExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397/html");
																			String fileurl = response.dzs.get(0).downLoadUrl;
																			// 根据Url保存离线内容
																			DownDetailHtml down = new DownDetailHtml(fileurl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397/html/");
																			down.down();
																	}
																	}
																}

																// Reloads the online list so the row's offline state
																// can be shown again from the server data.
																startExecuteRequest(0);
																mDialog.show();
																mPullLoadArrayAdaper
																		.notifyDataSetChanged();
																ExtUtils.shortToast(
																		Collect_FileCollectActivity.this,
																		"离线成功！");
															}
														}
													}
												},
												new Response.ErrorListener() {
													@Override
													public void onErrorResponse(
															VolleyError error) {
														ExtUtils.errorLog(
																"--"
																		+ kind
																		+ "-Collect_FileCollectActivity---LoseLineFile----VolleyError----->",
																error + "");

														ExtUtils.shortToast(
																mContext,
																"离线失败！请检查网络...");
													}
												});

							} else {
								ExtUtils.shortToast(mContext, "此数据已离线");
							}
							break;
						}
						// false : close the menu; true : not close the menu
						return false;
					}
				});

	}

	/**
	 * Converts density-independent pixels to whole pixels, truncating any fraction. For example,
	 * 90dp at a density of 2.0 gives 180.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaves the screen at once, whatever folder is open.
		case R.id.layout_back:
			finish();
			break;

		// Online tab: clears the search, returns to the root through initState and reloads from
		// the server.
		case R.id.layout_online:
			keyword ="";
			mImageViewOnLine.setVisibility(View.VISIBLE);
			mImageViewLoseLine.setVisibility(View.GONE);
			LEFTORRIGHT = 0;
			initState();
			startExecuteRequest(0);
			mDialog.show();
			break;

		// Offline tab: clears the search, returns to the root and reads the root rows from the
		// local store. initCreator installs the menus again for the offline list.
		case R.id.layout_loseline:
			keyword ="";
			mImageViewOnLine.setVisibility(View.GONE);
			mImageViewLoseLine.setVisibility(View.VISIBLE);
			LEFTORRIGHT = 1;
			initState();
			initCreator();
			startRequestDatabase(parentId);

			break;

		// Search encodes the typed text and reloads page 0. The URL still carries the current
		// parentId. If encoding fails, the previous keyword value stays.
		case R.id.layout_search_img:
			try {
				keyword = ExtUtils.toURLEncoder(mEditText.getText().toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			startExecuteRequest(0);
			break;

		// In either view this steps up one level by reading the parent id recorded for fileLevel -
		// 1. For example, at level 3 with parentList {1:"0", 2:"12", 3:"30"}, it loads "12" and
		// sets fileLevel to 2.
		case R.id.txt_exit:
			if (LEFTORRIGHT == 0) {
				if (fileLevel > 1) { // 层级
					parentId = parentList.get(fileLevel - 1).toString();
					mTxtExit.setText("返回上一级");
					mTxtExit.setTextColor(getResources().getColor(R.color.red));
					fileLevel = fileLevel - 1;
					startExecuteRequest(0);
					mDialog.show();

				} else {
					// At level 1 the screen closes only when enterFlag is 0. enterFlag is reset to
					// 0 further down once level 1 is reached.
					if (enterFlag == 0) {
						finish();
					}

				}

			} else {
				if (fileLevel > 1) { // 层级
					parentId = parentList.get(fileLevel - 1).toString();
					mTxtExit.setText("返回上一级");
					mTxtExit.setTextColor(getResources().getColor(R.color.red));
					fileLevel = fileLevel - 1;

					// Offline back navigation reloads from the local store instead of the server.
					startRequestDatabase(parentId);

				}else {
					if (enterFlag ==0){
						finish();
					}

				}
			}

			// Back at the root, the button returns to "exit favorites" and enterFlag is reset so
			// the next tap can close the screen.
			if (fileLevel == 1) {
				mTxtExit.setText("退出收藏夹");
				mTxtExit.setTextColor(getResources().getColor(R.color.orange));
				enterFlag = 0;
			}

			break;
		// This button's label decides its action: "new folder", a delete confirmation or an
		// offline confirmation. The adapters set the counted labels such as "confirm delete(3)",
		// and the branches below rebuild that text from the current selection size to match it.
		case R.id.txt_creatNewFile:
			if (mTxtCreatNewFile.getText().toString().equals("新建文件夹")) {
				final EditText mEditText = new EditText(this);
				mEditText.setMaxLines(2);
				mEditText.setPadding(20, 20, 20, 30);
				new AlertDialog.Builder(this)
						.setTitle("新建文件夹\n请输入文件夹名称:")
						.setView(mEditText)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										try {

											if (ExtUtils.isEmpty(mEditText
													.getText().toString())) {
												// An empty name falls back to the default folder
												// name. The name is URL-encoded twice with UTF-8;
												// for example, a space becomes "+" and then "%2B".
												FileName = URLEncoder
														.encode(URLEncoder.encode(
																"新建文件夹", "UTF-8"),
																"UTF-8");
											} else {
												FileName = URLEncoder
														.encode(URLEncoder.encode(
																mEditText
																		.getText()
																		.toString(),
																"UTF-8"), "UTF-8");
											}
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}

										// Creates a folder (fileType=1) at the current fileLevel
										// under the current parentId.
										String Url = "http://collect.example:11888/mobile_server/CollectionServlet?type=addFile&kind="
												+ kind
												+ "&userId="
												+ userId
												+ "&fileName="
												+ FileName
												+ "&fileType=1&fileLevel="
												+ fileLevel
												+ "&parentId="
												+ parentId
												+ "&user=" + user;
										System.out
												.println("--"
														+ kind
														+ "---Collect_FileCollectActivity---AddFile----"
														+ Url);
										RequestManager
												.requestData(
														0,
														Url,
														Collect_FileCollectData.class,
														null,
														"",
														new Listener<Collect_FileCollectData>() {
															@Override
															public void onResponse(
																	Collect_FileCollectData response) {
																if (response != null
																		&& ExtUtils.isNotEmpty(response.sign)) {
																	if (response.sign
																			.equals("error")) {
																		ExtUtils.shortToast(
																				Collect_FileCollectActivity.this,
																				response.msg != null ? response.msg
																						: "");
																	} else if (response.sign
																			.equals("success")) {
																		ExtUtils.shortToast(
																				Collect_FileCollectActivity.this,
																				response.msg != null ? response.msg
																						: "");
																		// Mirrors the new folder into the local store with
																		// detail id 0 and blank document fields, so it
																		// appears in the offline view without a separate
																		// fetch.
																		LoseLineData loseLine = new LoseLineData();
																		loseLine.setType(response.obj.type);
																		loseLine.setFiletype(response.obj.fileType);
																		loseLine.setLevel(response.obj.fileLevel);
																		loseLine.setParentid(response.obj.parentId);
																		loseLine.setDataid(response.obj.id);
																		loseLine.setDetailid(0);
																		loseLine.setTitle(response.obj.fileName);
																		loseLine.setTime(response.obj.tempDate);
																		loseLine.setYx("");
																		loseLine.setFayuan("");
																		loseLine.setPcnum("");
																		loseLine.setCasenum("");
																		loseLine.setUrl("");
																		loseLine.setZdx("");
																		loseLine.setContent("");
																		dao.loseLineAdd(loseLine);
																		// 按照状态请求数据
																		if (LEFTORRIGHT == 0) {
																			startExecuteRequest(0);
																			mDialog.show();
																			mPullLoadArrayAdaper
																					.notifyDataSetChanged();
																		} else {
																			// 调取SqlDatabase
																			startRequestDatabase(parentId);
																			System.out.println("keneng ");
																		}
																	}
																}
															}
														},
														new Response.ErrorListener() {
															@Override
															public void onErrorResponse(
																	VolleyError error) {
																ExtUtils.errorLog(
																		kind
																				+ "----Collect_FileCollectActivity---AddFile----VolleyError----->",
																		error
																				+ "");
																ExtUtils.shortToast(
																		mContext,
																		"请检查网络...");
															}
														});
									}
								}).show();

			} else if (mTxtCreatNewFile.getText().toString().equals("确认删除")) { // 完成批量处理之后的删除操作
				// A label without a count means nothing is selected, so only a toast is shown.
				if (Collect_FileCollectAdapter.childSelected.size() == 0) {
					ExtUtils.shortToast(mContext, "请选择要删除的文件");
				}

			} else if (mTxtCreatNewFile
					.getText()
					.toString()
					.equals("确认删除("
							+ (LEFTORRIGHT == 0 ? Collect_FileCollectAdapter.childSelected
									.size()
									: Collect_LoseLineCollectAdapter.childSelected
											.size()) + ")")) {
					// 批量删除
				if (LEFTORRIGHT ==  0){
					if (Collect_FileCollectAdapter.childSelected.size()>0){
						TextView mTextView = new TextView(this);
						mTextView.setText("确定删除？");
						mTextView.setMaxLines(2);
						mTextView.setPadding(50, 10, 50, 10);
						mTextView.setTextColor(getResources().getColor(R.color.black));
						new AlertDialog.Builder(this)
								.setView(mTextView)
								.setTitle("批量删除文件\n")
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										// Cancelling drops the whole selection.
										Collect_FileCollectAdapter.childSelected.clear();
									}
								})
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												myId = "";
												for (int id : Collect_FileCollectAdapter.childSelected.keySet()) {
													myId = myId + "@" + id;
												}
												String delAllUrl = "http://collect.example:11888/mobile_server/CollectionServlet?type=delAllFiles&ids="
														+ myId + "&user="
														+ StaticData.sp.getString("user", "");
												System.out.println("----" + "Collect_FileCollectActivity" + "-----delAllUrl------>" + delAllUrl);
												RequestManager
														.requestData(
																0,
																delAllUrl,
																Collect_FileCollectLoseLineData.class,
																null,
																"delAllUrl",
																new Listener<Collect_FileCollectLoseLineData>() {
																	@Override
																	public void onResponse(Collect_FileCollectLoseLineData response) {
																		if (response != null) {
																			if (response.msg
																					.equals("删除成功！")) {
																				ExtUtils.shortToast(
																						mContext,
																						response.msg);
																				// After the server confirms, the same keys are
																				// removed from the local store when it has rows for
																				// this category. initState then leaves selection
																				// mode and the root is reloaded.
																				if (dao.getLoseLineAll(
																						kind,0) != null){
																					Set<Integer> Id = Collect_FileCollectAdapter.childSelected.keySet();
																					List selectedId = new ArrayList();
																					for (int postion : Id) {
																						selectedId.add(postion);
																					}
																					System.out.println("批量"+ selectedId);
																					dao.deleteForData(selectedId);
																				}

																				initState();
																				startExecuteRequest(0);

																				mDialog.show();

																			} else if (response.msg
																					.equals("删除失败！")) {
																				ExtUtils.shortToast(
																						mContext,
																						response.msg);
																			}
																		}
																	}
																},
																new Response.ErrorListener() {
																	@Override
																	public void onErrorResponse(
																			VolleyError error) {
																		if (error != null) {
																			ExtUtils.errorLog(
																					"---Collect_FileCollectActivity--delAllUrl-------VolleyError----->",
																					error
																							+ "");
																		}
																	}
																});

											}
										}).show();

					}else{
						ExtUtils.shortToast(mContext, "请选择要删除的文件");
					}

				} else {
					// Offline batch delete works only on the local store: the selected keys are
					// passed to deleteForArrayId and the offline root is read again.
					if (Collect_LoseLineCollectAdapter.childSelected.size()>0){
						TextView mTextView = new TextView(this);
						mTextView.setText("确定删除？");
						mTextView.setMaxLines(2);
						mTextView.setPadding(50, 10, 50, 10);
						mTextView.setTextColor(getResources().getColor(R.color.black));
						new AlertDialog.Builder(this)
								.setView(mTextView)
								.setTitle("批量删除文件\n")
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Collect_LoseLineCollectAdapter.childSelected.clear();
									}
								})
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												Set<Integer> Id =Collect_LoseLineCollectAdapter.childSelected.keySet();
												List selectedId =new ArrayList();
												for (int postion:Id){
													selectedId.add(postion);
												}
												dao.deleteForArrayId(selectedId);
												initState();
												startRequestDatabase(parentId);

											}
										}).show();

					}else {
						ExtUtils.shortToast(mContext, "请选择要删除的文件");
					}
				}

			} else if (mTxtCreatNewFile.getText().toString().equals("确认离线")) {
				// 完成批量处理之后的离线操作
				if (Collect_FileCollectAdapter.childSelected.size() == 0) {
					ExtUtils.shortToast(mContext, "请选择要离线的文件");
				}

			} else if (mTxtCreatNewFile
					.getText()
					.toString()
					.equals("确认离线("
							+ (LEFTORRIGHT == 0 ? Collect_FileCollectAdapter.childSelected
									.size() : Collect_LoseLineCollectAdapter.childSelected
									.size()) + ")")) {
						// 批量离线
				if (Collect_FileCollectAdapter.childSelected.size()>0){
					TextView mTextView = new TextView(this);
					mTextView.setText("确定离线？");
					mTextView.setMaxLines(2);
					mTextView.setPadding(50, 10, 50, 10);
					mTextView.setTextColor(getResources().getColor(R.color.black));
					new AlertDialog.Builder(this)
							.setView(mTextView)
							.setTitle("批量离线文件\n")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									Collect_FileCollectAdapter.childSelected.clear();
								}
							})
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									myId = "";
									for (int id : Collect_FileCollectAdapter.childSelected.keySet()) {
										myId = myId + "@" + id;
									}
									// Uses the same server action as the single-item offline, with
									// the "@"-joined selected ids.
									String loseAllUrl = "http://collect.example:11888/mobile_server/CollectionServlet?type=offLineFileAll&id="
											+ myId + "&user="
											+ StaticData.sp.getString("user", "");
									System.out.println("----" + "Collect_FileCollectActivity" + "-----LoseLineUrl------>" + loseAllUrl);
									RequestManager
											.requestData(
													0,
													loseAllUrl,
													Collect_FileCollectLoseLineData.class,
													null,
													"delAllUrl",
													new Listener<Collect_FileCollectLoseLineData>() {
														@Override
														public void onResponse(Collect_FileCollectLoseLineData response) {
															if (response != null) {
																System.out.println();
																if (response.sign.equals("success")){
																	ExtUtils.shortToast(mContext,"离线成功！");
																	// The selection is cleared as soon as the server
																	// reports success, before the rows are stored.
																	Collect_FileCollectAdapter.childSelected.clear();
																	if (response.dzs.size()>0){
																		// Every returned entry is stored and its HTML page
																		// downloaded under the same URL and storage checks
																		// as the single path. Here zdx is fixed to "0".
																		for (int i=0;i<response.dzs.size();i++){
																			LoseLineData myLoseLinedata = new LoseLineData();
																			myLoseLinedata.setType(response.dzs.get(i).type);
																			myLoseLinedata.setFiletype(response.dzs.get(i).fileType);
																			myLoseLinedata.setLevel(response.dzs.get(i).fileLevel);
																			myLoseLinedata.setParentid(response.dzs.get(i).parentId);
																			myLoseLinedata.setDataid(response.dzs.get(i).id);
																			myLoseLinedata.setDetailid(response.dzs.get(i).dzId);
																			myLoseLinedata.setTitle(response.dzs.get(i).fileName);
																			myLoseLinedata.setTime(response.dzs.get(i).fileTempDate);
																			myLoseLinedata.setYx(response.dzs.get(i).fileTempFlfgSign);
																			myLoseLinedata.setFayuan(response.dzs.get(i).fileTempFayuan);
																			myLoseLinedata.setPcnum(response.dzs.get(i).fileTempAnhao);
																			myLoseLinedata.setCasenum(response.dzs.get(i).fileTempAnhao);
																			myLoseLinedata.setUrl(response.dzs.get(i).downLoadUrl);
																			myLoseLinedata.setZdx("0");
																			myLoseLinedata.setContent(response.dzs.get(i).fileTempAnhao);
																			dao.loseLineAdd(myLoseLinedata); // 添加到数据库中

																			// 保存离线html页面
																			if (ExtUtils.isNotEmpty(response.dzs.get(i).downLoadUrl)) {
																				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
																					FileUtil.createIfNoExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397/html");
																					String fileurl = response.dzs.get(i).downLoadUrl;
																					// 根据Url保存离线内容
																					DownDetailHtml down = new DownDetailHtml(fileurl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397/html/");
																					down.down();
																				}
																			}
																		}
																	}
																	initState();
																	startExecuteRequest(0);

																	mDialog.show();
																}else if (response.sign.equals("error")){
																	ExtUtils.shortToast(mContext,response.sign);
																}
															}
														}
													},
													new Response.ErrorListener() {
														@Override
														public void onErrorResponse(
																VolleyError error) {
															ExtUtils.errorLog(
																	"---Collect_FileCollectActivity--delAllUrl-------VolleyError----->",
																	error
																			+ "");
														}
													});

								}
							}).show();

				}else{
					ExtUtils.shortToast(mContext, "请选择要离线的文件");
				}
			}
			break;
		case R.id.txt_handle:
			// Second step of a move: sends fileId as moveId and the folder currently open as
			// endmoveId.
			if (mTxtHandle.getText().toString().equals("确认移动")) {
				String Url = "http://collect.example:11888/mobile_server/CollectionServlet?type=moveFile&kind="
						+ kind
						+ "&userId="
						+ userId
						+ "&moveId="
						+ fileId
						+ "&endmoveId="
						+ parentId + "&user=" + user;

				System.out.println("Url--------movefile----->" + Url);
				RequestManager
						.requestData(
								0,
								Url,
								Collect_FileCollectData.class,
								null,
								"movefile",
								new Listener<Collect_FileCollectData>() {
									@Override
									public void onResponse(
											Collect_FileCollectData response) {
										if (response != null
												&& response.sign != null) {
											if (response.sign
													.equals("success")) {
												initState();
												ExtUtils.shortToast(
														Collect_FileCollectActivity.this,
														response.msg != null ? response.msg
																: "");

												startExecuteRequest(0);
												mDialog.show();
												mPullLoadArrayAdaper
														.notifyDataSetChanged();

												// 数据修改
												if (dao.searchResult(response.obj.id + "")) {
													dao.updataId(response.obj.id + "",response.obj.parentId + "");
												}

											} else if (response.sign
													.equals("error")) {
												ExtUtils.shortToast(
														Collect_FileCollectActivity.this,
														response.msg != null ? response.msg
																: "");
											}
										}
									}
								},
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										ExtUtils.errorLog(
												"----"
														+ kind
														+ "---Collect_FileCollectActivity---movefile----VolleyError----->",
												error + "");
									}
								});

			} else if (mTxtHandle.getText().toString().equals("批量操作")) {
				// Shows the batch-action sheet at the bottom of the screen, raised by 20 pixels.
				final Dialog dialog = new Dialog(mContext, R.style.photo_dialog);
				View inflate = View.inflate(mContext,
						R.layout.activity_collect_filecollect_alter_handle,
						null);
				dialog.setContentView(inflate);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.gravity = Gravity.BOTTOM;
				lp.y = 20;
				window.setContentView(R.layout.activity_collect_filecollect_alter_handle);
				LinearLayout mLinearLayoutOnLine = (LinearLayout) window
						.findViewById(R.id.layout_online);
				Button mbtnDelete = (Button) window
						.findViewById(R.id.btn_delete);
				Button mbtnLoseLine = (Button) window
						.findViewById(R.id.btn_loseline);
				Button mbtnLoseDelete = (Button) window
						.findViewById(R.id.btn_loseDelete);
				// The online view offers delete and offline buttons, and the offline view offers
				// only the local delete button.
				if (LEFTORRIGHT == 0) {
					mLinearLayoutOnLine.setVisibility(View.VISIBLE);
					mbtnLoseDelete.setVisibility(View.GONE);
				} else {
					mLinearLayoutOnLine.setVisibility(View.GONE);
					mbtnLoseDelete.setVisibility(View.VISIBLE);
				}

				Button mbtnCancel = (Button) window.findViewById(R.id.btn_back);
				mbtnDelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// initState sets CheckBoxFlag to 0, so the new mode must be assigned after
						// it. The reload then lets processData build an adapter with the new flag.
						initState();
						CheckBoxFlag = 1;
						mTxtHandle.setText("取消删除");
						dialog.dismiss();
						startExecuteRequest(0);
						mDialog.show();
						mAdapter.notifyDataSetChanged();

					}
				});
				// Same order as delete, with flag 2 for choosing items to take offline.
				mbtnLoseLine.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						initState();
						mTxtHandle.setText("取消离线");
						CheckBoxFlag = 2;
						startExecuteRequest(0);
						mDialog.show();
						mAdapter.notifyDataSetChanged();
						dialog.dismiss();

					}
				});
				mbtnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				mbtnLoseDelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Enters delete mode for the offline list and shows only the rows whose
						// "filetype" is 0.
						if (loseAdapter.myLoseData.size() > 0) {
							initState();
							CheckBoxFlag = 1;
							mTxtHandle.setText("取消删除");
							List list = new ArrayList();
							list.clear();
							for (int i = 0; i < startRequestDatabase(parentId).size(); i++) {
								int fileType = Integer.parseInt(((Map) startRequestDatabase(parentId)
										.get(i)).get("filetype").toString());
								if (fileType == 0) {
									list.add(startRequestDatabase(parentId).get(i));
								}
							}
							loseAdapter.myLoseData = list;
							loseAdapter.notifyDataSetChanged();
							dialog.dismiss();
						} else {
							ExtUtils.shortToast(mContext, "没有数据，请同步！");
						}
						dialog.dismiss();
					}
				});

				dialog.show();

			} else if (mTxtHandle.getText().toString().equals("取消删除")) {
				if (LEFTORRIGHT == 0){
					initState();
					mTxtCreatNewFile.setOnClickListener(this);
					startExecuteRequest(0);
				}else{
					initState();
					mTxtCreatNewFile.setOnClickListener(this);
					startRequestDatabase("0");
				}
			} else if (mTxtHandle.getText().toString().equals("取消离线")) {
				// Leaving offline-select mode always reloads the online list.
				initState();
				mTxtCreatNewFile.setOnClickListener(this);
				startExecuteRequest(0);

			} else if (mTxtHandle.getText().toString().equals("确认收藏")) { // 收藏
				// Collect mode: first asks the server how many offline items the user has and how
				// many remain. The reply feeds the choice dialog.
				RequestManager
						.requestData(
								0,
								"http://collect.example:11888/mobile_server/CollectionServlet?type=getFileCounts&users="
										+ StaticData.sp.getString("user","sample_user")
										+ "&lawKey=" + userId,
								Collect_HomeData.class, null, "",
								new Listener<Collect_HomeData>() {
									@Override
									public void onResponse(final Collect_HomeData response) {
										if (response != null) {
											TextView mTextView = new TextView(mContext);
											// A null offline count is shown as 0 and a null
											// remaining count as 50.
											mTextView.setText("已离线文件夹数量:"+
															(response.offlineCount ==null?0:response.offlineCount)+"，"+
																	"剩余："+(response.scount==null?50:response.scount)+"，"
																	+ "是否将本次数据离线至本地？");
											mTextView.setPadding(50, 10, 50, 10);
											mTextView.setTextColor(getResources().getColor(R.color.black));
											new AlertDialog.Builder(Collect_FileCollectActivity.this)
													.setView(mTextView)
													.setTitle("收藏提示")
													.setIcon(android.R.drawable.ic_dialog_alert)
													.setNegativeButton("取消",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	// The negative button still adds the document to the
																	// current folder, with isLocal=false, so no local
																	// copy is kept.
																	String url = "http://collect.example:11888/mobile_server/CollectionServlet?type=add-doc&kind="
																					+ kind
																					+ "&userId="
																					+ userId
																					+ "&detailId="
																					+ detailId
																					+ "&fileType=0&parentId="
																					+ parentId
																					+ "&fileName="
																					+ detailFileName
																					+ "&user="
																					+ user
																					+ "&isLocal=false";
																	System.out
																			.println("--"
																					+ kind
																					+ "---Collect_FileCollectActivity---add-doc----"
																					+ url);
																	RequestManager
																			.requestData(
																					0,
																					url,
																					BaseData.class,
																					null,
																					"",
																					new Listener<BaseData>() {
																						@Override
																						public void onResponse(
																								BaseData response) {
																							if (response != null
																									&& response.msg != null) {
																								if (response.msg
																										.equals("请勿重复收藏！")) {
																									ExtUtils.shortToast(
																											Collect_FileCollectActivity.this,
																											response.msg != null ? response.msg
																													: "");
																								} else if (response.msg
																										.equals("收藏成功！")) {

																									ExtUtils.shortToast(
																											Collect_FileCollectActivity.this,
																											response.msg != null ? response.msg
																													: "");

																									startExecuteRequest(0);
																									mPullLoadArrayAdaper.notifyDataSetChanged();

																								}
																							}
																						}
																					},
																					new Response.ErrorListener() {
																						@Override
																						public void onErrorResponse(
																								VolleyError error) {
																							ExtUtils.shortToast(
																									mContext,
																									"网络错误");
																							ExtUtils.errorLog(
																									"--"
																											+ kind
																											+ "-Collect_FileCollectActivity---add-doc----VolleyError----->",
																									error
																											+ "");
																						}
																					});
																}
															})
													.setPositiveButton("确定",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialogInterface, int which) {
																	// The positive button adds the document with
																	// isLocal=true, but only when the remaining count is
																	// unknown or above 0. Otherwise it shows a toast
																	// that the offline limit has been reached.
																	if (response.scount == null
																			|| response.scount > 0) {

																		String url = "http://collect.example:11888/mobile_server/CollectionServlet?type=add-doc&kind="
																						+ kind
																						+ "&userId="
																						+ userId
																						+ "&detailId="
																						+ detailId
																						+ "&fileType=0&parentId="
																						+ parentId
																						+ "&fileName="
																						+ detailFileName
																						+ "&user="
																						+ user
																						+ "&isLocal=true";
																		System.out
																				.println("--"
																						+ kind
																						+ "---Collect_FileCollectActivity---add-doc----"
																						+ url);
																		RequestManager
																				.requestData(
																						0,
																						url,
																						Collect_FileCollectData.class,
																						null,
																						"",
																						new Listener<Collect_FileCollectData>() {
																							@Override
																							public void onResponse(
																									Collect_FileCollectData response) {
																								if (response != null
																										&& response.msg != null) {
																									if (response.msg
																											.equals("请勿重复收藏！")) {
																										ExtUtils.shortToast(
																												Collect_FileCollectActivity.this,
																												response.msg != null ? response.msg
																														: "");
																									} else if (response.msg
																											.equals("收藏成功！")) {

																										// Here dzs is a single object rather than a list.
																										// zdx and content are filled only for category 5 and
																										// left blank for the others.
																										LoseLineData myLoseLinedata = new LoseLineData();
																										myLoseLinedata.setType(response.dzs.type);
																										myLoseLinedata.setFiletype(response.dzs.fileType);
																										myLoseLinedata.setLevel(response.dzs.fileLevel);
																										myLoseLinedata.setParentid(response.dzs.parentId);
																										myLoseLinedata.setDataid(response.dzs.id);
																										myLoseLinedata.setDetailid(response.dzs.dzId);
																										myLoseLinedata.setTitle(response.dzs.fileName);
																										myLoseLinedata.setTime(response.dzs.fileTempDate);
																										myLoseLinedata.setYx(response.dzs.fileTempFlfgSign);
																										myLoseLinedata.setFayuan(response.dzs.fileTempFayuan);
																										myLoseLinedata.setPcnum(response.dzs.fileTempAnhao);
																										myLoseLinedata.setCasenum(response.dzs.fileTempAnhao);
																										myLoseLinedata.setUrl(response.dzs.downLoadUrl);
																										if (classfyId == 5) {
																											myLoseLinedata.setZdx(response.dzs.fileTempFlfgSign);
																											myLoseLinedata.setContent(response.dzs.fileTempAnhao);
																										} else {
																											myLoseLinedata.setZdx("");
																											myLoseLinedata.setContent("");
																										}
																										dao.loseLineAdd(myLoseLinedata); // 添加到数据库中

																										// 保存离线html页面
																										if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
																											FileUtil.createIfNoExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397/html");
																											String fileurl = response.dzs.downLoadUrl;
																											// 根据Url保存离线内容

																											DownDetailHtml down = new DownDetailHtml(
																													fileurl,
																													Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397/html/");
																											down.down();
																										} else {
																											ExtUtils.shortToast(Collect_FileCollectActivity.this,"内存卡不存在，请检查内存卡...");
																										}

																										ExtUtils.shortToast(Collect_FileCollectActivity.this,response.msg);

																										startExecuteRequest(0);
																										mAdapter.notifyDataSetChanged();
																									}
																								}
																							}
																						},
																						new Response.ErrorListener() {
																							@Override
																							public void onErrorResponse(
																									VolleyError error) {
																								ExtUtils.shortToast(
																										mContext,
																										"网络错误");
																								ExtUtils.errorLog(
																										"--"
																												+ kind
																												+ "-Collect_FileCollectActivity---add-doc----VolleyError----->",
																										error
																												+ "");
																							}
																						});
																	} else {
																		ExtUtils.shortToast(mContext,"离线数量已达上限");
																	}
																}
															}).show();
										}
									}

								}, new ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError error) {
										ExtUtils.errorLog(
												"---------Collect_FileCollectActivity------loseLineOrSurPlus---------VolleError--->",
												error + "");
									}
								});
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Loads the offline rows of the current category under the given parent id and shows them.
	 * Each call builds a new offline adapter with the current CheckBoxFlag and sets it on the
	 * list, replacing the online adapter, then returns the same list it displays. A non-numeric
	 * parendId throws NumberFormatException.
	 */
	private List startRequestDatabase(String parendId) {
		// Empties the previous list before the reference is replaced, so an adapter still holding
		// the old list sees it cleared.
		LoseData.clear();
		LoseData = dao.getLoseLineAll(
				classfyCollect[classfyId > -1 ? classfyId : 0],
				Integer.parseInt(parendId));
		// Shows the "no files" text when the folder has no rows.
		if (LoseData.size() > 0) {
			mTextViewNoFile.setVisibility(View.GONE);
		} else {
			mTextViewNoFile.setVisibility(View.VISIBLE);
		}
		loseAdapter = new Collect_LoseLineCollectAdapter(mContext, LoseData,
				classfyId > -1 ? classfyId : 0, CheckBoxFlag, mTxtCreatNewFile);
		mPullToRefreshListView.setAdapter(loseAdapter);

		loseAdapter.notifyDataSetChanged();
		return LoseData;
	}

	@Override
	protected void processData(Collect_FileCollectData response) {
		// The base class handles the response first; it is expected to fill mList, which the new
		// adapter below renders.
		super.processData(response);
		mDialog.dismiss();
		// A null response leaves the previous adapter and empty-state text as they were. The
		// loading dialog is dismissed in every case.
		if (response != null) {// 是否有数据
			if (response.objs != null && response.objs.size() > 0) {
				mTextViewNoFile.setVisibility(View.GONE);
			} else {
				mTextViewNoFile.setVisibility(View.VISIBLE);
			}
			myData = response.objs;
			// Any online response switches back to the online view and reinstalls the menus. A new
			// adapter is created so that the current CheckBoxFlag takes effect.
			LEFTORRIGHT = 0;
			initCreator();
			mAdapter = new Collect_FileCollectAdapter(mContext,
					R.layout.collect_filecollect_lv_item, mList, classfyId > -1 ? classfyId : 0,
					flag, CheckBoxFlag, mTxtCreatNewFile);
			mPullLoadArrayAdaper = mAdapter;
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullLoadArrayAdaper.notifyDataSetChanged();
		}

	}

	@Override
	protected void addArrayListData(Collect_FileCollectData response) {

		// Later pages are handed to setArrayListData only when they contain rows, followed by
		// setDataItemCount(15). An empty page leaves the list unchanged.
		if (response != null) {
			List<objs> mArrayList = response.objs;

			if (mArrayList != null && mArrayList.size() > 0) {
				setArrayListData(mArrayList);
				setDataItemCount(15);
			}
		}

	}

	@Override
	protected String getRefDataUrl(int pagenumber, int pageSize) {
		String url;

		System.out.println("url---http://collect.example:11888/mobile_server/CollectionServlet?type=getfiles&kind=" + kind +"&userId=" + userId +"&parentId=" + parentId +"&user=" + user +"&pageNumber=0&keyword=" + keyword);
		// The base class's page number is shifted down by one for the server, except for 0. For
		// example, a request for page 3 sends pageNumber=2, and pages 0 and 1 both send
		// pageNumber=0.
		if (pagenumber == 0) {
			url = "http://collect.example:11888/mobile_server/CollectionServlet?type=getfiles&kind="
					+ kind
					+ "&userId="
					+ userId
					+ "&parentId="
					+ parentId
					+ "&user=" + user +"&pageNumber=0&keyword=" + keyword;
		} else {
			pagenumber = pagenumber - 1;
			url = "http://collect.example:11888/mobile_server/CollectionServlet?type=getfiles&kind="
					+ kind
					+ "&userId="
					+ userId
					+ "&parentId="
					+ parentId
					+ "&user="
					+ user
					+ "&pageNumber=" + pagenumber +"&keyword=" + keyword;
		}
		return url;

	}

	@Override
	protected void errorData(VolleyError error) {
		super.errorData(error);
		// The null check covers failures arriving before initView has created the dialog. The
		// toast and the log entry are shown either way.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		ExtUtils.shortToast(this, "请求失败！请检查网络...");
		ExtUtils.errorLog("---" + kind
				+ "--Collect_FileCollectActivity-------VolleyError----->", error
				+ "");

	}

	@Override
	protected String getRequestUrl() {
		// Builds the first-page URL the same way getRefDataUrl does for page 0, so a refresh and
		// the initial load ask for the same data.
		String url = "http://collect.example:11888/mobile_server/CollectionServlet?type=getfiles&kind="
				+ kind
				+ "&userId="
				+ userId
				+ "&parentId="
				+ parentId
				+ "&user=" + user +"&pageNumber=0&keyword=" + keyword;
		System.out.println("---"
				+ kind
				+ "--Collect_FileCollectActivity-------Main-------->" + url);
		return url;
	}

	@Override
	protected Map<String, String> getParamMap() {
		// Returning null leaves the request with no extra parameter map. Every value travels in
		// the URL's query string.
		return null;
	}

	@Override
	protected Class<Collect_FileCollectData> getResponseDataClass() {
		return Collect_FileCollectData.class;
	}

	/**
	 * Returns navigation to the root, clears any pending batch mode and restores the default
	 * button labels. It does not change LEFTORRIGHT or keyword, and it does not clear the
	 * adapters' childSelected selections.
	 */
	private void initState() {
		parentId = "0";
		fileLevel = 1;
		enterFlag = 0;
		parentList.put(1, "0");
		mTxtHandle.setText("批量操作");
		mTxtExit.setText("退出收藏夹");
		mTxtExit.setTextColor(getResources().getColor(
				R.color.orange));
		mTxtCreatNewFile.setText("新建文件夹");
		mTxtCreatNewFile.setTextColor(getResources().getColor(
				R.color.orange));
		CheckBoxFlag = 0;
	}


}
