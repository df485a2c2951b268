/*
 * Shows one rule's detail page inside a WebView. onCreate reads the "id" extra, builds the views
 * and starts the base-class request built from getRequestUrl. processData then sets the title,
 * shows the bottom bar and collect box, and loads the returned link into the WebView. The bottom
 * buttons trigger an in-page search, a download dialog, sharing or a notice screen, and
 * selectChange highlights the chosen one. Page script calls back through the "control" interface,
 * whose methods post onto the shared handler; onDestroy nulls that handler so late callbacks are
 * dropped.
 */
package io.dcloud.H5B79C397.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class Rule_DetailActivity extends BaseFragmentActivity<DetailActivityData> implements View.OnClickListener {

    private FastScrollWebView webView;

    /**
     * Rule id from the launching intent, or -1 when absent; it feeds the request URL, the download
     * URL and the collect screen.
     */
    private int id;

    private LinearLayout mlinearLayoutBottom;   //  底部legeng

    private TextView txtTitle;// 标题

    private LinearLayout mlinearLayout;     //  返回

    private RelativeLayout relativeLayoutActionBar;     //  ActionBar

    private FrameLayout mFrameLayout;       //  framelayout

    private ProgressBar mProgressBar;       //  加载进度

    private CheckBox mCheckBox;               //  收藏

    /**
     * Filled only by processData, so both stay null until the detail response arrives; share and
     * isDocumentHost read them.
     */
    private String title;
    private String link;

    private ImageView imageView1;

    private ImageView imageView2;

    private ImageView imageView3;

    private ImageView imageView4;

    private TextView textView1;

    private TextView textView2;

    private TextView textView3;

    private TextView textView4;

    private RelativeLayout relativeLayout1;

    private RelativeLayout relativeLayout2;

    private RelativeLayout relativeLayout3;

    private RelativeLayout relativeLayout4;

    private FloatingActionButton mFloatingActionButton;         //  悬浮按钮

    /**
     * Title URL-encoded twice, passed to the collect screen as its "title" extra.
     */
    private String CollectTitle;

    /**
     * Main-thread handler shared with JsInteration; onDestroy sets it to null, and the JS
     * callbacks return early when they see null.
     */
    private Handler handler = new Handler();

    private int mFlagVoice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // -1 is the fallback when the caller passed no "id" extra.
        id = getIntent().getIntExtra("id", -1);
        initView();
        // Runs after initView because processData writes into the views that initView looks up.
        startExecuteRequest(1, 0);
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.layout_mytop);
        mlinearLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        relativeLayoutActionBar = (RelativeLayout) findViewById(R.id.layout_actionbar);
        mlinearLayout = (LinearLayout) findViewById(R.id.Back);
        mCheckBox = (CheckBox) findViewById(R.id.detail_collect);
        txtTitle = (TextView) findViewById(R.id.Title);
        /*  四个按钮  */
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
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { //  收藏监听器
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking reacts; unchecking, including the reset below, passes false and
                // does nothing.
                if (isChecked) {
                    // Login state is a flag in the shared preferences; without it the user is sent
                    // to log in.
                    if (StaticData.sp.getBoolean("Login", false)) {
                        startActivity(new Intent(Rule_DetailActivity.this, Collect_FileCollectActivity.class).putExtra("classfyid", 5).putExtra("flag", 2).putExtra("detailId", id).putExtra("title", CollectTitle));
                    } else {
                        ExtUtils.shortToast(Rule_DetailActivity.this, "请登录");
                        startActivity(new Intent(Rule_DetailActivity.this, LoginActivity.class));
                        // Unticks the box so it does not show as collected when the collect screen
                        // never opened.
                        mCheckBox.setChecked(false);
                    }

                }
            }
        });

        webView = (FastScrollWebView) findViewById(R.id.detail_webview);
        webView.getDelegate().setThumbDrawable(ContextCompat.getDrawable(this, R.drawable.webview_thumb));
        webView.getDelegate().setThumbDynamicHeight(false);
        webView.getDelegate().setThumbSize(32, 50);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mProgressBar.setMax(100);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//  设置加载模式
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new WebViewClientEmb());
        /*  设置webview加载进度  */
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown for every step below 100 and hidden only at 100.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces the default user agent entirely with this fixed string.
        webView.getSettings().setUserAgentString("mac os");
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Exposes JsInteration to page script as the global "control"; onDestroy removes it again.
        webView.addJavascriptInterface(new JsInteration(this), "control");
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间

        // ThemeManager maps each base colour to the current theme's variant, so the title, bars
        // and WebView follow the chosen theme.
        txtTitle.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.textColor)));
        mFrameLayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        mlinearLayoutBottom.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this,R.color.backgroundColor)));
        webView.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this,R.color.backgroundColor)));
        relativeLayoutActionBar.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this,R.color.backgroundColor)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.f1:
                selectChange(1);
                // Posting queues the script call behind the current click handling, after the
                // highlight change.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:myOpenSearch()");
                    }
                });
                break;
            case R.id.f2:
                selectChange(2);
                new LoadingFileUtil_ForDetail(Rule_DetailActivity.this, "http://www.docserver.example:11888/mobile_server_is/WordDownLoadServlet?type=spgz&id=" + id, "保存word文档", "保存html文档", 5, id);
                break;
            case R.id.f3:
                selectChange(3);
                // Title and link come from processData; before the response arrives both are still
                // null.
                new ShareUtil(Rule_DetailActivity.this, link, title);
                break;
            case R.id.f4:
                // This button skips selectChange, so the current highlight stays as it is.
                startActivity(new Intent(this, NoticeActivity.class));
                break;

        }
    }

    /**
     * Resets the first three buttons to their grey, unselected look; the fourth button has no
     * selected state.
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
     * Type 1 to 3 highlights that button in crimson; any other value leaves all three reset.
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
    protected void processData(DetailActivityData obj) {
        super.processData(obj);
        // A null response or one with an empty title is ignored: the bottom bar stays hidden and
        // nothing loads.
        if (obj != null && ExtUtils.isNotEmpty(obj.title)) {
            txtTitle.setText(obj.title);
            title = obj.title;
            link = obj.link;
            mlinearLayoutBottom.setVisibility(View.VISIBLE);
            // When sc is true the collect box is hidden; otherwise it is shown.
            if (obj.sc) {
                mCheckBox.setVisibility(View.GONE);
            } else {
                mCheckBox.setVisibility(View.VISIBLE);
            }
            try {
                // Double encoding turns "a b" into "a+b" and then into "a%2Bb".
                CollectTitle = URLEncoder.encode(URLEncoder.encode(obj.title == null ? "0" : obj.title,"UTF-8"),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Later link clicks on this page go through WebViewClientEmb.
            webView.loadUrl(obj.link);
        }

    }


    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        // The toast appears only for a non-null error, but the log line is always written, with
        // "null" when there is none.
        if (volleyError != null) {
            ExtUtils.shortToast(this, "服务器异常，请稍后再试...");
        }
        ExtUtils.errorLog("DetailActivity-----------VolleyError-------->", volleyError + "");
    }

    @Override
    protected String getRequestUrl() {
        // The query carries the stored userId and user (empty when unset), the theme index
        // (default 0) and the font size (default 2), so the page is rendered with the current
        // settings.
        return  "http://www.docserver.example:11888/mobile_server_is/SpgzServlet?type=detail" + "&id=" + id + "&userId=" + StaticData.sp.getString("userId", "") + "&user=" + StaticData.sp.getString("user", "") + "&background=" + StaticData.sp.getInt("theme", 0) + "&fontSize=" + StaticData.sp.getInt("fontSize", 2);
    }

    @Override
    protected Class<DetailActivityData> getResponseDataClass() {
        return DetailActivityData.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the handler makes later onResult and dissable calls return without posting.
        handler = null;
        webView.clearCache(true);
        webView.clearView();
        webView.clearHistory();
        webView.clearFormData();
        // The interface is removed before destroy so page script can no longer reach this
        // activity.
        webView.removeJavascriptInterface("control");
        webView.destroy();
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    private boolean isDocumentHost(String url) {
        if (link == null || url == null) {
            return false;
        }
        String host = Uri.parse(link).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }


    /*
    *webview加载界面完成调用父类
     */
    public class WebViewClientEmb extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same-host URLs stay in this WebView; others go to an external app through
            // ACTION_VIEW, and if no app can handle them the error is only logged. Returning true
            // in both cases stops the WebView from loading the URL by itself.
            if (isDocumentHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The SDK level is written into the script as a literal, so on API 19 and up DrawImage
            // is called for each img element with the window width and 300; below 19 the loop does
            // nothing.
            String script = "javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++) " +
                    "{" +
                    "if(" + Build.VERSION.SDK_INT + ">=19){DrawImage(objs[i],window.innerWidth,300);}" +
                    "}" +
                    "})()";
            view.loadUrl(script);
            super.onPageFinished(view, url);
            // Hides the bar after the image script has been sent.
            mProgressBar.setVisibility(View.GONE);
        }
    }   //========================Html加载结束=========================================
    /**
     * 以下为自定义一个类向网页暴露的接口，用于java代码和js代码相互调用
     **/
    public class JsInteration {
        /**
         * The activity itself, used as the context for the intents started below.
         */
        private Context mContext;

        JsInteration(Context context) {
            mContext = context;
        }

        /**
         * Page script calls this off the main thread, so the work is posted to the handler. Type
         * "list" opens a search with Name as the keyword; "detail" needs a numeric Name, parsed as
         * the id of the detail to open; an empty Name does nothing.
         */
        @JavascriptInterface
        public void onResult(final String Type, final String Name) {
            // The local copy means the null check and the post use the same reference even if
            // onDestroy clears the field in between.
            Handler h = handler;
            if (h == null) {
                return;
            }
            h.post(new Runnable() {
                @Override
                public void run() {
                    if (ExtUtils.isNotEmpty(Name)) {
                        if (Type.equals("list")) {
                            startActivity(new Intent(mContext, Legal_Instrument_SearchActivity.class).putExtra("flag", 2).putExtra("keyword", Name));
                        } else if (Type.equals("detail")) {
                            startActivity(new Intent(mContext, Legal_Instrument_DetailActivity.class).putExtra("id", Integer.parseInt(Name)));
                        }
                    }
                }
            });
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
}
