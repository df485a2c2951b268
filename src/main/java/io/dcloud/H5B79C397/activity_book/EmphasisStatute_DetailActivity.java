/*
 * Shows one key statute: the header fields come from intent extras, and its chapter rows are
 * fetched by klId from getKeyLegislationDetails.do. onCreate adds the chapter-index fragment to
 * the right drawer, fills the headers, then requests the rows. The reply sets a Statue_Adapter on
 * the list and copies each row into myList. onFragmentInteraction, the fragment's callback, closes
 * the drawer and scrolls the page to the chosen row. The "more" button counts taps in
 * StaticData.sp and opens ShowPopupWindow_Book with a collect flag, and onDestroy removes the
 * "count" and "collect" entries.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseActivityNoActionBarActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Statue_Adapter;
import io.dcloud.H5B79C397.fragment_book.EmphasisStatuteSlide_DetailFragment;
import io.dcloud.H5B79C397.pojo_book.EmphasisStatute_DetailData;
import io.dcloud.H5B79C397.pojo_book.StatueData;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.ArrayList;
import java.util.Map;

public class EmphasisStatute_DetailActivity extends BaseActivityNoActionBarActivity<EmphasisStatute_DetailData> implements View.OnClickListener, EmphasisStatuteSlide_DetailFragment.OnFragmentInteractionListener
{

    private ListView_ScrollView listView_scrollView;
    private LinearLayout mLinearLayoutBack;
    private RelativeLayout mRelativeLayoutMore, mRelativeLayoutMenu;
    private ShowPopupWindow_Book mShowPopupWindow_Book;
    private PopupWindow popupWindow = null;
    private float basescale = 1.0f;
    DrawerLayout mindrawer;
    private float scale;
    private Boolean openSlide = false;
    private EmphasisStatuteSlide_DetailFragment fragment;
    /**
     * Read from the "id" extra, 0 when absent. It is used as klId in every URL here and passed to
     * the popup as a string.
     */
    private  int id ;
    /**
     * kind holds "documentNumber" but is shown in statute_number, while number holds "kType" and
     * is shown in statute_kind.
     */
    private String title,strTitle,kind,  partment,number,time;
    /**
     * The intent's value is used only on the first "more" tap. Later taps read "collect" from
     * StaticData.sp, defaulting to 0.
     */
    private int collect;//是否收藏
    private TextView statute_title,statute_kind,statute_partment,statute_number,statute_time;
    private TextView mTextViewTitle;
    private Statue_Adapter statue_adapter;
    private ScrollView mainlayout;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emphasis_statute_detail);
        initView();
        // Built after initView, so the fragment receives the list view that initView has already
        // found.
        fragment = EmphasisStatuteSlide_DetailFragment.newInstance(this, listView_scrollView);
        // The chapter index goes into the right drawer.
        getSupportFragmentManager().beginTransaction().add(R.id.statute_drawer, fragment).commit();
         // id must be read before the request below, which builds it into the URL.
         id = getIntent().getIntExtra("id",0);
        collect = getIntent().getIntExtra("collect", 0);
        title = getIntent().getStringExtra("title");
        kind = getIntent().getStringExtra("documentNumber");
        partment = getIntent().getStringExtra("department");
        number = getIntent().getStringExtra("kType");
        time = getIntent().getStringExtra("time");
        statute_title.setText(title);
        statute_kind.setText(number);
        statute_partment.setText(partment);
        statute_number.setText(kind);
        statute_time.setText(time);
        initDrawerListenner();
        // No parameters are sent; klId is in the query string. A null reply or null data leaves
        // the list without an adapter.
        RequestManager.requestData(
                3,
                0,
                "http://192.168.0.112:8082/mobile_law/knowledge/getKeyLegislationDetails.do?klId="+id,
                EmphasisStatute_DetailData.class,
                null,
                "Assist url",
                new Response.Listener<EmphasisStatute_DetailData>() {
                    @Override
                    public void onResponse(EmphasisStatute_DetailData response) {
                        if (response != null) {
                            if (response.data != null) {
                                statue_adapter = new Statue_Adapter(EmphasisStatute_DetailActivity.this,response.data,1);
                                listView_scrollView.setAdapter(statue_adapter);
                                for (int i=0 ; i<response.data.size();i++){
                                    // Copies klId, chapterName, chapter and strip of each row into
                                    // myList, appending to whatever it already holds.
                                    myList.add(new StatueData(response.data.get(i).klId,
                                            response.data.get(i).chapterName,
                                            response.data.get(i).chapter,
                                            response.data.get(i).strip));
                                }

                            }
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("error-->"+error);
                        Toast.makeText(EmphasisStatute_DetailActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Returns the detail URL for the current id, not a title. Before onCreate reads the extra, the
     * URL ends in klId=0.
     */
    public String getTitles() {

        return "http://192.168.0.112:8082/mobile_law/knowledge/getKeyLegislationDetails.do?klId="+id;
    }

    @Override
    protected void errorData(VolleyError e) {
        super.errorData(e);
        System.out.println("eee--->"+e);
    }

    /**
     * Dereferences e directly, so it needs a non-null bean. Like the listener in onCreate, it
     * replaces the adapter with one built over e.data.
     */
    @Override
    protected void processData(EmphasisStatute_DetailData e) {
        super.processData(e);
        if (e.data!=null){
            statue_adapter = new Statue_Adapter(this,e.data,1);
            listView_scrollView.setAdapter(statue_adapter);
        }

    }

    private void   initView() {
        view = findViewById(R.id.view);
        statute_title = (TextView) findViewById(R.id.statute_title);
        statute_kind = (TextView) findViewById(R.id.statute_kind);
        statute_partment = (TextView) findViewById(R.id.statute_partment);
        statute_number = (TextView) findViewById(R.id.statute_number);
        statute_time = (TextView) findViewById(R.id.statute_time);

        listView_scrollView = (ListView_ScrollView) findViewById(R.id.list_content);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mRelativeLayoutMenu = (RelativeLayout) findViewById(R.id.layout_menu);
        mRelativeLayoutMore = (RelativeLayout) findViewById(R.id.layout_more);
        mindrawer = (DrawerLayout) findViewById(R.id.maindrawer);
        mainlayout = (ScrollView) findViewById(R.id.mainlayou);

        mLinearLayoutBack.setOnClickListener(this);
        mRelativeLayoutMenu.setOnClickListener(this);
        mRelativeLayoutMore.setOnClickListener(this);
    }

    /**
     * Counts taps on "more" during this activity's life. It is written to StaticData.sp as "count"
     * on each tap and removed in onDestroy.
     */
    private int count;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_menu:
                if (!openSlide) {
                    openRight();
                } else {
                    closeRight();
                }
                break;
            case R.id.layout_more:

                count ++;
                // StaticData.sp must already be initialized; commit writes synchronously on the
                // calling thread.
                SharedPreferences.Editor editor = StaticData.sp.edit();
                editor.putInt("count",count);
                editor.commit();
                // With collect=1 from the intent, the first tap (count 1) passes 1. The second tap
                // (count 2) passes the stored "collect" value, or 0 if no such key exists.
                if (count>1){
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this,this,mRelativeLayoutMenu,view,
                            id+"","2222","435",StaticData.sp.getInt("collect",0));
                }else {
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this,this,mRelativeLayoutMenu,view,
                            id+"","2222","435",collect);
                }

                mShowPopupWindow_Book.show();


                break;

        }
    }

    private void initDrawerListenner() {
        mindrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
                view.setAlpha(v);
                if (view.getTag().equals("Right")) {
                    mainlayout.setPivotX(0);
                    mainlayout.scrollTo(0, 0);
                }
                mainlayout.setPivotY((mainlayout.getMeasuredHeight() / 2));
                // With basescale 1.0 this always yields 1, so the slide changes only the drawer's
                // alpha, not the page size.
                scale = (1 - basescale) * (1 - v) + basescale;
                mainlayout.setScaleX(scale);
                mainlayout.setScaleY(scale);
            }

            @Override
            public void onDrawerOpened(View view) {
                openSlide = true;

            }

            @Override
            public void onDrawerClosed(View view) {
                openSlide = false;
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    public static void getStartRequest(String s) {
        System.out.println(s);

    }

    public void openRight() {
        mindrawer.openDrawer(Gravity.RIGHT);
    }

    public void closeRight() {
        mindrawer.closeDrawer(Gravity.RIGHT);
    }


    @Override
    protected String getRequestUrl()
    {
        System.out.println("1111---http://192.168.0.112:8082/mobile_law/knowledge/getKeyLegislationDetails.do?klId="+id);
        return   "http://192.168.0.112:8082/mobile_law/knowledge/getKeyLegislationDetails.do?klId="+id;
    }


    @Override
    protected Class<EmphasisStatute_DetailData> getResponseDataClass()
    {
        return EmphasisStatute_DetailData.class;
    }

    @Override
    protected Map<String, String> getParamMap()
    {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back with the popup showing closes only the popup; otherwise the activity finishes.
            // Every non-back key returns false without reaching super.onKeyDown.
            if ((mShowPopupWindow_Book !=null)&&(mShowPopupWindow_Book.isDisplay)){
                mShowPopupWindow_Book.destoryPop();
                return  false;
            }else {
                finish();
                return true;
            }
        }
        return false;
    }
    /**
     * Initialized at construction, so it exists before the response listener appends one
     * StatueData per chapter row.
     */
    public ArrayList<StatueData> myList = new ArrayList<StatueData>();
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SharedPreferences.Editor editor = StaticData.sp.edit();
        // Removes this screen's "count" and "collect"; the rest of StaticData.sp stays.
        editor.remove("count").remove("collect");
        editor.commit();
    }

    @Override
    public void onFragmentInteraction(final int position) {
        closeRight();
        // The no-argument Handler binds to the calling thread's looper, so the runnable runs on
        // the same thread that closed the drawer.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 300 ms after closeRight, so the scroll follows the drawer close. It
                // brings the article's row (the list shows every row) to the top.
                mainlayout.smoothScrollTo(0, listView_scrollView.getTop() + listView_scrollView.getChildAt(position).getTop());
            }
        },300);

    }


}
