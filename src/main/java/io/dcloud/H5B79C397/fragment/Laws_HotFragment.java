/*
 * Shows a pull-to-refresh list of law records fetched over HTTP, with a keyword search bar, a
 * title/content switch, a two-state toggle (lawflag) and a right-hand drawer of twelve filter
 * entries. The string and int fields near the top hold the current filter state. Click handlers
 * change them and then call startExecuteRequest(0), and the URL builders at the end read them back
 * into the query string, so a field change only takes effect on the next request. Replies reach
 * processData, which dismisses the loading dialog and writes the result count, while errorData
 * handles failures; a drawer listener shrinks and slides the main layout as the drawer opens.
 */
package io.dcloud.H5B79C397.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragment.BaseListViewFragment;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.NoticeActivity;
import io.dcloud.H5B79C397.adapter.Laws_LibraryAdapter;
import io.dcloud.H5B79C397.pojo.Laws_ResponseData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.Laws_SlideMenuInItViewUtil;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * 法律法规Fragment
 */
public class Laws_HotFragment extends BaseListViewFragment<Laws_ResponseData, Laws_ResponseData.objs> implements View.OnClickListener {

    //筛选条件
    private String id = "";
    /**
     * Sent as lawDepartment, while id above it is sent as lawDbId; the shown code only resets
     * Department to "", and id is set by SlideMenuSearch.
     */
    private String Department = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Sent as the searchkey parameter and handed to Laws_SlideMenuInItViewUtil; the shown code
     * only resets it to "title".
     */
    private String searchkey = "title";
    /**
     * Holds the search-bar text after two rounds of URL encoding, or "" when no sub-search is
     * active.
     */
    private String subkeyword = "";
    /**
     * Chosen by the title/content switch and kept in step with searchflag: "title" pairs with 1,
     * "content" with 2.
     */
    private String subsearchkey = "title";
    private int searchflag = 1;
    /**
     * Sent as the keyword parameter and passed to the filter menu; the shown code only ever resets
     * it to "".
     */
    private String keyword = "";
    /**
     * Smallest scale the main layout reaches when the drawer is fully open; 1.0 is the
     * closed-drawer scale.
     */
    private float basescale = 0.9f;


    private View view;
    private TextView mTextView;
    private TextView txtActivity;
    private TextView mTextViewChangeL;
    private TextView mTextViewChangeR;
    private RelativeLayout mlayoutToggleButton;
    private TextView txtResult;
    private EditText meditText;
    private ImageView img_right;
    private LinearLayout mlinearLayout;
    private ImageView offSlideMenu; //关闭slideMenu
    /**
     * Builds the drawer's twelve filter rows; replaced in initScreenView and on each law toggle.
     */
    private Laws_SlideMenuInItViewUtil su;
    private LinearLayout mlayoutSearch;
    private LinearLayout mlayoutCount;
    private LinearLayout mActionBar;
    DrawerLayout mindrawer;
    private LinearLayout mainlayout;
    private LinearLayout mrightlayout;
    private TextView mrightTextView;
    /**
     * Set only through newInstance and used only to build the filter menu helper.
     */
    private Context mContext;
    /**
     * Loading dialog, shown at start and on each toggle, and dismissed by processData or
     * errorData.
     */
    private Dialog mDialog;

    private float scale;
    /**
     * Sent as the news parameter and passed to the filter menu as a string; flips between 1 and 2
     * in onClick.
     */
    private int lawflag = 1; //法律法规切换，取值1或2
    private String txtflag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated first, because initView looks up every child view in it.
        view = inflater.inflate(R.layout.fragment_laws_hot, container, false);
        startExecuteRequest(0);

        // initView must run before the other two init calls: initDrawerListenner uses mindrawer,
        // which initView looks up.
        initView();
        initScreenView();      //初始化筛选栏
        initDrawerListenner(); //初始化筛选栏动画

        return view;
    }

    private void initView() {

        // The user can dismiss the spinner with Back but not by tapping outside it; otherwise it
        // stays until a reply or an error arrives.
        mDialog = QuatevikAlert.createLoadingDialog(getActivity(), "");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.show();

        // The adapter displays mList; both lists are fields of the base list fragment.
        mList=new ArrayList<Laws_ResponseData.objs>();
        mArrayList=new ArrayList<Laws_ResponseData.objs>();
        mPullToRefreshListView=(PullToRefreshListView)view.findViewById(R.id.listview);
        mPullLoadArrayAdaper=new Laws_LibraryAdapter(getActivity(), R.layout.laws_npc_lawslibrary_lv_item,mList,1);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);

        mTextView=(TextView)view.findViewById(R.id.npc_titleOrcontent);
        txtActivity=(TextView)view.findViewById(R.id.Activity);
        mTextViewChangeL=(TextView)view.findViewById(R.id.txtChangeL);
        mTextViewChangeR=(TextView)view.findViewById(R.id.txtChangeR);
        mlayoutToggleButton=(RelativeLayout)view.findViewById(R.id.layout_txtChange);
        txtResult=(TextView)view.findViewById(R.id.count);
        meditText=(EditText)view.findViewById(R.id.npc_Edt);
        img_right=(ImageView)view.findViewById(R.id.npc_img_right);
        mlinearLayout=(LinearLayout)view.findViewById(R.id.npc_search);
        offSlideMenu=(ImageView)view.findViewById(R.id.off);
        mlayoutSearch=(LinearLayout)view.findViewById(R.id.layout_search);
        mlayoutCount=(LinearLayout)view.findViewById(R.id.layout_count);
        mActionBar=(LinearLayout)view.findViewById(R.id.layout_hot_actionbar);
        mindrawer=(DrawerLayout)view.findViewById(R.id.maindrawer);
        mainlayout=(LinearLayout)view.findViewById(R.id.mainlayou);
        mrightlayout=(LinearLayout)view.findViewById(R.id.right);
        mrightTextView=(TextView)view.findViewById(R.id.slide_title);

        // Colours come from ThemeManager, which maps each base colour resource to the one for the
        // current theme.
        mlayoutSearch.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(getActivity(),R.color.searchbgColor)));
        mlayoutCount.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(getActivity(),R.color.searchCountbgColor)));
        mrightlayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(getActivity(),R.color.backgroundColor)));
        mainlayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(getActivity(), R.color.backgroundColor)));
        mActionBar.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(getActivity(), R.color.backgroundColor)));
        txtResult.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(getActivity(), R.color.txtColorGray)));
        mrightTextView.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(getActivity(), R.color.textColor)));

        // Every listener is this fragment, so all clicks go through the switch in onClick.
        offSlideMenu.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        mlinearLayout.setOnClickListener(this);
        img_right.setOnClickListener(this);
        mlayoutToggleButton.setOnClickListener(this);
        txtActivity.setOnClickListener(this);

    }

    /**
     * 请求数据
     */
    @Override
    public void onStart() {
        // Reloads page 0 with the current filters each time the fragment starts, so returning to
        // it refreshes the list.
        startExecuteRequest(0);
        super.onStart();
    }

    /**
     * 关闭筛选栏
     */
    public void setOffSlideMenu(){
        mindrawer.closeDrawer(Gravity.RIGHT);
    }

    /**
     * 筛选栏动画
     */
    private void initDrawerListenner(){
        mindrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 (closed) to 1 (fully open), so the drawer fades in as it
                // slides.
                drawerView.setAlpha(slideOffset); //设置抽屉菜单页面的透明度
                // The drawer view's tag picks the side: "Left" scrolls the main layout the
                // opposite way from a right-hand drawer.
                if(drawerView.getTag().equals("Left")){
                    mainlayout.setPivotX(mainlayout.getMeasuredWidth()); //设置中间页面的基准像素点
                    // A negative x for scrollTo moves the content right, making room for a left
                    // drawer.
                    mainlayout.scrollTo((int)(drawerView.getMeasuredWidth() * - slideOffset), 0); //设置中间页面的偏移量(像素值)
                }else{
                    mainlayout.setPivotX(0);
                    // For a 600 px wide drawer at offset 0.5 this scrolls by 300 px, moving the
                    // content left toward the left edge.
                    mainlayout.scrollTo((int)(drawerView.getMeasuredWidth() * slideOffset), 0); //设置中间页面的偏移量(像素值)
                }
                // Pivot sits at mid-height, so the scaling below shrinks the page evenly from top
                // and bottom.
                mainlayout.setPivotY(mainlayout.getMeasuredHeight() / 2); //设置中间页面的基准像素点，默认在中心
                // With basescale 0.9: offset 0 gives 1.0, offset 0.5 gives 0.95, and offset 1
                // gives 0.9.
                scale = basescale + (1 - slideOffset) * (1 - basescale); //设置缩放系数
                mainlayout.setScaleX(scale); //设置中间页面缩放倍数
                mainlayout.setScaleY(scale); //设置中间页面缩放倍数
            }

            @Override
            public void onDrawerOpened(View arg0) {

            }

            @Override
            public void onDrawerClosed(View arg0) {

            }

            @Override
            public void onDrawerStateChanged(int arg0) {
            }
        });
    }

    /**
     * 初始化筛选栏视图
     */
    private void initScreenView() {

        // Builds the menu from the current filter fields and lawflag, then routes all twelve rows
        // to onClick.
        su=new Laws_SlideMenuInItViewUtil(mContext,view,"Laws_HotFragment",keyword,searchkey,startDate,endDate,lawflag+"");
        su.layout1.setOnClickListener(this);
        su.layout2.setOnClickListener(this);
        su.layout3.setOnClickListener(this);
        su.layout4.setOnClickListener(this);
        su.layout5.setOnClickListener(this);
        su.layout6.setOnClickListener(this);
        su.layout7.setOnClickListener(this);
        su.layout8.setOnClickListener(this);
        su.layout9.setOnClickListener(this);
        su.layout10.setOnClickListener(this);
        su.layout11.setOnClickListener(this);
        su.layout12.setOnClickListener(this);

    }

    /**
     * 点击事件
     */
    @Override
    public  void onClick(View v){
        // The twelve drawer rows map to fixed lawDbId strings through SlideMenuSearch; layout1
        // passes "", which clears the id filter.
        switch (v.getId()){
            case  R.id.layout1:
                SlideMenuSearch("");
                break;
            case R.id.layout2:
                SlideMenuSearch("232");
                break;
            case R.id.layout3:
                SlideMenuSearch("3073");
                break;
            case R.id.layout4:
                SlideMenuSearch("234");
                break;
            case R.id.layout5:
                SlideMenuSearch("233");
                break;
            case R.id.layout6:
                SlideMenuSearch("3074");
                break;
            case R.id.layout7:
                SlideMenuSearch("242");
                break;
            case R.id.layout8:
                SlideMenuSearch("243");
                break;
            case R.id.layout9:
                SlideMenuSearch("244");
                break;
            case R.id.layout10:
                SlideMenuSearch("245");
                break;
            case R.id.layout11:
                SlideMenuSearch("3075");
                break;
            case R.id.layout12:
                SlideMenuSearch("246");
                break;
            // Only flips the label and subsearchkey; no request is sent until the next search.
            case R.id.npc_titleOrcontent: //切换搜索类别（标题和内容）
                if(searchflag==1){
                    mTextView.setText("内容");
                    searchflag=2;
                    subsearchkey="content";
                }else{
                    mTextView.setText("标题");
                    searchflag=1;
                    subsearchkey="title";
                }
                break;
            case R.id.npc_search: //关键字搜索
                // Blank input shows a hint and clears subkeyword, but sends no request, so the
                // list keeps its old results.
                if (ExtUtils.isEmpty(meditText.getText().toString())) {
                    ExtUtils.shortToast(getActivity(), "请输入有效关键词");
                    subkeyword = "";
                } else {
                    try {
                        // Encoded twice with UTF-8: a space becomes "+" on the first pass and
                        // "%2B" on the second. If encoding throws, subkeyword keeps its old value
                        // and the request still goes out.
                        subkeyword = URLEncoder.encode(URLEncoder.encode(meditText.getText().toString(),"UTF-8"),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Reloads page 0 with the new sub-search, then clears the box so the next
                    // search starts empty.
                    startExecuteRequest(0);
                    mPullLoadArrayAdaper.notifyDataSetChanged();
                    meditText.setText("");
                }
                break;
            case R.id.Activity:
                Intent intent=new Intent(getActivity(), NoticeActivity.class);
                startActivity(intent);
                break;

            case R.id.layout_txtChange:
                // Both branches swap the toggle artwork and text colours, flip lawflag, and reset
                // every filter to its default before reloading.
                if (lawflag == 1) {
                    mTextViewChangeL.setTextColor(getResources().getColor(R.color.white));
                    mlayoutToggleButton.setBackgroundResource(R.mipmap.law_togglebutton_right);
                    mTextViewChangeR.setTextColor(getResources().getColor(R.color.black));
                    lawflag=2;
                    mTextView.setText("标题");

                    // Resetting here means filters picked for one lawflag value never carry over
                    // to the other.
                    id = "";
                    Department = "";
                    startDate = "";
                    endDate = "";
                    searchkey = "title";
                    subkeyword = "";
                    subsearchkey = "title";
                    searchflag = 1;
                    keyword = "";
                    // The menu is rebuilt with the cleared filters and the new lawflag; the dialog
                    // shows until the reload answers.
                    su = new Laws_SlideMenuInItViewUtil(mContext, view, "Laws_HotFragment", keyword, searchkey, startDate, endDate, lawflag + "");
                    startExecuteRequest(0);
                    mDialog.show();

                } else {
                    mlayoutToggleButton.setBackgroundResource(R.mipmap.law_togglebutton_left);
                    mTextViewChangeL.setTextColor(getResources().getColor(R.color.black));
                    mTextViewChangeR.setTextColor(getResources().getColor(R.color.white));
                    lawflag=1;
                    mTextView.setText("标题");

                    id = "";
                    Department = "";
                    startDate = "";
                    endDate = "";
                    searchkey = "title";
                    subkeyword = "";
                    subsearchkey = "title";
                    searchflag = 1;
                    keyword = "";
                    su = new Laws_SlideMenuInItViewUtil(mContext, view, "Laws_HotFragment", keyword, searchkey, startDate, endDate, lawflag + "");
                    startExecuteRequest(0);
                    mDialog.show();
                }

                break;
            case R.id.npc_img_right:
                // When the host activity's intent carries a non-empty "keyword" extra, the menu is
                // rebuilt and its listeners reattached before the drawer opens.
                if(ExtUtils.isEmpty(getActivity().getIntent().getStringExtra("keyword"))){
                    mindrawer.openDrawer(Gravity.RIGHT);  //打开抽屉菜单
                }else{
                    initScreenView();
                    mindrawer.openDrawer(Gravity.RIGHT);  //打开抽屉菜单
                }
                break;
            case R.id.off:
                setOffSlideMenu();
                break;
            default:
                break;
        }

    }

    /**
     * 筛选条件响应
     * @param flag 筛选的数据库id
     */
    private void SlideMenuSearch(String flag){
        // Every case does the same four steps with its own id: store it, reload page 0, close the
        // drawer and refresh the adapter. An unknown flag does nothing.
        switch (flag){
            case "":
                id="";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "242":
                id="242";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "232":
                id="232";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "233":
                id="233";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "234":
                id="234";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "3073":
                id="3073";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "3074":
                id="3074";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "3075":
                id="3075";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "243":
                id="243";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "244":
                id="244";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "245":
                id="245";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            case "246":
                id="246";
                startExecuteRequest(0);
                setOffSlideMenu();
                mPullLoadArrayAdaper.notifyDataSetChanged();
                break;
            default:
                break;
        }


    }

    /**
     * The context is stored on the instance, and initScreenView later hands it to the filter menu.
     */
    public static Laws_HotFragment newInstance(Context mContext){
        Laws_HotFragment npcDocumentFragment = new Laws_HotFragment();
        npcDocumentFragment.mContext=mContext;
        return npcDocumentFragment;
    }

    @Override
    protected void processData(Laws_ResponseData responseData) {
        // The base handling runs first. The dialog is dismissed for any reply, but the count text
        // changes only when responseData is not null.
        super.processData(responseData);
        mDialog.dismiss();

        if(responseData!=null){
            if(responseData.objs!=null&&responseData.objs.size()>0){
                // count comes from the server reply rather than from objs.size(), so it can be
                // larger than the number of rows loaded.
                txtResult.setText("为您找到"+responseData.count+"个相关结果");
            }else{
                txtResult.setText("未找到符合条件的数据...");
            }
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        // The dialog is always dismissed; the network hint appears only when an error object is
        // present.
        super.errorData(volleyError);
        mDialog.dismiss();
        if(volleyError!=null){
            txtResult.setText("请检查网络状态...");
        }
        System.out.println( "---------Laws_HotFragment------volleyError--------->"+volleyError);
    }

    @Override
    protected String getRequestUrl() {
        // Joins the filter fields into the query as they are; only subkeyword has been encoded, by
        // the search handler. The page is fixed at 0.
        return "http://www.lawquery.example:11888/mobile_server/FlfgServlet?type=flfgquery&keyword="
                + keyword
                + "&subkeyword="
                + subkeyword
                + "&lawDbId=" + id
                + "&lawDepartment=" + Department
                + "&startDate=" + startDate
                + "&endDate=" + endDate
                + "&searchkey=" + searchkey
                + "&subsearchkey=" + subsearchkey
                + "&news=" + lawflag
                + "&pageNumber=0";
    }

    @Override
    protected Class<Laws_ResponseData> getResponseDataClass() {
        return Laws_ResponseData.class;
    }

    @Override
    protected void addArrayListData(Laws_ResponseData responseData) {

        // An empty or missing objs list skips both setters, so the list data stays as it was.
        if(responseData!=null&&responseData.objs!=null&&responseData.objs.size()>0){
            setArrayListData(responseData.objs);
            setDataItemCount(10);
        }
    }

    @Override
    protected String getRefDataUrl(int pageIndex, int pageSize) {

        // pageIndex 0 and 1 both request server page 0, and beyond that the page is one less:
        // pageIndex 3 asks for pageNumber 2.
        if (pageIndex == 0) {
            return "http://www.lawquery.example:11888/mobile_server/FlfgServlet?type=flfgquery&keyword="
                    + keyword
                    + "&subkeyword="
                    + subkeyword
                    + "&lawDbId=" + id
                    + "&lawDepartment=" + Department
                    + "&startDate=" + startDate
                    + "&endDate=" + endDate
                    + "&searchkey=" + searchkey
                    + "&subsearchkey=" + subsearchkey
                    + "&news=" + lawflag
                    + "&pageNumber=0";
        } else {
            return "http://www.lawquery.example:11888/mobile_server/FlfgServlet?type=flfgquery&keyword="
                    + keyword
                    + "&subkeyword="
                    + subkeyword
                    + "&lawDbId=" + id
                    + "&lawDepartment=" + Department
                    + "&startDate=" + startDate
                    + "&endDate=" + endDate
                    + "&searchkey=" + searchkey
                    + "&subsearchkey=" + subsearchkey
                    + "&news=" + lawflag
                    + "&pageNumber=" + (pageIndex - 1);
        }

    }

    @Override
    protected Map<String, String> getParamMap() {
        // Returns null; the filter values travel in the query strings built above instead.
        return null;
    }
}
