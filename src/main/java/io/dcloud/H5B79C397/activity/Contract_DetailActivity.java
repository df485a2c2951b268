/*
 * Shows one contract's detail in a WebView. onCreate reads the id extra and issues a GET request,
 * and onStart repeats that request each time the screen comes back to the foreground. processData
 * receives the parsed DetailActivityData, fills the title, shows the bottom bar and collect
 * checkbox, and loads the returned link into the WebView. The bottom bar can search inside the
 * page through JavaScript, save the document, share the link and title, or open notices. A shared
 * Handler lets page callbacks reach the UI thread; onDestroy sets it to null so later callbacks
 * are dropped.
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
import android.view.ViewGroup;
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

import com.android.volley.Request;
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
import java.util.Map;

/**
 * The base class parses the response into DetailActivityData, the class named by
 * getResponseDataClass, and hands the result to processData or the error to errorData.
 */
public class Contract_DetailActivity extends
        BaseFragmentActivity<DetailActivityData> implements View.OnClickListener {

    private ImageView imageView1, imageView2, imageView3 , imageView4;
    private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3 ,relativeLayout4,relativeLayoutActionBar;
    private TextView textView1, textView2, textView3 , textView4;
    private TextView txtTitle;
    private LinearLayout mlinearLayout , mlinearLayoutBottom ;
    private CheckBox mCheckBox ;
    /**
     * processData fills title and link from the response. Both stay null until a detail with a
     * non-empty title arrives, and share passes whatever they hold.
     */
    private String title ; //标题
    private String link ;//地址
    private FastScrollWebView webView;
    private FrameLayout mFrameLayout ;
    /**
     * This Handler is created while the activity is constructed on the main thread, so its
     * runnables run on the UI thread. JsInteration reads it from the JavaScript bridge thread, and
     * onDestroy sets it to null so no more work is posted.
     */
    private Handler handler = new Handler() ;

    /**
     * The contract id comes from the launching intent and is -1 when the extra is absent. It goes
     * into the detail request URL, the save request and the collect screen's extras.
     */
    private int id ;
    private ProgressBar mProgressBar ;
    /**
     * URL-encoded copy of the title that is handed to the collect screen. It keeps its previous
     * value, null at first, if encoding throws.
     */
    private String CollectTitle ;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // This is read before startExecuteRequest because getRequestUrl builds the query from it.
        id = getIntent().getIntExtra("id", -1) ;
        initView();
        startExecuteRequest(Request.Method.GET);
    }

    @SuppressWarnings("deprecation")
    private void initView() {

        mFrameLayout = (FrameLayout) findViewById(R.id.layout_mytop) ;
        mlinearLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom) ;
        relativeLayoutActionBar = (RelativeLayout)findViewById(R.id.layout_actionbar);
        mlinearLayout = (LinearLayout) findViewById(R.id.Back) ;
        mCheckBox = (CheckBox) findViewById(R.id.detail_collect) ;
        txtTitle = (TextView) findViewById(R.id.Title) ;

        relativeLayout1 = (RelativeLayout) findViewById(R.id.f1);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.f2);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.f3);
        relativeLayout4 = (RelativeLayout) findViewById(R.id.f4);

        imageView1 = (ImageView) findViewById(R.id.img1);
        imageView2 = (ImageView) findViewById(R.id.img2);
        imageView3 = (ImageView) findViewById(R.id.img3);
        imageView4 = (ImageView) findViewById(R.id.img4);

        textView1 = (TextView) findViewById(R.id.t1);
        textView2 = (TextView) findViewById(R.id.t2);
        textView3 = (TextView) findViewById(R.id.t3);
        textView4 = (TextView) findViewById(R.id.t4);


        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);
        mlinearLayout.setOnClickListener(this);

        // Only a change to checked does anything. A logged-in user is sent to the collect screen
        // with classfyid 4, flag 2, the contract id and the encoded title. Otherwise a login
        // prompt opens and the box is unchecked, which fires this listener again with false and so
        // has no effect.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    if (StaticData.sp.getBoolean("Login", false)) {
                        startActivity(new Intent(Contract_DetailActivity.this, Collect_FileCollectActivity.class)
                                .putExtra("classfyid", 4).putExtra("flag", 2).putExtra("detailId", id)
                                .putExtra("title", CollectTitle));
                    } else {
                        ExtUtils.shortToast(Contract_DetailActivity.this, "请登录");
                        startActivity(new Intent(Contract_DetailActivity.this, LoginActivity.class));
                        mCheckBox.setChecked(false);
                    }
                }
            }
        }) ;

        webView = (FastScrollWebView) findViewById(R.id.detail_webview);
        webView.getDelegate().setThumbDrawable(ContextCompat.getDrawable(this ,
                R.drawable.webview_thumb));
        webView.getDelegate().setThumbDynamicHeight(false);
        webView.getDelegate().setThumbSize(32, 50); // 滚动条的宽度和长度
        mProgressBar = (ProgressBar)findViewById(R.id.progress);
        mProgressBar.setMax(100);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebViewClient(new WebViewClientEmb());

        // Progress runs from 0 to 100, matching setMax(100). Any value below 100 shows and updates
        // the bar, and 100 hides it, so every new load makes the bar reappear.
        webView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true); // 支持javascript
        // 设置页面的缩放
        webView.getSettings().setSupportZoom(true);
        // 设置是否显示嵌入在网页中的缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        //设置是否依据网页自身页面设置
        webView.getSettings().setUseWideViewPort(true);
        // 加入排版类型
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setLoadWithOverviewMode(true);
        // 开启JavaScrip允许被自动调用
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setUserAgentString("mac os");
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JsInteration is exposed to page scripts as the global object control, so a page can call
        // control.dissable() to hide the progress bar.
        webView.addJavascriptInterface(new JsInteration(this), "control");
        // Network images stay blocked while the page loads so the text can render first.
        // WebViewClientEmb.onPageFinished lifts the block.
        webView.getSettings().setBlockNetworkImage(true);

        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        /*****************************************主题修改**************************/
        txtTitle.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this ,R.color.textColor)));
        // Each background color is resolved through ThemeManager for the current theme, so the top
        // area, bottom bar, WebView and action bar all share one themed color.
        mFrameLayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        mlinearLayoutBottom.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        webView.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        relativeLayoutActionBar.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));


    }

    /**
     * Tabs f1 to f3 highlight themselves through selectChange before acting. f4 and Back leave the
     * tab highlight unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f1:
                selectChange(1);
                // myOpenSearch must be defined by the loaded page. The call is queued on the
                // main-thread handler instead of running inline.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:myOpenSearch()");
                    }
                });
                break;
            case R.id.f2:
                selectChange(2);
                // Opens the save options for this contract, passing the id both in the download
                // query and as its own argument, together with the two option labels and 4.
                new LoadingFileUtil_ForDetail(this,
                        "http://legal-server.example:11888/mobile_server_is/WordDownLoadServlet?type=flht&id="+id,
                        "保存word文档","保存html文档",4,id);
                break;

            case R.id.f3:
                selectChange(3);
                new ShareUtil(this, link, title);
                break;

            case R.id.f4:
                startActivity(new Intent(this ,NoticeActivity.class));
                break;
            case R.id.Back:
                finish() ;
                break ;
        }

    }

    /**
     * The handler is cleared first so JsInteration.dissable stops posting. The WebView is then
     * emptied and removed from its parent before destroy, since Android expects a WebView to be
     * detached from the view tree before it is destroyed.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        handler = null ;

        webView.clearCache(true);
        webView.clearView();
        webView.clearHistory();
        webView.clearFormData();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    /**
     * Resets the first three tabs to their grey, unselected look. The fourth tab is never
     * highlighted by selectChange, so it is not reset here.
     */
    protected void changeView() {
        imageView1.setImageResource(R.mipmap.guide_search_icon_no);
        imageView2.setImageResource(R.mipmap.detail_save_no);
        imageView3.setImageResource(R.mipmap.detail_share_no);
        textView1.setTextColor(getResources().getColor(R.color.grey));
        textView2.setTextColor(getResources().getColor(R.color.grey));
        textView3.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * The parameter hides the id field and holds a tab number: 1 is search, 2 is save and 3 is
     * share. Any other value, for example 4, leaves all three tabs grey after changeView.
     */
    protected void selectChange(int id) {
        changeView();
        if (id == 1) {
            imageView1.setImageResource(R.mipmap.guide_search_icon);
            textView1.setTextColor(getResources().getColor(R.color.crimson));
        } else if (id == 2) {
            imageView2.setImageResource(R.mipmap.detail_save);
            textView2.setTextColor(getResources().getColor(R.color.crimson));
        } else if (id == 3) {
            imageView3.setImageResource(R.mipmap.detail_share);
            textView3.setTextColor(getResources().getColor(R.color.crimson));
        }
    }

    /**
     * Requests the detail again each time the activity becomes visible, for example after the
     * login or collect screen closes, so the sc flag and the title reflect the latest server
     * state. On first launch this follows the request already made in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startExecuteRequest(Request.Method.GET);
    }

    /**
     * A null result or an empty title leaves the screen unchanged. The bottom bar is made visible
     * only here, after a valid detail arrives.
     */
    @Override
    protected void processData(DetailActivityData t) {
        super.processData(t);
        if (t!=null && ExtUtils.isNotEmpty(t.title)) {
            txtTitle.setText(t.title);
            title = t.title ;
            link = t.link ;
            mlinearLayoutBottom.setVisibility(View.VISIBLE);
            if (t.sc) {
                mCheckBox.setVisibility(View.GONE);
            }else {
                mCheckBox.setVisibility(View.VISIBLE);
            }

            try {

                // The title is encoded with ExtUtils.toURLEncoder before it is passed as the
                // collect screen's title extra. A failure is only printed, which leaves
                // CollectTitle unchanged.
                CollectTitle = ExtUtils.toURLEncoder(t.title==null ? "0" : t.title) ;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            System.out.println("1234--->"+t.link);

            // Loading the link restarts the progress callbacks and, through WebViewClientEmb, the
            // deferred image handling.
            webView.loadUrl(t.link);
        }
    }

    /**
     * The toast appears only for a non-null error, but the log line is written either way, with
     * the text null when no error object arrived.
     */
    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        if (error != null) {
            ExtUtils.shortToast(this, "服务器异常，请稍后再试...");
        }
        ExtUtils.errorLog("Contract_DetailActivity-----------VolleyError-------->", error+"");
    }

    /**
     * Every value is joined into the query as read from shared preferences. userId and user
     * default to empty, background (the theme) to 0 and fontSize to 2, so id 15 with nothing
     * stored ends in &userId=&user=&background=0&fontSize=2.
     */
    @Override
    protected String getRequestUrl() {
        return "http://legal-server.example:11888/mobile_server_is/FlhtServlet?type=detail&id="+id+"&userId="+StaticData.sp.getString("userId" , "")+"&user="
                +StaticData.sp.getString("user", "")+"&background="+StaticData.sp.getInt("theme", 0)+"&fontSize="+
                StaticData.sp.getInt("fontSize", 2);
    }

    @Override
    protected Class<DetailActivityData> getResponseDataClass() {
        return DetailActivityData.class;
    }

    /**
     * No parameter map is supplied, so everything the server receives is in the query string from
     * getRequestUrl.
     */
    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    public class WebViewClientEmb extends WebViewClient {

        /**
         * Loading the URL here and returning true keeps tapped links inside this WebView instead
         * of handing them to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url) ;
            return true ;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facicon) {
            super.onPageStarted(view, url, facicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Images are unblocked first, then a script calls DrawImage, a page function, on each
            // img with the window width and 300. The SDK level is written into the script as a
            // number, so on API 23 the test reads if(23>=19) and passes, while below 19 no image
            // reaches DrawImage.
            view.getSettings().setBlockNetworkImage(false);

            view.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++) {" +
                    "if("+ Build.VERSION.SDK_INT+">="+19+"){DrawImage(objs[i],window.innerWidth,"+300+");}}})()");

            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Bridge object registered as control. WebView calls its methods on a background thread rather
     * than the UI thread, which is why the work is posted through the handler.
     */
    public class JsInteration {

        private Context mContext;

        JsInteration(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void dissable() {
            // The field is read once into a local because onDestroy can set it to null between the
            // check and the post. The local copy makes the null test and the post use the same
            // object.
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
}
