/*
 * Shows one legal-instrument record fetched by the id in the launching intent. getRequestUrl,
 * getResponseDataClass and getParamMap describe the request that startExecuteRequest runs. A
 * successful response lands in processData, which fills the title, keeps the title and link for
 * sharing and collecting, and loads the link into the web view; failures land in errorData. The
 * bottom bar runs in-page search through JavaScript, downloads the document, shares the link, or
 * opens the notice screen. The handler is shared by the tab actions and the JavaScript bridge, and
 * onDestroy sets it to null before tearing the web view down.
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
import com.getbase.floatingactionbutton.FloatingActionButton;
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

public class Legal_Instrument_DetailActivity extends BaseFragmentActivity<DetailActivityData> implements View.OnClickListener {
    private LinearLayout mlinearLayout;
    private FastScrollWebView webView;
    private ProgressBar mProgressBar;
    private CheckBox mCheckBox;
    private LinearLayout mlinearLayoutBottom;
    private TextView txtTitle;
    private FrameLayout mFrameLayout;
    private FloatingActionButton mFloatingActionButton;
    /**
     * Record id from the intent, -1 when the extra is missing; it goes into the detail request
     * URL, the download URL and the collect intent.
     */
    private int id;
    /**
     * Set only by processData, so title and link stay null until a response with a non-empty title
     * arrives; the share action passes them as they are.
     */
    private String title;
    private String link;
    private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayoutActionBar;
    private ImageView imageView1, imageView2, imageView3, imageView4;
    private TextView textView1, textView2, textView3, textView4;
    /**
     * Created with the activity, so it posts to the main thread. onDestroy nulls it and dissable
     * checks for null, so a JavaScript call after destruction does nothing.
     */
    private Handler handler = new Handler();
    /**
     * Holds the title URL-encoded twice, built in processData; until then the collect intent
     * carries the empty string.
     */
    private String CollectTitle = "";
    private int mFlagVoice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_instrument_detail);
        // Read before initView and the first request, because getRequestUrl builds the query from
        // this id.
        id = getIntent().getIntExtra("id", -1);
        initView();
        startExecuteRequest(0);//开始执行网络请求
    }

    private void initView() {
        mFrameLayout = findViewById(R.id.layout_mytop);
        mlinearLayoutBottom = findViewById(R.id.layout_bottom);
        relativeLayoutActionBar = findViewById(R.id.layout_actionbar);
        mlinearLayout = findViewById(R.id.Back);
        mCheckBox = findViewById(R.id.detail_collect);
        txtTitle = findViewById(R.id.Title);
        relativeLayout1 = findViewById(R.id.f1);
        relativeLayout2 = findViewById(R.id.f2);
        relativeLayout3 = findViewById(R.id.f3);
        relativeLayout4 = findViewById(R.id.f4);
        imageView1 = findViewById(R.id.img1);
        imageView2 = findViewById(R.id.img2);
        imageView3 = findViewById(R.id.img3);
        imageView4 = findViewById(R.id.img4);
        textView1 = findViewById(R.id.t1);
        textView2 = findViewById(R.id.t2);
        textView3 = findViewById(R.id.t3);
        textView4 = findViewById(R.id.t4);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);
        mlinearLayout.setOnClickListener(this);
        webView = findViewById(R.id.detail_webview);
        // The fast-scroll thumb of the custom web view uses this drawable, with the fixed size set
        // just below.
        webView.getDelegate().setThumbDrawable(ContextCompat.getDrawable(this, R.drawable.webview_thumb));
        webView.getDelegate().setThumbDynamicHeight(false);//指定固定尺寸而不是动态尺寸
        webView.getDelegate().setThumbSize(32, 50);//拖动条大小
        mProgressBar = findViewById(R.id.progress);
        mProgressBar.setMax(100);
        // Only a change to checked does anything; unchecking is ignored. When the user is not
        // logged in, the box is reset to unchecked so the next tap fires again. The reset calls
        // this listener with false, which falls through.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    boolean isLogin = StaticData.sp.getBoolean("Login", false);//判断是否登录
                    if (isLogin) {
                        // Passes the record id and the doubly encoded title to the collection
                        // screen, together with the constant extras it expects.
                        startActivity(new Intent(Legal_Instrument_DetailActivity.this, Collect_FileCollectActivity.class)
                                .putExtra("classfyid", 3).putExtra("flag", 2).putExtra("detailId", id).putExtra("title", CollectTitle));
                    } else {
                        ExtUtils.shortToast(Legal_Instrument_DetailActivity.this, "请登录");
                        startActivity(new Intent(Legal_Instrument_DetailActivity.this, LoginActivity.class));
                        mCheckBox.setChecked(false);
                    }
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new WebViewClientEmb());//自己处理跳转
        // Shows the progress bar while loading and hides it at exactly 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // Needed for the javascript: URLs loaded from onClick and onPageFinished and for the
        // control bridge below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        //支持内容自适应布局
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//让JavaScript自动打开窗口
        webSettings.setUserAgentString("mac os");
        webSettings.setDefaultTextEncodingName("utf-8");
        JsInteration js = new JsInteration(this);
        // Page scripts reach JsInteration as window.control, for example control.dissable() to
        // hide the progress bar.
        webView.addJavascriptInterface(js, "control");
        // onPageFinished lifts this block, so text renders before any network image is fetched.
        webSettings.setBlockNetworkImage(true);//不加载网络图片
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);//关闭越界滚动效果
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // ThemeManager resolves each base colour resource for the current theme, and the title,
        // panels and web view take those colours.
        txtTitle.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.textColor)));
        mFrameLayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        mlinearLayoutBottom.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        webView.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        relativeLayoutActionBar.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
    }

    @Override
    public void onClick(View view) {
        // Tabs f1 to f3 are highlighted through selectChange before they act. f4 only opens
        // NoticeActivity and leaves the current highlight as it is.
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.f1:
                selectChange(1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls a myOpenSearch function that the loaded page must define; the call
                        // is posted through the handler to run on the main thread.
                        webView.loadUrl("javascript:myOpenSearch()");
                    }
                });
                break;
            case R.id.f2:
                selectChange(2);
                // The record id is also appended to the download query, so the file matches the
                // page on screen.
                new LoadingFileUtil_ForDetail(Legal_Instrument_DetailActivity.this,
                        "http://www.lawservice.example:11888/mobile_server_is/WordDownLoadServlet?type=flws&id=" + id,
                        "保存word文档", "保存html文档", 3, id);
                break;
            case R.id.f3:
                selectChange(3);
                // Uses the link and title from the last processData; before a response they are
                // null.
                new ShareUtil(Legal_Instrument_DetailActivity.this, link, title);
                break;
            case R.id.f4:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so that a dissable call arriving during teardown is dropped instead of
        // touching destroyed views.
        handler = null;
        webView.clearCache(true);
        webView.clearView();
        webView.clearHistory();
        webView.clearFormData();
        // destroy comes last because the web view must not be used after it, including the clear
        // calls above.
        webView.destroy();
    }

    /**
     * Resets the three action tabs to their grey icon and text; the fourth tab has no selected
     * look.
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
     * Accepts 1 to 3; any other value leaves all three tabs grey after the reset.
     */
    protected void selectChange(int type) {
        changeView();
        if (type == 1) {
            imageView1.setImageResource(R.mipmap.guide_search_icon);
            textView1.setTextColor(getResources().getColor(R.color.crimson));
        } else if (type == 2) {
            imageView2.setImageResource(R.mipmap.detail_save);
            textView2.setTextColor(getResources().getColor(R.color.crimson));
        } else if (type == 3) {
            imageView3.setImageResource(R.mipmap.detail_share);
            textView3.setTextColor(getResources().getColor(R.color.crimson));
        }
    }

    @Override
    protected void processData(DetailActivityData data) {
        super.processData(data);
        // Without a non-empty title nothing happens: the bottom bar keeps its layout visibility
        // and no page is loaded.
        if (data != null && ExtUtils.isNotEmpty(data.title)) {
            txtTitle.setText(data.title);
            title = data.title;
            link = data.link;
            mlinearLayoutBottom.setVisibility(View.VISIBLE);
            // When data.sc is true the collect checkbox is hidden, otherwise it is shown.
            if (data.sc) {
                mCheckBox.setVisibility(View.GONE);
            } else {
                mCheckBox.setVisibility(View.VISIBLE);
            }
            try {
                // The title is encoded twice. For example, "a b" becomes "a+b" and then "a%2Bb",
                // so a receiver that decodes once still gets an encoded string.
                String titleUTF8 = URLEncoder.encode(data.title == null ? "0" : data.title, "UTF-8");
                CollectTitle = URLEncoder.encode(titleUTF8, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Loading the server-supplied link triggers WebViewClientEmb's page callbacks and the
            // progress updates.
            webView.loadUrl(data.link);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also follows onCreate, so the detail is requested again on each return to the
        // activity, for example after the login or collect screen.
        startExecuteRequest(0);
    }

    @Override
    protected void errorData(VolleyError error) {
        // The toast appears only for a non-null error, but the log line is always written, with
        // "null" when the error is absent.
        super.errorData(error);
        if (error != null) {
            ExtUtils.shortToast(this, "服务器异常，请稍后再试...");
        }
        ExtUtils.errorLog("DetailActivity-----------VolleyError-------->", error + "");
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
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lifts the image block set in initView now that the text has rendered.
            view.getSettings().setBlockNetworkImage(false);
            // The SDK level is inlined as a number, so on API 28 the script tests 28>=19.
            // DrawImage must exist in the page, and it gets each img element, the window width and
            // 300.
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++) " +
                    "{" +
                    "if(" + Build.VERSION.SDK_INT + ">=19){DrawImage(objs[i],window.innerWidth,300);}" +
                    "}" +
                    "})()");

            super.onPageFinished(view, url);
            // Also hides the bar in case the chrome client never reported 100.
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public class JsInteration {
        private Context mContext;

        JsInteration(Context context) {
            mContext = context;
        }

        /**
         * JavaScript interface methods run off the main thread, so the view change is posted.
         * Copying the field into h means one read decides both the null check and the post.
         */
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
        // The query carries the id, stored userId and user (empty by default), theme (default 0)
        // and fontSize (default 2). The values are appended as stored, without URL encoding.
        return "http://www.lawservice.example:11888/mobile_server_is/FlwsServlet?type=detail&id=" + id
                + "&userId=" + StaticData.sp.getString("userId", "")
                + "&user=" + StaticData.sp.getString("user", "")
                + "&background=" + StaticData.sp.getInt("theme", 0)
                + "&fontSize=" + StaticData.sp.getInt("fontSize", 2);
    }

    @Override
    protected Class<DetailActivityData> getResponseDataClass() {
        return DetailActivityData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No separate parameter map; every input travels in the URL query above.
        return null;
    }
}
