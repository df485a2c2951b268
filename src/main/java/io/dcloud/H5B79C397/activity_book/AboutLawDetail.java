/*
 * Loads one statute by id and shows its title and its web page in a fast-scrolling WebView.
 * onCreate reads the id from the intent before starting the request, because getRequestUrl builds
 * the request address from that id. processData then sets the title and loads the returned
 * address. The loading dialog stays up until WebViewClientEmb reports the page finished. It also
 * closes on an empty response, on a request error, or when page script calls the control bridge.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Voice_BroadcastActivity;
import io.dcloud.H5B79C397.pojo_book.RecordDetailData;
import io.dcloud.H5B79C397.util.FastScrollView.FastScrollWebView;

import java.util.Map;

/**
 * 法规知识详情
 */
public class AboutLawDetail extends BaseFragmentActivity<RecordDetailData> {
    private TextView Title;
    private FastScrollWebView fastScrollWebView;
    private int id;
    private Dialog dialog;
    private Context mContext=this;
    @Override
    protected String getRequestUrl() {
        return  "http://192.168.0.112:8082/mobile_law/knowledge/getSatuteById.do?id="+id;
    }

    @Override
    protected Class<RecordDetailData> getResponseDataClass() {
        return RecordDetailData.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_law_detail);
        dialog= QuatevikAlert.createLoadingDialogforBook(this,"");
        dialog.show();
        // Falls back to 123 when the intent carries no id extra.
        id=getIntent().getIntExtra("id",123);
        initView();
        startExecuteRequest(0,3);
    }

    private void initView() {
        Title= (TextView) findViewById(R.id.Title);
        fastScrollWebView= (FastScrollWebView) findViewById(R.id.detail_webview);
        // The thumb has a fixed size of 32 by 50, as passed to setThumbSize, instead of a height
        // that tracks the page length.
        fastScrollWebView.getDelegate().setThumbDrawable(ContextCompat.getDrawable(this, R.drawable.webview_thumb));
        fastScrollWebView.getDelegate().setThumbDynamicHeight(false);
        fastScrollWebView.getDelegate().setThumbSize(32, 50);
        fastScrollWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //默认缓存模式
        fastScrollWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级
        fastScrollWebView.setWebViewClient(new WebViewClientEmb());
        //设置webview支持javascript
        fastScrollWebView.getSettings().setJavaScriptEnabled(true);
        //设置可以支持缩放
        fastScrollWebView.getSettings().setSupportZoom(true);
        //设置出现缩放工具
        fastScrollWebView.getSettings().setBuiltInZoomControls(true);
        //扩大比例的缩放
        fastScrollWebView.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        fastScrollWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fastScrollWebView.getSettings().setLoadWithOverviewMode(true);
        //允许JS自动打开窗口
        fastScrollWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置userAgent
        fastScrollWebView.getSettings().setUserAgentString("mac os");
        //设置页面的编码
        fastScrollWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Page JavaScript reaches JsInteration under the name control, for example as
        // control.dissable().
        fastScrollWebView.addJavascriptInterface(new JsInteration(this), "control");
        // Network images stay blocked while the page loads; onPageFinished lifts the block.
        fastScrollWebView.getSettings().setBlockNetworkImage(true);
        fastScrollWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        fastScrollWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    protected void processData(RecordDetailData result) {
        super.processData(result);
        if (result!=null && result.data!=null){
            Title.setText(result.data.statuteName);
            fastScrollWebView.loadUrl("http://"+result.data.statuteUrl);
            System.out.println("网址----http://openlaw.cn/guidance/16444ed8fe27460bbd07732fc7d20fe4");
        }else{
            // Without data no page load follows, so nothing else would close the dialog.
            dialog.dismiss();
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    /**
     * 改写Webview内部类,方便对页面进行监听
     */

    public class WebViewClientEmb extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens in this same view, and returning true keeps the system from
            // handling it elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The SDK level is written into the script as a number, so on API 19 and above each
            // img element is passed to DrawImage with the window width and 300. DrawImage is not
            // defined in this script and has to exist in the loaded page.
            view.loadUrl("javascript:(function(){"
                    + "var objs = document.getElementsByTagName(\"img\"); "
                    + "for(var i=0;i<objs.length;i++) "
                    + "{"
                    + "if("+ Build.VERSION.SDK_INT+">=19){"
                    + "DrawImage(objs[i],window.innerWidth,300);"
                    + "}"
                    + "}"
                    + "})()");

            // Images are allowed only after the page has finished. The dialog closes on every
            // finished page, including pages reached through links.
            view.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            dialog.dismiss();
        }
    }
    public class JsInteration{
        private Context mContext;
        JsInteration(Context context){
            mContext=context;
        }
        @JavascriptInterface
        public void dissable(){
            // Bridge methods are called on the WebView's JavaScript thread, so the dismissal is
            // posted through Voice_BroadcastActivity.handler instead of touching the dialog
            // directly.
            Voice_BroadcastActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

}
