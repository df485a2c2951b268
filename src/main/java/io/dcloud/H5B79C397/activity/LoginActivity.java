/*
 * Logs a user in with name and password sent in a request URL. verify checks that both fields are
 * filled and URL-encodes them into fields that getRequestUrl reads, so it must run before
 * startExecuteRequest. processData treats a user object in the answer as success: it stores the
 * profile in shared preferences, sets result 3 and finishes. The server's message is shown as a
 * toast in both outcomes. Result 2 is set at creation, so leaving by back reports 2.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.LoginData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 登录页面：用户名和密码登录。成功时写入用户信息并返回 3（主页面显示收藏），返回时为 2（主页面回到首页）
 */
public class LoginActivity extends BaseFragmentActivity<LoginData> implements View.OnClickListener {

    /** QQ 登录的实例，退出登录时置空 */
    public static Object mTencent;

    private EditText mEditTextUserName;
    private EditText mEditTextPassWord;

    /**
     * URL-encoded copies filled by verify and read only by getRequestUrl.
     */
    private String sTextViewUserName;
    private String sTextViewPassWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The default result, kept when the screen is left without logging in.
        setResult(2);
        initView();
    }

    private void initView() {
        new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "登录", "2", 2);
        ((TextView) findViewById(R.id.layout_username).findViewById(R.id.key)).setText("用户名：");
        ((TextView) findViewById(R.id.layout_password).findViewById(R.id.key)).setText("密    码：");
        mEditTextUserName = (EditText) findViewById(R.id.layout_username).findViewById(R.id.value);
        mEditTextPassWord = (EditText) findViewById(R.id.layout_password).findViewById(R.id.value);
        mEditTextUserName.setHint("请输入账号");
        mEditTextPassWord.setHint("请输入密码");
        // Masks the typed password.
        mEditTextPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.txt_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // No request is sent unless both fields hold text.
                if (verify()) {
                    startExecuteRequest(0);
                }
                break;
            case R.id.txt_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    //验证方法
    private boolean verify() {
        if (ExtUtils.isEmpty(mEditTextUserName.getText().toString().trim())) {
            ExtUtils.shortToast(this, "用户名不允许为空");
            return false;
        } else if (ExtUtils.isEmpty(mEditTextPassWord.getText().toString().trim())) {
            ExtUtils.shortToast(this, "密码不允许为空");
            return false;
        }
        // The trimmed text is encoded here; if encoding throws, the trace is printed and verify
        // still returns true.
        try {
            sTextViewUserName = ExtUtils.toURLEncoder(mEditTextUserName.getText().toString().trim());
            sTextViewPassWord = ExtUtils.toURLEncoder(mEditTextPassWord.getText().toString().trim());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void processData(LoginData obj) {
        super.processData(obj);
        // An answer without a message is dropped silently, with no toast and no change.
        if (obj == null || obj.msg == null) {
            return;
        }
        // A user object in the answer marks success; without one only the message below is shown.
        if (obj.user != null) {
            // 邮箱和单位在服务器上以 "邮箱&单位" 保存（注册时如此提交）
            String email = obj.user.email == null ? "" : obj.user.email;
            SharedPreferences.Editor editor = StaticData.sp.edit();
            editor.putBoolean("Login", true);
            // Stores the name in the URL-encoded form in which it was sent, not as typed.
            editor.putString("user", sTextViewUserName);
            editor.putString("name", obj.user.name);
            editor.putString("userImg", obj.userImgPath);
            editor.putString("password", mEditTextPassWord.getText().toString().trim());
            // Only a value containing "&" is cut with cutStringtoBefore, otherwise the whole
            // string is stored as email; unit always comes from cutStringtoAfter, given "" when
            // the server's email was null.
            editor.putString("email", email.contains("&") ? ExtUtils.cutStringtoBefore(email, "&") : email);
            editor.putString("unit", ExtUtils.cutStringtoAfter(email, "&"));
            editor.putString("job", obj.user.zhiye);
            editor.putString("phone", obj.user.mobile);
            // commit writes synchronously, so the Login flag and profile are stored before finish
            // returns control to the caller.
            editor.commit();
            setResult(3);
            finish();
        }
        // Runs on success and on failure, so the server's text appears either way.
        ExtUtils.shortToast(LoginActivity.this, obj.msg);
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // Logs only a non-null error; the user gets no toast for network failures.
        if (error != null) {
            ExtUtils.errorLog("------LoginActivity------->", error + "");
        }
    }

    @Override
    protected String getRequestUrl() {
        // The username and password are the encoded values that verify set.
        return "http://www.server.example:11888/mobile_server/FlfgServlet?type=login&username=" + sTextViewUserName + "&password=" + sTextViewPassWord;
    }

    @Override
    protected Class<LoginData> getResponseDataClass() {
        return LoginData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }
}
