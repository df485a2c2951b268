/*
 * Shows a registration form, checks the input when the register button is tapped, and, when every
 * check passes, hands off to the generic request base class through startExecuteRequest. The
 * overrides at the end give that base class the URL, the response type and a null parameter map.
 * verify fills the encoded s* fields as a side effect, and getRequestUrl and processData read
 * those fields later, so verify must succeed before startExecuteRequest is called. On the success
 * message, the details and a login flag are saved to shared preferences and the activity finishes
 * with result 1.
 */
package io.dcloud.H5B79C397.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.RegisterData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Typed on RegisterData so processData receives the parsed response as that class. The click
 * listener is attached only to the register button.
 */
public class RegisterActivity extends BaseFragmentActivity<RegisterData> implements View.OnClickListener {

    private EditText mEditTextUserName;
    private EditText mEditTextPassWord;
    private EditText mEditTextConfirm;
    private EditText mEditTextName;
    private EditText mEditTextJob;
    private EditText mEditTextPhone;
    private EditText mEditTextEmail;
    private EditText mEditTextComplay;

    private TextView mUserNameLabel;
    private TextView mPasswordLabel;
    private TextView mConfirmLabel;
    private TextView mPhoneLabel;
    private TextView mNameLabel;
    private TextView mJobLabel;
    private TextView mEmailLabel;
    private TextView mCompanyLabel;

    private Button mButton;//注册按钮

    /**
     * URL-encoded copies of the inputs, written by verify and read by getRequestUrl and
     * processData. They stay null until verify first reaches its success branch.
     */
    private String sTextViewUserName;
    private String sTextViewPassWord;
    private String sTextViewPhone;
    private String sTextViewName;
    private String sTextViewJob;
    /**
     * Holds the email and the company joined by "&" and encoded as one value, so both travel in
     * the single email query parameter.
     */
    private String sBothEmailAndUnit;

    //正则表达式验证
    private Pattern regPhone = Pattern.compile("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$");
    private Pattern regEmail = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * A character class of ASCII and full-width punctuation. verify uses find(), so a single such
     * character anywhere rejects the password.
     */
    private Pattern regpwd = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
    private Matcher m = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "注册", "", 2);
        // Every row layout reuses the child ids key and value, so each lookup is scoped to its
        // row's parent layout first.
        mUserNameLabel = (TextView) findViewById(R.id.layout_username).findViewById(R.id.key);
        mPasswordLabel = (TextView) findViewById(R.id.layout_password).findViewById(R.id.key);
        mConfirmLabel = (TextView) findViewById(R.id.layout_ok).findViewById(R.id.key);
        mPhoneLabel = (TextView) findViewById(R.id.layout_phone).findViewById(R.id.key);
        mNameLabel = (TextView) findViewById(R.id.layout_name).findViewById(R.id.key);
        mJobLabel = (TextView) findViewById(R.id.layout_job).findViewById(R.id.key);
        mEmailLabel = (TextView) findViewById(R.id.layout_email).findViewById(R.id.key);
        mCompanyLabel = (TextView) findViewById(R.id.layout_complay).findViewById(R.id.key);

        mEditTextUserName = (EditText) findViewById(R.id.layout_username).findViewById(R.id.value);
        mEditTextPassWord = (EditText) findViewById(R.id.layout_password).findViewById(R.id.value);
        mEditTextConfirm = (EditText) findViewById(R.id.layout_ok).findViewById(R.id.value);
        mEditTextPhone = (EditText) findViewById(R.id.layout_phone).findViewById(R.id.value);
        mEditTextName = (EditText) findViewById(R.id.layout_name).findViewById(R.id.value);
        mEditTextJob = (EditText) findViewById(R.id.layout_job).findViewById(R.id.value);
        mEditTextEmail = (EditText) findViewById(R.id.layout_email).findViewById(R.id.value);
        mEditTextComplay = (EditText) findViewById(R.id.layout_complay).findViewById(R.id.value);

        mEditTextPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEditTextConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mButton = (Button) findViewById(R.id.btn_register);
        mUserNameLabel.setText("用户名：");
        mPasswordLabel.setText("密    码：");
        mConfirmLabel.setText("确    认：");
        mPhoneLabel.setText("手机号：");
        mNameLabel.setText("姓    名：");
        mJobLabel.setText("职    业：");
        mEmailLabel.setText("邮    箱：");
        mCompanyLabel.setText("单    位：");

        mEditTextUserName.setHint("请输入账号(必填)");
        mEditTextPassWord.setHint("请输入密码(必填)(6-12)");
        mEditTextConfirm.setHint("请确认密码(必填)(6-12)");
        mEditTextPhone.setHint("请输入手机号(必填)");
        mEditTextName.setHint("请输入姓名(选填)");
        mEditTextJob.setHint("请输入职业(选填)");
        mEditTextEmail.setHint("请输入邮箱地址(选填)");
        mEditTextComplay.setHint("请输入工作单位(选填)");

        mButton.setOnClickListener(this);

        // Numeric keypad and an 11-character cap, matching the 11 digits regPhone requires.
        mEditTextPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditTextPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_register:
                // The request is only started after verify passes, because verify sets the encoded
                // values the URL is built from.
                if (verify()) {
                    startExecuteRequest(0);
                }
                break;
        }
    }

    //验证方法
    private boolean verify() {
        // Checks run in a fixed order, and the first failure shows its toast and returns false.
        // Username, password and confirmation are tested trimmed for emptiness.
        if (ExtUtils.isEmpty(mEditTextUserName.getText().toString().trim())) {
            ExtUtils.shortToast(this, "用户名不允许为空");
            return false;
        } else if (ExtUtils.isEmpty(mEditTextPassWord.getText().toString().trim())) {
            ExtUtils.shortToast(this, "密码不允许为空");
            return false;
        } else if (mEditTextPassWord.getText().toString().length() < 6) {
            ExtUtils.shortToast(this, "密码太过简单");
            return false;
        } else if ((m = regpwd.matcher(mEditTextPassWord.getText().toString())).find()) {
            ExtUtils.shortToast(this, "密码不允许输入特殊字符");
            return false;
        } else if (ExtUtils.isEmpty(mEditTextConfirm.getText().toString().trim())) {
            ExtUtils.shortToast(this, "确认密码不允许为空");
            return false;
        } else if (!mEditTextPassWord.getText().toString().equals(mEditTextConfirm.getText().toString())) {
            ExtUtils.shortToast(this, "两次输入密码不一致");
            return false;
        } else if (ExtUtils.isNotEmpty(mEditTextPhone.getText().toString())) {
            // A three-digit prefix from the listed set followed by exactly eight digits:
            // "13812345678" passes, while "12345678901" fails because 123 is not a listed prefix.
            if (!(m = regPhone.matcher(mEditTextPhone.getText().toString())).matches()) {
                ExtUtils.shortToast(this, "请输入合法的手机号");
                return false;
            } else if (ExtUtils.isNotEmpty(mEditTextEmail.getText().toString())) {        //过滤邮箱为空
                if (!(m = regEmail.matcher(mEditTextEmail.getText().toString())).matches()) {
                    ExtUtils.shortToast(this, "请输入正确格式的邮箱");
                    return false;
                }
            }
            try {
                // Every field is trimmed before encoding, including the optional name, job, email
                // and company, which may encode empty text.
                sTextViewUserName = ExtUtils.toURLEncoder(mEditTextUserName.getText().toString().trim());
                sTextViewPassWord = ExtUtils.toURLEncoder(mEditTextPassWord.getText().toString().trim());
                sTextViewPhone = ExtUtils.toURLEncoder(mEditTextPhone.getText().toString().trim());
                sTextViewName = ExtUtils.toURLEncoder(mEditTextName.getText().toString().trim());
                sTextViewJob = ExtUtils.toURLEncoder(mEditTextJob.getText().toString().trim());
                sBothEmailAndUnit = ExtUtils.toURLEncoder(mEditTextEmail.getText().toString().trim() + "&" + mEditTextComplay.getText().toString().trim());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        } else {
            ExtUtils.shortToast(this, "手机号不允许为空");
            return false;
        }
    }

    @Override
    protected void processData(RegisterData obj) {
        // The base implementation runs first. A null response or a null msg then ends silently,
        // with no toast.
        super.processData(obj);
        if (obj != null) {
            if (obj.msg == null)
                return;
            // Success is recognised only by an exact match on this message text.
            if (obj.msg.equals("注册成功！")) {
                setResult(1);
                SharedPreferences.Editor editor = StaticData.sp.edit();
                try {
                    // The username is stored in its encoded form. Password, name, job and phone
                    // are decoded back from their encoded copies, while email and company are read
                    // straight from the fields.
                    editor.putString("user", sTextViewUserName);
                    editor.putString("password", ExtUtils.toURLDecoder(sTextViewPassWord));
                    editor.putString("email", mEditTextEmail.getText().toString().trim());
                    editor.putString("name", ExtUtils.toURLDecoder(sTextViewName));
                    editor.putString("job", ExtUtils.toURLDecoder(sTextViewJob));
                    editor.putString("phone", ExtUtils.toURLDecoder(sTextViewPhone));
                    editor.putString("unit", mEditTextComplay.getText().toString().trim());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                editor.putBoolean("Login", true);
                // commit writes synchronously, so the stored login state is in place before
                // finish.
                editor.commit();

                setResult(1);
                finish();
            } else if (obj.msg.equals("用户名已存在")) {

            } else if (obj.msg.equals("手机号码已存在")) {

            }
            // Runs for every non-null msg, the success message included, so the server's text is
            // always shown to the user.
            ExtUtils.shortToast(RegisterActivity.this, obj.msg);
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // A failed request is only logged. The form stays as it was, so the user can tap register
        // again.
        if (error != null) {
            ExtUtils.errorLog("------RegisterActivity------->", error + "");
        }
    }

    @Override
    protected String getRequestUrl() {
        // Every value comes from the s* fields set by verify. The job goes in the zhiye parameter,
        // and the email parameter carries the joined email and company.
        return "http://www.server.example:11888/mobile_server/FlfgServlet?type=reg&username=" + sTextViewUserName + "&password=" + sTextViewPassWord + "&name=" + sTextViewName + "&zhiye=" + sTextViewJob + "&mobile=" + sTextViewPhone + "&email=" + sBothEmailAndUnit;
    }

    @Override
    protected Class<RegisterData> getResponseDataClass() {
        return RegisterData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // Returns no parameter map, because all registration data travels in the query string from
        // getRequestUrl.
        return null;
    }
}
