/*
 * Shows one law-tool detail entry. On creation it reads an id and a flag from the launching
 * intent, sets up the web view and the themed header, then asks the base activity to run the
 * request built by getRequestUrl. The base class parses the reply into DetailActivityData and
 * hands it to processData, which loads the returned link into the web view and shows the title;
 * failures go to errorData, which only logs them. While a page loads, the chrome and view clients
 * drive the progress bar, and each finished page gets a script that redraws its images. onDestroy
 * wipes the web view's cache, history and form data.
 */
package io.dcloud.H5B79C397.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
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
import io.dcloud.H5B79C397.util.ThemeManager;

import java.util.Map;

public class LawTool_Direct_DetailActivity extends
		BaseFragmentActivity<DetailActivityData> implements View.OnClickListener {

	/**
	 * Entry id from the intent, or -1 when the extra is absent; it is put into the request URL as
	 * is.
	 */
	private int id;
	/**
	 * Chooses which detail query getRequestUrl builds (1 or 2); it defaults to 0, which gives an
	 * empty URL.
	 */
	private int flag;
	private LinearLayout mlinearLayout;
	private TextView txtTitle;
	private FrameLayout mFrameLayout;
	private RelativeLayout relativeLayoutActionBar;
	private ProgressBar mProgressBar;
	private FastScrollWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawtool_direct_detail);
		id = getIntent().getIntExtra("id", -1);
		flag = getIntent().getIntExtra("flag", 0);
		// Views are bound before the request starts, so processData finds webView and txtTitle
		// already set.
		initView();
		startExecuteRequest(0);
	}

	private void initView() {
		webView = (FastScrollWebView) findViewById(R.id.detail_webview);
		// 初始化时调用一次，设置滑块样式
		webView.getDelegate().setThumbDrawable(ContextCompat.getDrawable(this, R.drawable.webview_thumb));
		// 初始化时调用一次，设置滑块高度是否自适应
		webView.getDelegate().setThumbDynamicHeight(false);
		// 初始化时调用一次，设置滑块宽高
		webView.getDelegate().setThumbSize(32, 50);
		mlinearLayout = (LinearLayout) findViewById(R.id.Back);
		txtTitle = (TextView) findViewById(R.id.Title);
		mFrameLayout = (FrameLayout) findViewById(R.id.layout_mytop);
		relativeLayoutActionBar = (RelativeLayout) findViewById(R.id.layout_actionbar);
		mlinearLayout.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		// With a maximum of 100, the chrome client can pass newProgress (0 to 100) straight to
		// setProgress.
		mProgressBar.setMax(100);
		/**
		 * 以下是对Webview的相关配置
		 * */

		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		webView.setWebViewClient(new WebViewClientEmb());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// A full load hides the bar; any lower value, such as 45, shows the bar filled to
				// 45 of 100.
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
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Replaces the whole default user agent string, so servers see this fixed text instead of
		// the device's browser identity.
		webView.getSettings().setUserAgentString("mac os");
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The header text, the header frame, the web view and the action bar all take their
		// colours from ThemeManager for the current theme.
		txtTitle.setTextColor(this.getResources().getColor(
				ThemeManager.getCurrentThemeRes(this, R.color.textColor)));
		mFrameLayout.setBackgroundColor(getResources().getColor(
				ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
		webView.setBackgroundColor(getResources().getColor(
				ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
		relativeLayoutActionBar.setBackgroundColor(getResources().getColor(
				ThemeManager.getCurrentThemeRes(this, R.color.backgroundColor)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.Back) {// 返回键
			System.out.println("zhaungbi");
			finish();
		}

	}

	@Override
	protected void processData(DetailActivityData response) {
		super.processData(response);
		// Nothing is loaded unless both link and title are present; a reply with only one of them
		// leaves the page blank and the title unchanged.
		if (response != null && response.link != null && response.title != null) {
			webView.loadUrl(response.link);
			txtTitle.setText(response.title);
		}

	}

	@Override
	protected void errorData(VolleyError volleyError) {
		super.errorData(volleyError);
		ExtUtils.errorLog(
				"LawTool_Direct_DetailActivity-------------->",
				"" + volleyError);
	}

	@Override
	protected String getRequestUrl() {
		// The stored theme value (0 when unset) goes into the background parameter. Flag 1 asks
		// for type detail, flag 2 asks for type ssfwdetail, and any other flag returns an empty
		// string.
		String url="";
		if (flag==1) {
		url="http://server.example:11888/mobile_server_is/FlgjServlet?type=detail&id="
				+ id + "&background="+StaticData.sp.getInt("theme", 0);
		}else if (flag==2) {
			url="http://server.example:11888/mobile_server_is/FlgjServlet?type=ssfwdetail&id="
			+ id + "&background="+StaticData.sp.getInt("theme", 0);
		}
		return url;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected Class<DetailActivityData> getResponseDataClass() {
		return DetailActivityData.class;
	}

	/**
	 * Keeps navigation inside this web view and shows or hides the progress bar at the start and
	 * end of each page.
	 */
	public class WebViewClientEmb extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the clicked URL here and returning true stops the system from handing links
			// to an outside browser.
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
			// Injects a script that calls the page's DrawImage on every img, passing the window
			// width and 300. The SDK check is built into the string in Java: on API 21 the script
			// contains if(21>=19), so below API 19 the loop runs but draws nothing.
			view.loadUrl("javascript:(function(){"
					+

					"var objs = document.getElementsByTagName(\"img\"); "
					+ "for(var i=0;i<objs.length;i++) "
					+ "{" +

					"if(" + Build.VERSION.SDK_INT
					+ ">=19){DrawImage(objs[i],window.innerWidth,300);}" +
					"}" + "}" + "})()");

			super.onPageFinished(view, url);
			// The bar is hidden here as well as in onProgressChanged, so it goes away even if
			// progress never reports 100.
			mProgressBar.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		// clearCache(true) also removes the disk files, so cached pages do not outlive this
		// screen.
		super.onDestroy();
		webView.clearCache(true);
		webView.clearView();
		webView.clearHistory();
		webView.clearFormData();
	}
}
