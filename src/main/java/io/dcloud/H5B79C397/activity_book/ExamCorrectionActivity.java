/*
 * Collects an error-correction report made of a description and a phone number, and submits it as
 * a GET query through RequestManager. onCreate reads the id, questionId and errorType extras.
 * errorType picks both the screen title and the `type` query value. On the submit click, onClick
 * builds Url from the URL-encoded field text, and standard() must pass before the request is sent.
 * A reply whose msg is "成功" clears both fields. The overridden base-class hooks (processData,
 * errorData, getRequestUrl and the rest) belong to the base class's own request path, not to the
 * request started in onClick.
 */
package io.dcloud.H5B79C397.activity_book;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExamCorrectionActivity extends BaseFragmentActivity<BaseData_Book> implements View.OnClickListener{

    private LinearLayout mLinearLayoutBack;
    private EditText mEditTextCorrection;
    private EditText mEditTextPhone;
    private Button mButton;
    private String Url;
    private TextView Title;
    private Integer eqid;
    private String questionId;
    private String errorType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_correction);
        // -1 when the extra is absent; here the value is only printed.
        eqid = getIntent().getIntExtra("id",-1);
        questionId = getIntent().getStringExtra("questionId");
        errorType = getIntent().getStringExtra("errorType");
        System.out.println("eqid   "+eqid);
        initView();
    }

    private void initView() {
        Title = (TextView) findViewById(R.id.Title);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mEditTextCorrection = (EditText) findViewById(R.id.edt_correction);
        mEditTextPhone = (EditText) findViewById(R.id.edt_phone);
        mButton = (Button) findViewById(R.id.btn_start);
        mLinearLayoutBack.setOnClickListener(this);
        mButton.setOnClickListener(this);
        // equals is called on errorType here and in onClick, so the starting Intent must carry the
        // errorType extra. Only "851" and "266" set a title; any other value keeps the title from
        // the layout.
        if (errorType.equals("851")){
            Title.setText("大纲纠错");
        }else if(errorType.equals("266")){
            Title.setText("秘籍纠错");
        }
    }

    //URL 参数编码
    private String encode(CharSequence text) {
        try {
            // Percent-encodes as UTF-8, with spaces turned into '+'. For example, "a b&c" becomes
            // "a+b%26c", so user text cannot break the query. UTF-8 is a charset every Java
            // platform must support, so the raw-text fallback below is not reached in practice.
            return URLEncoder.encode(text.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text.toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_start:
                // Only the type value differs between branches. "435" and "851" are passed
                // through, and every other errorType, "266" included, sends type=266. questionId
                // is appended without encoding.
                if (errorType.equals("435")){
                    Url = "http://192.168.0.112:8082/mobile_law//base/insertErrorCorrection.do?description="+encode(mEditTextCorrection.getText())+"&phone="+encode(mEditTextPhone.getText())+"&relationId="+questionId+"&type=435";
                }else if (errorType.equals("851")){
                    Url = "http://192.168.0.112:8082/mobile_law//base/insertErrorCorrection.do?description="+encode(mEditTextCorrection.getText())+"&phone="+encode(mEditTextPhone.getText())+"&relationId="+questionId+"&type=851";
                }else {
                    Url = "http://192.168.0.112:8082/mobile_law//base/insertErrorCorrection.do?description="+encode(mEditTextCorrection.getText())+"&phone="+encode(mEditTextPhone.getText())+"&relationId="+questionId+"&type=266";
                }
                // Url is rebuilt from the current text on every click, but the request goes out
                // only when validation passes; otherwise standard() has already shown a toast.
                if (standard()) {
                    // The reply is parsed into BaseData_Book and handled by the listeners below,
                    // not by processData.
                    RequestManager.requestData(3, 0, Url, BaseData_Book.class
                            , null, "Assist url",
                            new Response.Listener<BaseData_Book>() {
                                @Override
                                public void onResponse(BaseData_Book baseData_book) {
                                    if (baseData_book != null) {
                                    // The fields are cleared only when msg is "成功", so the text
                                    // stays after any other reply. Network errors on this request
                                    // show a toast to the user.
                                    if (baseData_book.msg.equals("成功")) {
                                        System.out.println("提交成功");
                                        mEditTextCorrection.setText("");
                                        mEditTextPhone.setText("");
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    ExtUtils.shortToast(ExamCorrectionActivity.this, "网络出错，请稍后再试...");
                                }
                            });
                }
                break;
        }
    }
    private Matcher m = null;
    /**
     * Accepts exactly 11 digits: a prefix of 13x, 15x except 154, 18x, 170–178 or 147, then 8 more
     * digits. Examples: "13812345678" and "14712345678" match, "17912345678" fails.
     */
    private Pattern regPhone = Pattern
            .compile("^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147))\\d{8}$");
    private boolean standard(){
        // The description is checked first, so with both fields empty only the description toast
        // appears.
        if (!ExtUtils.isEmpty(mEditTextCorrection.getText().toString().trim())){
        }else {
            ExtUtils.shortToast(this, "描述不允许为空");
            return false;
        }
        if (ExtUtils.isNotEmpty(mEditTextPhone.getText().toString().trim())){
            // The emptiness test trims, but the matcher gets the untrimmed text, so a number with
            // surrounding spaces fails the pattern.
            m = regPhone.matcher(mEditTextPhone.getText().toString());
            if (m.matches()) {
                return true;
            } else {
                ExtUtils.shortToast(this, "请输入合法的手机号");
                return false;
            }
        }else {
            ExtUtils.shortToast(this, "手机号不允许为空");
            return false;
        }
    }
    /**
     * A null reply or a null msg shows nothing. Otherwise "成功" shows a success toast and clears
     * both fields, and any other msg shows a failure toast while keeping the text.
     */
    @Override
    protected void processData(BaseData_Book baseData_book) {
        super.processData(baseData_book);
        if (baseData_book != null && baseData_book.msg != null) {
            if (baseData_book.msg.equals("成功")) {
                ExtUtils.shortToast(this, "提交成功！");
                mEditTextCorrection.setText("");
                mEditTextPhone.setText("");
            } else {
                ExtUtils.shortToast(this, "提交失败！");
            }
        }
    }

    @Override
    protected void errorData(VolleyError volleyError) {
        super.errorData(volleyError);
        ExtUtils.shortToast(this, "网络出错，请稍后再试...");
        System.out.println(getClass() + "  volleyError  -->" + volleyError);
    }

    /**
     * Prints the last built Url but returns a fixed URL with fixed query values, so the base-class
     * request never carries the user's text.
     */
    @Override
    protected String getRequestUrl() {
        System.out.println("Url-->"+Url);
        return "http://192.168.0.107:8080/mobile_law/base/insertErrorCorrection.do?description=dfsfds&phone=110&relationId=2&type=435";
    }

    @Override
    protected Class<BaseData_Book> getResponseDataClass() {
        return BaseData_Book.class;
    }

    /**
     * No parameter map: every value travels in the query string.
     */
    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }
}
