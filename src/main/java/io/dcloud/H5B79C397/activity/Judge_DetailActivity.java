/*
 * Shows one document's detail page from the server and the bottom-bar actions around it. On every
 * start the base class requests getRequestUrl, built from the intent's id and the user's stored
 * settings. processData then fills the title, shows the bottom bar and collect box, and loads the
 * returned link into the WebView once. The bottom bar offers find-in-page through page JavaScript,
 * saving through LoadingFileUtil_ForDetail, sharing and a notice screen. Subclasses such as
 * Laws_DetailActivity set classfyId, kind and wordServer before calling super.onCreate, because
 * initView and the click handlers read them from then on. The handler field is shared with the
 * JavaScript bridge and is nulled on destroy.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.DetailActivityData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.FastScrollView.FastScrollWebView;
import io.dcloud.H5B79C397.util.LoadingFileUtil_ForDetail;
import io.dcloud.H5B79C397.util.ShareUtil;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 裁判文书详情: the judgement's page (FlpcServlet detail → link in the WebView), collect, find in
 * page, save as Word/HTML, share and feedback, as the other detail screens.
 */
public class Judge_DetailActivity extends BaseFragmentActivity<DetailActivityData> implements View.OnClickListener {
    /** Index of the kind in the favourites (Collect_FileCollectActivity) and in LoadingFileUtil_ForDetail. */
    protected int classfyId = 1;
    /**
     * Sent as the type parameter of the Word download URL built in onClick.
     */
    protected String kind = "flpc";
    /** Server of the Word download. */
    protected String wordServer = "http://www.docserver.example:11888";
    /**
     * Taken from the "id" extra, or -1 when it is missing; it is used in the detail request, the
     * download URL and the collect intent.
     */
    protected int id;
    private FastScrollWebView webView;
    private ProgressBar mProgressBar;
    private CheckBox mCheckBox;
    private LinearLayout mlinearLayout, mlinearLayoutBottom;
    private TextView txtTitle;
    private FrameLayout mFrameLayout;
    private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayoutActionBar;
    private ImageView imageView1, imageView2, imageView3;
    private TextView textView1, textView2, textView3;
    /**
     * Set from the server data in processData and passed to ShareUtil; null until the first answer
     * with a title arrives.
     */
    private String title;
    /**
     * Stays null until the first good answer; processData uses that null to load the page only
     * once.
     */
    private String link;
    /**
     * The title URL-encoded twice for the collect screen; it stays "" until data arrives or if
     * encoding throws.
     */
    private String CollectTitle = "";
    /**
     * Main-thread handler for posting work from the find button and from the JavaScript bridge;
     * onDestroy sets it to null.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Read before initView and before onStart's request, so every URL built later sees the
        // real id.
        id = getIntent().getIntExtra("id", -1);
        initView();
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.layout_mytop);
        mlinearLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        relativeLayoutActionBar = (RelativeLayout) findViewById(R.id.layout_actionbar);
        mlinearLayout = (LinearLayout) findViewById(R.id.Back);
        mCheckBox = (CheckBox) findViewById(R.id.detail_collect);
        txtTitle = (TextView) findViewById(R.id.Title);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.f1);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.f2);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.f3);
        relativeLayout4 = (RelativeLayout) findViewById(R.id.f4);
        imageView1 = (ImageView) findViewById(R.id.img1);
        imageView2 = (ImageView) findViewById(R.id.img2);
        imageView3 = (ImageView) findViewById(R.id.img3);
        textView1 = (TextView) findViewById(R.id.t1);
        textView2 = (TextView) findViewById(R.id.t2);
        textView3 = (TextView) findViewById(R.id.t3);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);
        mlinearLayout.setOnClickListener(this);
        // Only a change to checked does anything; clearing the box is ignored, so the
        // setChecked(false) below re-enters this listener harmlessly.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (StaticData.sp.getBoolean("Login", false)) {
                        // A logged-in user is sent to the collect screen with the kind index, flag
                        // 2, this document's id and the encoded title.
                        startActivity(new Intent(Judge_DetailActivity.this, Collect_FileCollectActivity.class)
                                .putExtra("classfyid", classfyId).putExtra("flag", 2).putExtra("detailId", id).putExtra("title", CollectTitle));
                    } else {
                        ExtUtils.shortToast(Judge_DetailActivity.this, "请登录");
                        startActivity(new Intent(Judge_DetailActivity.this, LoginActivity.class));
                        // The box goes back to unchecked so that it does not show as collected
                        // when login was needed.
                        mCheckBox.setChecked(false);
                    }
                }
            }
        });
        webView = (FastScrollWebView) findViewById(R.id.detail_webview);
        // Fixed-size 32 by 50 fast-scroll thumb drawn from the webview_thumb drawable, not scaled
        // to the page length.
        webView.getDelegate().setThumbDrawable(ContextCompat.getDrawable(this, R.drawable.webview_thumb));
        webView.getDelegate().setThumbDynamicHeight(false);
        webView.getDelegate().setThumbSize(32, 50);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mProgressBar.setMax(100);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // JavaScript must be on for myOpenSearch, the DrawImage pass in onPageFinished and the
        // "control" bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClientEmb());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar disappears exactly at 100 and reappears for any lower value, so a new
                // load shows it again.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        });
        // Exposes JsInteration to page scripts as the global "control", so the page can call
        // control.dissable().
        webView.addJavascriptInterface(new JsInteration(this), "control");
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Every themed colour is resolved through ThemeManager, so the screen follows the current
        // theme's text and background resources.
        txtTitle.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.textColor)));
        mFrameLayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        mlinearLayoutBottom.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        webView.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        relativeLayoutActionBar.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.f1:
                // Highlights the search tab, then asks the loaded page to run its own myOpenSearch
                // function to open find-in-page.
                selectChange(1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:myOpenSearch()");
                    }
                });
                break;
            case R.id.f2:
                selectChange(2);
                // Builds the download URL from wordServer, kind and id, so a subclass's values are
                // picked up; for example kind "flpc" and id 7 give type=flpc&id=7.
                new LoadingFileUtil_ForDetail(this, wordServer + "/mobile_server_is/WordDownLoadServlet?type="
                        + kind + "&id=" + id, "保存word文档", "保存html文档", classfyId, id);
                break;
            case R.id.f3:
                selectChange(3);
                // Shares the page link and title; both are still null if no data has arrived yet.
                new ShareUtil(this, link, title);
                break;
            case R.id.f4:
                // The notice tab leaves the current highlight unchanged, since selectChange is not
                // called.
                startActivity(new Intent(this, NoticeActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first, so a bridge call that arrives during or after teardown finds null and
        // returns without posting.
        handler = null;
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.stopLoading();
        // The interface is removed before destroy, so the page can no longer reach the activity.
        webView.removeJavascriptInterface("control");
        webView.destroy();
    }

    /**
     * Highlights the tab matching type (1 search, 2 save, 3 share) and greys the rest; for example
     * selectChange(2) turns only the save icon and text crimson, and any other value greys all
     * three.
     */
    protected void selectChange(int type) {
        imageView1.setImageResource(type == 1 ? R.mipmap.guide_search_icon : R.mipmap.guide_search_icon_no);
        imageView2.setImageResource(type == 2 ? R.mipmap.detail_save : R.mipmap.detail_save_no);
        imageView3.setImageResource(type == 3 ? R.mipmap.detail_share : R.mipmap.detail_share_no);
        textView1.setTextColor(getResources().getColor(type == 1 ? R.color.crimson : R.color.grey));
        textView2.setTextColor(getResources().getColor(type == 2 ? R.color.crimson : R.color.grey));
        textView3.setTextColor(getResources().getColor(type == 3 ? R.color.crimson : R.color.grey));
    }

    @Override
    protected void processData(DetailActivityData data) {
        super.processData(data);
        // An answer without a title changes nothing on screen, so the bottom bar stays in its
        // layout state.
        if (data != null && ExtUtils.isNotEmpty(data.title)) {
            txtTitle.setText(data.title);
            title = data.title;
            mlinearLayoutBottom.setVisibility(View.VISIBLE);
            // When sc is TRUE the box is hidden, meaning the document is already collected; null
            // or false leaves it shown.
            mCheckBox.setVisibility(Boolean.TRUE.equals(data.sc) ? View.GONE : View.VISIBLE);
            try {
                // Encoded twice, for example "a b" becomes "a+b" and then "a%2Bb".
                CollectTitle = URLEncoder.encode(URLEncoder.encode(data.title, "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The page is loaded once; a later answer (on a return) only updates the collect box.
            if (link == null) {
                link = data.link;
                webView.loadUrl(data.link);
            }
        }
    }

    /** Asked again on every start, so the collect box follows what was collected meanwhile. */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate on first launch and again after each return, so id is already set
        // when getRequestUrl is built.
        startExecuteRequest(0);
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // The toast appears only for a real error, while the log line is written in every case.
        if (error != null) {
            ExtUtils.shortToast(this, "服务器异常，请稍后再试...");
        }
        ExtUtils.errorLog(getClass().getSimpleName() + "-----------VolleyError-------->", error + "");
    }

    public class WebViewClientEmb extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the bar at once, before the first progress callback arrives.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After each page load, injects a script that calls the page's DrawImage on every img
            // with the window width and 300. The SDK level is baked into the script as a literal,
            // so on SDK 23 the test reads "23>=19" and runs, while below 19 nothing is drawn.
            view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");"
                    + "for(var i=0;i<objs.length;i++){if(" + Build.VERSION.SDK_INT + ">=19){DrawImage(objs[i],window.innerWidth,300);}}})()");
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public class JsInteration {
        private Context mContext;

        JsInteration(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void dissable() {
            Handler h = handler;
            if (h == null) {
                return;
            }
            h.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected String getRequestUrl() {
        // Sends the id together with userId, user, theme (default 0) and fontSize (default 2) from
        // shared preferences as query parameters, read fresh on each start.
        return "http://www.lawdata.example:11888/mobile_server_is/FlpcServlet?type=detail&id=" + id
                + "&userId=" + StaticData.sp.getString("userId", "")
                + "&user=" + StaticData.sp.getString("user", "")
                + "&background=" + StaticData.sp.getInt("theme", 0)
                + "&fontSize=" + StaticData.sp.getInt("fontSize", 2);
    }

    @Override
    protected Class<DetailActivityData> getResponseDataClass() {
        // The base class parses the response into this type before handing it to processData.
        return DetailActivityData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // There is no parameter map; everything travels in the query string of getRequestUrl.
        return null;
    }
}
