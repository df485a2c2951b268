/*
 * Shows a profile-editing form prefilled from the shared preferences in StaticData.sp, checks the
 * edits, and sends them to the server as URL-encoded query parameters of a GET request through
 * RequestManager. onCreate builds the views through initView, which reads the stored values. A
 * click on the update button runs verify first and only issues the request when it returns true.
 * When the reply's msg equals the expected success text, the same preference keys are rewritten
 * from the fields, result code 1 is set and the activity finishes. Any other message or a network
 * error is only toasted.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Myself_UpdateActivity extends Activity implements View.OnClickListener {
	private EditText mEditTextName, mEditTextJob, mEditTextPhone, mEditTextEmail, mEditTextUnit, mEditTextPassWord, mEditTextOkPassWord;
	private TextView mTextViewUserName;
	private LinearLayout mButton;
	private Pattern regEmail = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");// 正则表达式 判定是否是邮件格式
	/**
	 * Accepts exactly 11 characters: a three-character prefix from the listed ranges followed by
	 * eight digits. For example "13812345678" matches through 13[0-9] plus eight digits, while a
	 * 7-digit number that passes the length check in verify is rejected here.
	 */
	private Pattern regPhone = Pattern.compile("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$");

	/**
	 * Reused by verify for both the email and the phone check, so it holds only the latest
	 * matcher.
	 */
	private Matcher m = null;

	/**
	 * Url is built in onClick; the other fields hold the URL-encoded form values of the latest
	 * submit.
	 */
	private String Url, username = "", password = "", name = "", zhiye = "", mobile = "", email = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		initView();
	}

	private void initView() {
		new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "资料修改", "", 2);
		mTextViewUserName = (TextView) findViewById(R.id.txt_username);
		mEditTextName = (EditText) findViewById(R.id.edt_name);
		mEditTextJob = (EditText) findViewById(R.id.edt_job);
		mEditTextPhone = (EditText) findViewById(R.id.edt_phone);
		mEditTextEmail = (EditText) findViewById(R.id.edt_email);
		mEditTextUnit = (EditText) findViewById(R.id.edt_unit);
		mEditTextPassWord = (EditText) findViewById(R.id.edt_password);
		mEditTextOkPassWord = (EditText) findViewById(R.id.edt_ok_password);
		mButton = (LinearLayout) findViewById(R.id.btn_update);

		try {
			// The stored "user" value is kept encoded (onResponse writes it through toURLEncoder),
			// so it is decoded before display; if decoding throws, the label stays unset.
			mTextViewUserName.setText(ExtUtils.toURLDecoder(StaticData.sp.getString("user", "")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mEditTextName.setText(StaticData.sp.getString("name", ""));
		mEditTextJob.setText(StaticData.sp.getString("job", ""));
		mEditTextPhone.setText(StaticData.sp.getString("phone", ""));
		mEditTextEmail.setText(StaticData.sp.getString("email", ""));
		mEditTextUnit.setText(StaticData.sp.getString("unit", ""));
		// Both password fields start with the stored password, so a submit that leaves them
		// unchanged passes the equality check in verify.
		mEditTextPassWord.setText(StaticData.sp.getString("password", ""));
		mEditTextOkPassWord.setText(StaticData.sp.getString("password", ""));

		mButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update:
			// verify shows its own toast for the first rule that fails, so nothing else happens
			// here when it returns false.
			if (verify()) {
				try {
					username = ExtUtils.toURLEncoder(mTextViewUserName.getText().toString());
					password = ExtUtils.toURLEncoder(mEditTextPassWord.getText().toString());
					name = ExtUtils.toURLEncoder(mEditTextName.getText().toString());
					zhiye = ExtUtils.toURLEncoder(mEditTextJob.getText().toString());
					mobile = ExtUtils.toURLEncoder(mEditTextPhone.getText().toString());
					// Email and unit are joined with "&" before encoding, so both values travel in
					// the single email parameter.
					email = ExtUtils.toURLEncoder(mEditTextEmail.getText().toString() + "&" + mEditTextUnit.getText().toString());
					Url = "http://www.server.example:11888/mobile_server/FlfgServlet?type=edituser&username=" + username + "&password=" + password + "&name=" + name + "&zhiye=" + zhiye + "&mobile=" + mobile + "&email=" + email;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				RequestManager.requestData(Request.Method.GET, Url, BaseData.class, null, "update", new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						if (response != null) {
							// Success is recognised only by an exact match with the server's
							// message text; any other text is shown to the user and the form stays
							// open.
							if (response.msg.equals("修改成功！")) {
								SharedPreferences.Editor editor = StaticData.sp.edit();
								editor.putBoolean("Login", true);
								try {
									// Written encoded, to match the decoding done in initView.
									editor.putString("user", ExtUtils.toURLEncoder(mTextViewUserName.getText().toString()));
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								editor.putString("password", mEditTextPassWord.getText().toString());
								editor.putString("email", mEditTextEmail.getText().toString());
								editor.putString("name", mEditTextName.getText().toString());
								editor.putString("job", mEditTextJob.getText().toString());
								editor.putString("phone", mEditTextPhone.getText().toString());
								editor.putString("unit", mEditTextUnit.getText().toString());
								// commit writes synchronously, so the new values are stored before
								// finish returns control to the caller.
								editor.commit();
								ExtUtils.shortToast(Myself_UpdateActivity.this, response.msg);
								// Result code 1 tells the launching activity that the profile
								// changed.
								setResult(1);
								finish();
							} else {
								ExtUtils.shortToast(Myself_UpdateActivity.this, response.msg);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error != null) {
							ExtUtils.errorLog("--UpdateActivity-----update-----VolleyError-->", error + "");
						}
						// The error is logged only when one is supplied, but the failure toast is
						// shown every time.
						ExtUtils.shortToast(Myself_UpdateActivity.this, "修改失败，请检查网络后重试");
					}
				});
			}
			break;
		}
	}

	/**
	 * 输入数据合法性验证
	 */
	private boolean verify() {
		/**
		 * 电话合法性验证
		 */
		if (ExtUtils.isNotEmpty(mEditTextPhone.getText().toString())) {
			// A non-empty phone must be 7 to 11 characters after trimming; the regPhone check
			// further down narrows this to 11 digits.
			if (mEditTextPhone.getText().toString().trim().length() > 11 || mEditTextPhone.getText().toString().trim().length() < 7) {
				ExtUtils.shortToast(this, "手机号不合法");
				return false;
			}
		} else if (ExtUtils.isEmpty(mEditTextPhone.getText().toString())) {
			// Reached only for an empty phone, so every submit must carry a phone number.
			ExtUtils.shortToast(this, "手机号不允许为空");
			return false;
		}

		/**
		 * 密码合法性验证
		 */

		if (ExtUtils.isNotEmpty(mEditTextPassWord.getText().toString())) {
			// Trimmed length is checked, so "  abc  " counts as three characters and is rejected.
			if (mEditTextPassWord.getText().toString().trim().length() < 6) {
				ExtUtils.shortToast(this, "密码太简单");
				return false;
			}

		} else if (ExtUtils.isEmpty(mEditTextPassWord.getText().toString())) {
			ExtUtils.shortToast(this, "密码不允许为空");
			return false;
		}

		if (ExtUtils.isEmpty(mEditTextOkPassWord.getText().toString())) {
			ExtUtils.shortToast(this, "确认密码不允许为空");
			return false;
		}

		// Compared untrimmed, so a trailing space in only one field makes the passwords differ.
		if (!mEditTextPassWord.getText().toString().equals(mEditTextOkPassWord.getText().toString())) {
			ExtUtils.shortToast(this, "密码不一致，请重新输入");
			return false;
		}

		// Email is optional and is checked only when something was typed.
		if (ExtUtils.isNotEmpty(mEditTextEmail.getText().toString())) {
			m = regEmail.matcher(mEditTextEmail.getText().toString());
			if (!m.matches()) {
				ExtUtils.shortToast(this, "请输入正确的邮箱地址");
				return false;
			}

		}

		if (ExtUtils.isNotEmpty(mEditTextPhone.getText().toString())) {
			// By this point the phone is known to be non-empty, so this always runs and rejects 7
			// to 10 digit numbers that passed the length check.
			m = regPhone.matcher(mEditTextPhone.getText().toString());
			if (!m.matches()) {
				ExtUtils.shortToast(this, "请输入合法的手机号");
				return false;
			}
		}
		// Reached only when every check above passed.
		return true;
	}

}
