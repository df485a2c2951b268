/*
 * Shows one downloaded detail page offline in a WebView, using the title, id and category index
 * passed in the Intent. It builds the local file path from the category and id, loads the page,
 * and applies zoom, layout and theme colours. A loading dialog stays up from page start to page
 * finish. When loading ends it injects script that resizes the page's images.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ThemeManager;

/**
 * 法律库内容详情
 */
public class Collect_LoseLine_DetailActivity extends Activity implements View.OnClickListener {
    private String id;
    private String title;
    private int flag;

    private LinearLayout mlinearLayout;
    private TextView txtTitle;
    private WebView webView;
    private Dialog mLoadingDialog;
    private FrameLayout mFrameLayout;
    private RelativeLayout relativeLayoutActionBar;
    /**
     * Category prefixes for the downloaded file names, indexed by the Intent's flag value (0 to
     * 5).
     */
    private String[] ClassArray = {"flfg", "flpc", "zdxal", "flws", "flht", "spgz"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_line_detail);

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // With no flag extra the index is 0, which picks the first prefix.
        flag = getIntent().getIntExtra("flag", 0);
        initView();
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.layout_mytop);
        relativeLayoutActionBar = (RelativeLayout) findViewById(R.id.layout_actionbar);

        mlinearLayout = (LinearLayout) findViewById(R.id.Back);
        txtTitle = (TextView) findViewById(R.id.Title);
        txtTitle.setText(title);
        mlinearLayout.setOnClickListener(this);

        mLoadingDialog = QuatevikAlert.createLoadingDialog(this, "");

        webView = (WebView) findViewById(R.id.detail_webview);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //设置使用缓存

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // For example flag 2 and id "15" load html/zdxal-link-detail15.html under the app folder
        // on external storage, the folder the sync screen downloads into.
        webView.loadUrl("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397" + "/html/" + ClassArray[flag] + "-link-detail" + id + ".html");
        webView.setWebViewClient(new WebViewClientEmb());
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);

        webView.getSettings().setBuiltInZoomControls(true);//设置启用内置的缩放控件

        webSettings.setUseWideViewPort(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER); //去除滚动到边缘后的阴影

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Title, top frame, WebView and action bar all take their colours from the current theme,
        // so the page matches the chosen theme.
        txtTitle.setTextColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.textColor)));
        mFrameLayout.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        webView.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
        relativeLayoutActionBar.setBackgroundColor(getResources().getColor(ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back://返回
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Keeps navigation in this WebView and ties the loading dialog to each page load.
     */
    public class WebViewClientEmb extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 当点击超链接时都由自己来处理，而不是打开默认的浏览器。
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The dialog can be closed with the back key but not by a touch outside it.
            mLoadingDialog.show();
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The current SDK level is inserted into the script as a number, so the test becomes,
            // for example, if(21>=19). On those levels DrawImage is called for each img with the
            // window width and 300; DrawImage is looked up in the loaded page's scope.
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++) " +
                    "{" +
                    "if(" + Build.VERSION.SDK_INT + ">=19){" +
                    "DrawImage(objs[i],window.innerWidth,300);" +
                    "}" +
                    "}" +
                    "})()");
            super.onPageFinished(view, url);
            // Closing the dialog here ends the loading state that onPageStarted opened.
            mLoadingDialog.dismiss();
        }

    }

}
