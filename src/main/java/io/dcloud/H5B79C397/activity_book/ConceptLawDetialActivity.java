/*
 * Displays one concept division from the server: onCreate shows a loading dialog, reads the
 * intent's "id", sets up the views and starts the request, and processData writes the returned
 * name into the title and the returned HTML into the WebView. The loading dialog is closed when
 * the page finishes loading, when the request fails, when the response has no data, or when page
 * script calls control.dissable(). The exam button deletes four history keys and opens
 * ExaminationActivity with the division's epIds. The menu button opens a ShowPopupWindow_Book.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.activity.BaseAppCompatActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Voice_BroadcastActivity;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.pojo_book.RecordDetailData;
import io.dcloud.H5B79C397.util.FastScrollView.FastScrollWebView;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

import java.util.Map;

public class ConceptLawDetialActivity extends BaseAppCompatActivity<RecordDetailData> implements View.OnClickListener {

    private TextView tv_scratch, concept_exam;
    private FastScrollWebView fastScrollWebView;
    private LinearLayout concept_exam_layout, concept_back, concept_menu;
    private Context mContext = ConceptLawDetialActivity.this;
    private View view;
    /**
     * Division id from the intent's "id" extra, 0 when the extra is absent; getRequestUrl appends
     * it, and the menu popup receives it as a string.
     */
    private int id;
    /**
     * url holds the divisionContent HTML itself, which is fed to loadDataWithBaseURL, and title
     * holds divisionName.
     */
    private String url, title;
    private Dialog dialog;
    private ShowPopupWindow_Book mShowPopupWindow_Book;
    /**
     * epIds from the response; it stays null until data arrives and is sent as the "ids" extra
     * when the exam is opened.
     */
    private String ids;
    private HistoryDAO_Book dao;

    @Override
    protected String getRequestUrl() {
        // Example: id 12 gives a query ending id=12, and a missing extra gives id=0.
        return "http://192.168.0.112:8082/mobile_law/knowledge/getConceptDivisionById.do?id=" + id;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected Class<RecordDetailData> getResponseDataClass() {
        return RecordDetailData.class;
    }

    @Override
    protected void processData(RecordDetailData responseDataClass) {
        super.processData(responseDataClass);
        // With no data nothing is loaded into the WebView, so onPageFinished never runs and the
        // loading dialog is dismissed here instead.
        if (responseDataClass.data != null) {
            url = responseDataClass.data.divisionContent;
            ids = responseDataClass.data.epIds;
            title = responseDataClass.data.divisionName;
            tv_scratch.setText(title);
            // The HTML is loaded as a string with no base URL. Network images stay blocked from
            // initView until onPageFinished unblocks them, so the text shows before any image is
            // fetched.
            fastScrollWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // Without this the loading dialog would stay up after a failed request, since no page load
        // follows to dismiss it.
        dialog.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concept_law_detial);

        dao = new HistoryDAO_Book(this);
        // 初始化加载框
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        // Read before startExecuteRequest, because the request URL embeds it.
        id = getIntent().getIntExtra("id", 0);

        // Views are found and wired before the request starts, because processData writes into
        // tv_scratch and fastScrollWebView.
        initView();
        startExecuteRequest(0, 0x3);
    }

    private void initView() {
        view = (View) findViewById(R.id.view);
        fastScrollWebView = (FastScrollWebView) findViewById(R.id.detail_webview);
        tv_scratch = (TextView) findViewById(R.id.tv_scratch);
        concept_exam = (TextView) findViewById(R.id.concept_exam);

        concept_exam_layout = (LinearLayout) findViewById(R.id.concept_exam_layout);
        concept_back = (LinearLayout) findViewById(R.id.concept_back);
        concept_menu = (LinearLayout) findViewById(R.id.concept_menu);

        concept_exam_layout.setOnClickListener(this);
        concept_back.setOnClickListener(this);
        concept_menu.setOnClickListener(this);

        // 设置滚动条
        fastScrollWebView.getDelegate().setThumbDrawable(ContextCompat.getDrawable(this, R.drawable.webview_thumb));
        fastScrollWebView.getDelegate().setThumbDynamicHeight(false);
        fastScrollWebView.getDelegate().setThumbSize(32, 50);

        fastScrollWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        fastScrollWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // WebViewClientEmb keeps links inside this WebView and does the post-load work that ends
        // the loading dialog.
        fastScrollWebView.setWebViewClient(new WebViewClientEmb());

        // 开启 js 功能
        fastScrollWebView.getSettings().setJavaScriptEnabled(true);
        // 支持缩放
        fastScrollWebView.getSettings().setSupportZoom(true);
        fastScrollWebView.getSettings().setBuiltInZoomControls(true);
        fastScrollWebView.getSettings().setUseWideViewPort(true);
        fastScrollWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fastScrollWebView.getSettings().setLoadWithOverviewMode(true);
        fastScrollWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 修改用户代理
        fastScrollWebView.getSettings().setUserAgentString("mac os");
        fastScrollWebView.getSettings().setDefaultTextEncodingName("utf-8");


        // Page script reaches JsInteration as window.control, so calling control.dissable() from
        // the HTML closes the loading dialog.
        fastScrollWebView.addJavascriptInterface(new JsInteration(this), "control");
        // Images are held back on the first load and unblocked in onPageFinished.
        fastScrollWebView.getSettings().setBlockNetworkImage(true);


        fastScrollWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // 设置滚动条样式
        fastScrollWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.concept_menu:
                // The parameter named view is the clicked view, so this.view is used to pass the
                // R.id.view field; the division id goes as a string alongside fixed further
                // arguments.
                mShowPopupWindow_Book = new ShowPopupWindow_Book(this, ConceptLawDetialActivity.this, concept_menu, this.view, "" + id, "3333", "435",1);
                mShowPopupWindow_Book.show();
                break;
            case R.id.concept_exam_layout:
                // The four keys are deleted from the history store before the exam opens, so
                // ExaminationActivity starts with those entries cleared.
                dao.delete("Question");
                dao.delete("Answer");
                dao.delete("Flag");
                dao.delete("IsRight");

                // ids is null if the response has not arrived yet or carried no data.
                startActivity(new Intent(mContext, ExaminationActivity.class).putExtra("ids", ids).putExtra("IsExam", 8));
                break;
            case R.id.concept_back:
                finish();
                break;
        }
    }

    /**
     * Navigation and page-load callbacks for the detail WebView.
     */
    public class WebViewClientEmb extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The SDK level is written into the script as a literal, so on API 21 it reads
            // if(21>=19) and calls DrawImage for each img with the window width and 300; below API
            // 19 the test is false and nothing runs. DrawImage is not defined in this script and
            // is looked up in the loaded page.
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++) " +
                    "{" +
                    "if(" + Build.VERSION.SDK_INT + ">=19){" +
                    "DrawImage(objs[i],window.innerWidth,300);" +
                    "}" +
                    "}" + "})()");
            // Lifts the block set in initView so the images in the finished page now load.
            view.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            // Closes the loading dialog opened in onCreate once the content has rendered.
            dialog.dismiss();
        }
    }

    public class JsInteration {
        private Context mContext;

        JsInteration(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void dissable() {
            // Bridge methods run on a WebView background thread, so the dismiss is posted through
            // Voice_BroadcastActivity.handler rather than done directly.
            Voice_BroadcastActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }
}
