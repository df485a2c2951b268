/*
 * Lists guide entries that match a query. initUrl turns the intent extras (flag and, for flag 2,
 * business id, region id and name) into query fields, then initView builds the list adapter and a
 * loading dialog before the first request. The base list activity fetches pages from getRefDataUrl
 * and passes each reply to processData, which closes the dialog and shows the result count, and to
 * addArrayListData, which supplies the rows. Pressing the search button encodes the typed text
 * into subname and requests page 0 again.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.LawTool_DirectAdapter;
import io.dcloud.H5B79C397.pojo.LawTool_DirectData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

public class LawTool_Direct_SearchActivity extends
		BaseListViewFragmentActivity<LawTool_DirectData, LawTool_DirectData.objs>
		implements View.OnClickListener {

	/**
	 * These query fields go into every request URL; they start empty, so a missing value becomes
	 * an empty parameter rather than a missing one.
	 */
	private String proId = "";
	private String subname = "";
	private String name = "";
	private String mTitle;
	private int flag; // 是律所指引or诉讼服务指标
	private LinearLayout mLinearLayout;
	private String BusinessId = ""; // 业务ID
	private EditText mEditText;

	private TextView mTextViewResult;
	private Dialog mDailog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_tool_direct_search);
		mTitle = getIntent().getStringExtra("title");
		// Defaults to 1 when the launching screen passes no flag.
		flag = getIntent().getIntExtra("flag", 1);
		initUrl();
		initView();
		startExecuteRequest(0);
	}

	private void initUrl() {

		// Flag 1 takes businessId exactly as given. Flag 2 reads three extras, turns empty ones
		// into empty strings and URL-encodes only the name.
		if (flag == 1) {
			BusinessId = getIntent().getStringExtra("businessId");
		} else if (flag == 2) {
			try {

				if (ExtUtils.isEmpty(getIntent().getStringExtra("businessId")))
					BusinessId = "";
				else
					BusinessId = getIntent().getStringExtra("businessId");
				if (ExtUtils.isEmpty(getIntent().getStringExtra("proId")))
					proId = "";
				else
					proId = getIntent().getStringExtra("proId");

				if (ExtUtils.isEmpty(getIntent().getStringExtra("name")))
					name = "";
				else
					name = ExtUtils.toURLEncoder(getIntent()
							.getStringExtra("name"));
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, only the stack trace is printed, and any fields set before
				// the failure keep their values.
				e.printStackTrace();
			}

		}
	}

	private void initView() {
		new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title,
				R.id.Activity, mTitle
		, "", 1);
		// The dialog is shown at once to cover the first request started in onCreate; the back key
		// can cancel it, but a touch outside cannot.
		mDailog=QuatevikAlert.createLoadingDialog(this,"");
		mDailog.setCanceledOnTouchOutside(false);
		mDailog.setCancelable(true);
		mDailog.show();
		mList = new ArrayList<LawTool_DirectData.objs>();
		mArrayList = new ArrayList<LawTool_DirectData.objs>();
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		mPullLoadArrayAdaper = new LawTool_DirectAdapter(this,
				R.layout.item_textview_right_lv_, mList);
		mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
		mEditText = (EditText) findViewById(R.id.edt_search);
		mLinearLayout = (LinearLayout) findViewById(R.id.img_search);
		mTextViewResult = (TextView) findViewById(R.id.txt_result);
		mLinearLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_search: // 搜索
			try {
				// The search text is URL-encoded (a space becomes +, for example) before page 0 is
				// requested again with the new subname. The dialog is shown again, and processData
				// or errorData closes it.
				subname = ExtUtils.toURLEncoder(mEditText.getText().toString());
				startExecuteRequest(0);
				mDailog.show();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void errorData(VolleyError volleyError) {
		super.errorData(volleyError);
		// Closes the loading dialog so a failed request does not leave it on screen.
		mDailog.dismiss();
		System.out.println("---------LawTool_Direct_SearchActivity------volleyError--------->"
						+ volleyError);
	}

	@Override
	protected String getRequestUrl() {
		// Builds the same query as page 0 of getRefDataUrl, so the two must be changed together.
		return "http://server.example:11888/mobile_server/FlgjServlet?type=lsyw&proId="
				+ proId
				+ "&yw="
				+ BusinessId
				+ "&subname="
				+ subname
				+ "&name=" + name + "&pageNumber=0";
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected Class<LawTool_DirectData> getResponseDataClass() {
		return LawTool_DirectData.class;
	}

	@Override
	protected void processData(LawTool_DirectData response) {
		super.processData(response);
		mDailog.dismiss();
		// A positive count, such as 12, is shown in red inside the message; a zero count, a
		// negative count or a null reply shows the not-found text instead.
		if (response != null && response.count > 0) {
			mTextViewResult.setText(Html.fromHtml("<p>为您找到<p><font color=\"red\">"
							+ response.count + "</p>个相关结果</p>"));
		} else {
			mTextViewResult.setText("未找到符合条件的数据...");
		}
	}

	@Override
	protected void addArrayListData(LawTool_DirectData response) {
		// Rows are handed over only when objs is a non-empty list; an empty page leaves the
		// current data as it was.
		if (response != null && response.objs != null && response.objs.size() > 0) {
			setArrayListData(response.objs);
			setDataItemCount(20);
		}
	}

	@Override
	protected String getRefDataUrl(int pageIndex, int pageSize) {
		// From index 1 on, list indices run one ahead of the server's page numbers: indices 0 and
		// 1 both request pageNumber=0, and index 3 requests pageNumber=2.
		if (pageIndex == 0) {
			return "http://server.example:11888/mobile_server/FlgjServlet?type=lsyw&proId="
					+ proId
					+ "&yw="
					+ BusinessId
					+ "&subname="
					+ subname
					+ "&name=" + name + "&pageNumber=0";
		}
		return "http://server.example:11888/mobile_server/FlgjServlet?type=lsyw&proId="
				+ proId
				+ "&yw="
				+ BusinessId
				+ "&subname="
				+ subname
				+ "&name="
				+ name
				+ "&pageNumber=" + (pageIndex - 1);
	}
}
