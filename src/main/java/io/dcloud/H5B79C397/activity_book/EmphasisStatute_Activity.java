/*
 * Lists key legislation entries of one type, taken from the intent, in a pull-to-refresh list
 * built on BaseListViewFragmentActivity. onCreate builds the type-filtered URL, shows a loading
 * dialog and starts the request; the overridden getters supply the URL, page URLs and response
 * class. addArrayListData takes a response bean and hands its non-empty data to setArrayListData
 * for the adapter bound to mList. A right drawer is toggled from layout_chance, with openSlide
 * tracking its state through the drawer listener. Both the back button and the back key open
 * Main_FragmentManagers instead of finishing.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.EmphasisStatuteAdapter;
import io.dcloud.H5B79C397.pojo_book.EmphasisStatuteData;

import java.util.ArrayList;
import java.util.Map;

public class EmphasisStatute_Activity extends BaseListViewFragmentActivity<EmphasisStatuteData, EmphasisStatuteData.Data> implements View.OnClickListener {
    private TextView txt_title;
    private RelativeLayout mRelativeLayoutChance;
    private LinearLayout mLinearLayoutBack;
    private PopupWindow popupWindow = null;
    private String Url;
    /**
     * With basescale at 1.0 the drawer slide never scales the main layout: scale = (1 - 1) * (1 -
     * v) + 1 = 1 for every offset v. At 0.8, a fully open drawer (v = 1) would give 0.8 and a
     * closed one 1.0.
     */
    private float basescale = 1.0f;
    private RelativeLayout mainlayout;
    DrawerLayout mindrawer;
    private float scale;
    /**
     * Set only by onDrawerOpened and onDrawerClosed. onClick reads it to decide whether
     * layout_chance opens or closes the drawer.
     */
    private Boolean openSlide = false;
    private String type;
    private Dialog dialog;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emphasis_statute);
        // A missing extra leaves type null, and string concatenation then puts the literal text
        // "null" into the query.
        type = getIntent().getStringExtra("type");
        // The loading dialog is dismissed in addArrayListData with a non-null bean or in errorData.
        // On a null bean it stays up.
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        // Url must be set before startExecuteRequest, which reads it through
        // getRequestUrl. Each instance keeps its own Url for its type.
        Url = "http://192.168.0.112:8082/mobile_law/knowledge/getKeyLegislationList.do?"+"type="+type;
        startExecuteRequest(0, 3);
        isBook(true);
        initView();
        initDrawerListenner();
        txt_title.setText(type);
    }

    /**
     * Each return to the foreground re-runs the first-page request; the loading dialog is not
     * shown again here.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        System.out.println("再次执行");
        startExecuteRequest(0, 3);
        isBook(true);
        mPullLoadArrayAdaper.notifyDataSetChanged();
    }

    private void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        mRelativeLayoutChance = (RelativeLayout) findViewById(R.id.layout_chance);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);

        mindrawer = (DrawerLayout) findViewById(R.id.maindrawer);
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayou);

        mList = new ArrayList<>();
        mArrayList = new ArrayList<>();

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mPullLoadArrayAdaper = new EmphasisStatuteAdapter(this, R.layout.activity_emphasis_statute_lv_item, mList, 0);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
        mRelativeLayoutChance.setOnClickListener(this);
        mLinearLayoutBack.setOnClickListener(this);
    }

    @Override
    protected void processData(EmphasisStatuteData results) {
        super.processData(results);
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
    }

    private void initDrawerListenner() {
        mindrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
                view.setAlpha(v);
                // Each drawer child needs a non-null tag, because equals is called on getTag().
                // Only the view tagged "Right" resets pivot X and the scroll position.
                if (view.getTag().equals("Right")) {
                    mainlayout.setPivotX(0);
                    mainlayout.scrollTo(0, 0);
                }
                mainlayout.setPivotY((mainlayout.getMeasuredHeight() / 2));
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

    public void getStartRequest(String s) {
        System.out.println("111");
    }

    public void openRight() {
        mindrawer.openDrawer(Gravity.RIGHT);
    }

    public void closeRight() {
        mindrawer.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_chance:
                if (!openSlide) {
                    openRight();
                } else {
                    closeRight();
                }
                break;
            case R.id.layout_back:
                // Starts the main screen without calling finish, so this click does not close this
                // activity.
                startActivity(new Intent(this, Main_FragmentManagers.class));
                break;
        }
    }

    @Override
    protected String getRequestUrl() {
        return Url;
    }

    /**
     * Maps the requested page to a zero-based query page: page 0 and page 1 both yield "&page=0",
     * and page 3 yields "&page=2". pageNums does not affect the URL.
     */
    @Override
    protected String getRefDataUrl(int page, int pageNums)
    {
        if (page == 0)
        {
            return Url+"&page="+0;
        }
        else
        {
            return Url+"&page="+(page-1);
        }
    }

    @Override
    protected Class<EmphasisStatuteData> getResponseDataClass()
    {
        return EmphasisStatuteData.class;
    }

    @Override
    protected Map<String, String> getParamMap()
    {
        // No request parameters are sent; the type filter travels in the URL query.
        return null;
    }

    @Override
    protected void addArrayListData(EmphasisStatuteData javaBean)
    {
        if(javaBean == null)
        {
            return;
        }else{
            dialog.dismiss();
            // A bean with null or empty data dismisses the dialog but leaves the list untouched.
            // Otherwise the data goes to setArrayListData, followed by setDataItemCount(10).
            if (javaBean.data != null && javaBean.data.size() > 0 )
            {
                setArrayListData(javaBean.data);
                setDataItemCount(10);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the main screen and returns false; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(this,Main_FragmentManagers.class));
            return false ;
        }
        return super.onKeyDown(keyCode, event);
    }
}
