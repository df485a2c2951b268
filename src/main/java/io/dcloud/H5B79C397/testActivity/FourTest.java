/*
 * Test screen that loads a web page into a FastScrollWebView and, on a button press, captures the
 * ScrollView as an image and opens it in LoadBigPic. The start button reappears only after a page
 * finishes loading without a resource error. Pressing it hides it, then two main-thread callbacks
 * run in order. At 100 ms the ScrollView bitmap is compressed and saved, with its path stored in
 * picUrl, and at 200 ms picUrl is passed to LoadBigPic.
 */
package io.dcloud.H5B79C397.testActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.FastScrollView.FastScrollWebView;
import io.dcloud.H5B79C397.util.ScreenShot;

public class FourTest extends Activity {
    private Button start;
    private ScrollView scrollView;
    private FastScrollWebView test_web;

    /**
     * Written by the capture callback and read by the launch callback; both run on the main
     * thread.
     */
    private String picUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_test);
        start = ((Button) findViewById(R.id.start));
        scrollView = ((ScrollView) findViewById(R.id.scroll));
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // run() is called directly, so the capture executes synchronously on the
                        // main thread and picUrl is set before the 200 ms callback can run.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                picUrl = ScreenShot.ScreenUtils.savePic(FourTest.this,ScreenShot.ScreenUtils.compressImage(ScreenShot.ScreenUtils.getBitmapByView(scrollView)));
                            }
                        }).run();

                    }
                },100);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(FourTest.this,LoadBigPic.class).putExtra("picUrl",picUrl));
                    }
                },200);
            }
        });
        test_web = (FastScrollWebView)findViewById(R.id.test_web);
        //监听WebView加载结果
        test_web.setWebViewClient(new CustomWebViewClient());
        //缩放
        test_web.getSettings().setBuiltInZoomControls(true);
        // The on-screen zoom buttons are hidden while pinch zoom from the previous line still
        // works.
        test_web.getSettings().setDisplayZoomControls(false);
        //需要js
        test_web.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        test_web.getSettings().setDomStorageEnabled(true);
        test_web.loadUrl("http://www.law-server.example:11888/mobile_server_is/FlfgServlet?type=flfg-link-detail&id=2089876&background=0&fontSize=2&pid=2fb0cdce-e8e2-4a58-b6d9-dc1d9e680f0c");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    //自定义WebViewClient
    private class CustomWebViewClient extends WebViewClient {

        /**
         * Set on any resource error and cleared when a new page starts loading, so a later page that
         * finishes without an error shows the start button again.
         */
        private boolean mLastLoadFailed = false;


        /**
         * Runs for every page that finishes, including one that had errors; the flag decides
         * whether the button comes back.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //在网页加载结束时执行
            if (!mLastLoadFailed) {
                start.setVisibility(View.VISIBLE);
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon){
            super.onPageStarted(view, url, favicon);
            mLastLoadFailed = false;

            //在网页加载开始时执行

        }

        /**
         * This overload is reported for subresources as well as the main page, so one failed
         * resource keeps the button hidden.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mLastLoadFailed = true;

        }

    }
}
