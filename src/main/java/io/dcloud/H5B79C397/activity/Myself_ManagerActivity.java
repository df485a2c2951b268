/*
 * Shows the signed-in user's profile from the shared preferences in StaticData.sp and loads one
 * count from the server into the last row. onCreate inflates the layout, then initView binds the
 * views, routes their clicks to onClick, fills the text fields from preferences and starts
 * getRequest, whose asynchronous callback writes the count. Logout clears the static login objects
 * and several preference keys, then closes the screen. The update row opens Myself_UpdateActivity
 * for a result, and onActivityResult closes this screen when that activity returns result code 1.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.BaseApplication;
import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.Collect_HomeData;
import io.dcloud.H5B79C397.util.ActionBarUtil;

public class Myself_ManagerActivity extends Activity implements View.OnClickListener{

	/**
	 * The exit control is a LinearLayout used as a button.
	 */
	private LinearLayout mButton;
	/**
	 * Clickable rows: the update row plus one row per profile field.
	 */
	private RelativeLayout
            mRelativeLayout,
			mRelativeLayoutName,
			mRelativeLayoutJob,
			mRelativeLayoutPhone,
			mRelativeLayoutEmail,
			mRelativeLayoutUnit,
			mRelativeLayoutLoseLineNum;
	/**
	 * Value labels for the profile rows, filled once in initView.
	 */
	private TextView
            mTextViewName,
			mTextViewJob,
			mTextViewPhone,
			mTextViewEmail,
			mTextViewUnit,
			mTextViewLoseLineNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_manager);
		initView();
	}

	private void initView() {
		ActionBarUtil actionBarUtil = new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "用户管理", "", 2);

		mRelativeLayout = (RelativeLayout) findViewById(R.id.layout_update);

		mTextViewName = (TextView) findViewById(R.id.txt_name);
		mTextViewJob = (TextView) findViewById(R.id.txt_job);
		mTextViewPhone = (TextView) findViewById(R.id.txt_phone);
		mTextViewEmail = (TextView) findViewById(R.id.txt_email);
		mTextViewUnit = (TextView) findViewById(R.id.txt_unit);
		mTextViewLoseLineNum = (TextView) findViewById(R.id.txtg_loseNum);

		mRelativeLayoutName = (RelativeLayout) findViewById(R.id.layout_name);
		mRelativeLayoutJob = (RelativeLayout) findViewById(R.id.layout_job);
		mRelativeLayoutPhone = (RelativeLayout) findViewById(R.id.layout_phone);
		mRelativeLayoutEmail = (RelativeLayout) findViewById(R.id.layout_email);
		mRelativeLayoutUnit = (RelativeLayout) findViewById(R.id.layout_unit);
		mRelativeLayoutLoseLineNum = (RelativeLayout) findViewById(R.id.layout_loseNum);

		mButton = (LinearLayout) findViewById(R.id.btn_exit);

		mRelativeLayout.setOnClickListener(this);
		mRelativeLayoutName.setOnClickListener(this);
		mRelativeLayoutJob.setOnClickListener(this);
		mRelativeLayoutPhone.setOnClickListener(this);
		mRelativeLayoutEmail.setOnClickListener(this);
		mRelativeLayoutUnit.setOnClickListener(this);
		mRelativeLayoutLoseLineNum.setOnClickListener(this);
		mButton.setOnClickListener(this);

		// A missing key shows the "(空)" placeholder, and the values are read only once, when the
		// screen is created.
		mTextViewName.setText(StaticData.sp.getString("name","(空)"));
		mTextViewJob.setText(StaticData.sp.getString("job","(空)"));
		mTextViewPhone.setText(StaticData.sp.getString("phone","(空)"));
		mTextViewEmail.setText(StaticData.sp.getString("email","(空)"));
		mTextViewUnit.setText(StaticData.sp.getString("unit","(空)"));
		// The dashes stay until the request callback replaces them, and the error listener leaves
		// them unchanged.
		mTextViewLoseLineNum.setText("---");
		getRequest();
	}

	private void getRequest() {
		// Volley method 0 is GET. The query takes "user" (default "sampleuser") and "userId"
		// (default empty) from preferences, and the reply is parsed into Collect_HomeData.
		RequestManager.requestData(0, "http://api.example:11888/mobile_server/CollectionServlet?type=getFileCounts&users=" + StaticData.sp.getString("user", "sampleuser") + "&lawKey=" + StaticData.sp.getString("userId", ""), Collect_HomeData.class, null, "", new Response.Listener<Collect_HomeData>() {
			@Override
			public void onResponse(Collect_HomeData response) {
				if (response != null) {
					// A null scount shows "--". Appending "" turns the value into a String for
					// setText, so a count of 12 shows as "12".
					mTextViewLoseLineNum.setText((response.scount == null ? "--" : response.scount)+"");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only btn_exit and layout_update have cases. Clicks from the other profile rows match no
		// case and do nothing.
		switch (v.getId()){
            case R.id.btn_exit:
				// Clearing these static fields lets other screens that read them see that no one
				// is logged in.
				if(LoginActivity.mTencent!=null) LoginActivity.mTencent = null;
				if(BaseApplication.resp!=null) BaseApplication.resp = null;
				// The keys name, user, userImg, Login and thirdlogin are removed, while job,
				// phone, email, unit and userId stay. commit writes before finish runs.
				SharedPreferences.Editor editor = StaticData.sp.edit();
				editor.remove("name");
				editor.remove("user");
				editor.remove("userImg");
				editor.remove("Login");
				editor.remove("thirdlogin");
				editor.commit();
				finish();
				break;
			case R.id.layout_update:
				Intent intent = new Intent(this,Myself_UpdateActivity.class);
				// Request code 1 is passed, but onActivityResult does not check it.
				startActivityForResult(intent, 1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the update screen closes this screen, so its profile is read again
		// from preferences the next time it is opened.
		if(resultCode==1) {
			finish();
		}
	}
}
