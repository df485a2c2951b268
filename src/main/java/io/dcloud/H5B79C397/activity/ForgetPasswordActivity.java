/*
 * Lets a user submit a mobile number for password recovery and shows the server's reply message.
 * onCreate builds the views and picks a user id: the "openId" or "user" preference when logged in,
 * by third-party login or not, otherwise the device id. Pressing submit runs verify, and only a
 * number matching regPhone starts the request whose URL getRequestUrl builds from userId and the
 * typed number. processData reveals the notice area with the returned msg, and errorData logs the
 * Volley error.
 */
package io.dcloud.H5B79C397.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseFragmentActivity<BaseData> implements View.OnClickListener {
    private LinearLayout mLinearLayoutBack; //返回按钮
    private EditText mEditTextMobile; // 输入手机号码文本框
    private Button mButtonSubmit; // 提交按钮
    private LinearLayout mLinearLayoutNotic; //数据提示布局
    private LinearLayout mLinearLayoutClear; // 清除输入框按钮
    private TextView mTextViewNotic; // 提示文本框内容
    /**
     * Matches exactly 11 digits, a listed three-digit prefix then 8 more: "13812345678" passes
     * through "138", while "12012345678" fails because no "12" prefix is listed.
     */
    private Pattern regPhone = Pattern.compile("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$"); //手机号码正则
    /**
     * Holds the matcher from the most recent verify call.
     */
    private Matcher m = null;
    private String userId;// 用户id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        intiView();
        //获取用户id
        if (StaticData.sp.getBoolean("Login", false)) {
            if (StaticData.sp.getBoolean("thirdlogin", false)) {
                userId = StaticData.sp.getString("openId", "");
            } else {
                userId = StaticData.sp.getString("user", "");
            }
        } else {
            // When ExtUtils.getDeviceId returns the "错误！！！" marker, userId becomes empty;
            // otherwise the device id is read a second time and stored.
            userId = ExtUtils.getDeviceId(getApplicationContext()).equals("错误！！！") ? "" : ExtUtils.getDeviceId(getApplicationContext());
        }
    }

    /**
     * 初始化视图
     */
    private void intiView() {
        this.mLinearLayoutBack = (LinearLayout) findViewById(R.id.Back);
        this.mButtonSubmit = (Button) findViewById(R.id.btn_submit);
        this.mEditTextMobile = (EditText) findViewById(R.id.edt_mobile);
        this.mLinearLayoutNotic = (LinearLayout) findViewById(R.id.layout_notic);
        this.mLinearLayoutNotic.setVisibility(View.GONE);
        this.mLinearLayoutClear = (LinearLayout) findViewById(R.id.layout_clear);
        this.mLinearLayoutClear.setVisibility(View.GONE);
        this.mTextViewNotic = (TextView) findViewById(R.id.txt_notic);

        //edittext 监听事件
        mEditTextMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds text, and its listener is set
                // each time text is present.
                if (s.length() > 0) {
                    mLinearLayoutClear.setVisibility(View.VISIBLE);
                    mLinearLayoutClear.setOnClickListener(ForgetPasswordActivity.this);
                } else {
                    mLinearLayoutClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLinearLayoutBack.setOnClickListener(this);
        mButtonSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back: //返回按钮
                finish();
                break;
            case R.id.btn_submit: //提交按钮
                if (verify()) {
                    startExecuteRequest(0);
                }
                break;
            case R.id.layout_clear: //清除输入
                mEditTextMobile.setText("");
                break;
        }
    }

    /**
     * 判断输入内容格式
     *
     * @return 手机号非空且格式合法时为 true
     */
    private boolean verify() {
        // An empty field and a malformed number each show their own toast and return false, so
        // onClick sends no request.
        if (ExtUtils.isNotEmpty(mEditTextMobile.getText().toString())) {
            m = regPhone.matcher(mEditTextMobile.getText().toString());
            if (!m.matches()) {
                ExtUtils.shortToast(ForgetPasswordActivity.this, "请输入合法的手机号");
                return false;
            }
            return true;
        } else {
            ExtUtils.shortToast(ForgetPasswordActivity.this, "手机号不允许为空");
            return false;
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        //输出错误内容
        ExtUtils.errorLog(getLocalClassName() + "--VolleyError", error + "");
    }

    @Override
    protected void processData(BaseData data) {
        super.processData(data);
        if (data != null) {
            // The notice area stays hidden from intiView until the first non-null response; string
            // concatenation turns a null msg into the text "null".
            mLinearLayoutNotic.setVisibility(View.VISIBLE);
            //显示提交结果
            mTextViewNotic.setText(data.msg + "");
        }
    }

    @Override
    protected String getRequestUrl() {
        // The URL is printed through ExtUtils.getSout, and the same string is then built again and
        // returned; the mobile number goes in as typed, which verify has limited to digits.
        String url = "http://www.lawlib.example:11888/mobile_server_is/FlfgServlet?" + "type=checkMobile"
                + "&userId=" + userId
                + "&mobile=" + mEditTextMobile.getText().toString();
        ExtUtils.getSout(getLocalClassName(), url);
        return "http://www.lawlib.example:11888/mobile_server_is/FlfgServlet?" + "type=checkMobile"
                + "&userId=" + userId
                + "&mobile=" + mEditTextMobile.getText().toString();
    }

    @Override
    protected Class<BaseData> getResponseDataClass() {
        return BaseData.class;
    }

    /**
     * No parameter map is given; userId and mobile travel in the URL query string.
     */
    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

}
