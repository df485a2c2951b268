/*
 * Computes interest or a penalty from a principal, a yearly rate in percent and a number of days.
 * The days come from the days field when it has text, or else from the span between two yyyy-MM-dd
 * dates. The helpers number and days return null after showing their own toast, and onClick stops
 * at the first null, so each tap shows only one message.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 违约金/利息: principal × yearly rate ÷ 360 × days (a year of 360 days, as banks reckon a daily
 * rate). The days are the ones entered, or else those from the start to the end date.
 */
public class LawTool_InterestActivity extends Activity implements View.OnClickListener {

    private EditText mEditPrincipal, mEditRate, mEditStart, mEditEnd, mEditDays;
    private TextView mTextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_tool_interest);
        new ActionBarUtil(this, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity, "违约金/利息计算", "", 1);
        mEditPrincipal = (EditText) findViewById(R.id.edt_principal);
        mEditRate = (EditText) findViewById(R.id.edt_rate);
        mEditStart = (EditText) findViewById(R.id.edt_start);
        mEditEnd = (EditText) findViewById(R.id.edt_end);
        mEditDays = (EditText) findViewById(R.id.edt_days);
        mTextResult = (TextView) findViewById(R.id.txt_result);
        Button button = (Button) findViewById(R.id.btn_calculate);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Double principal = number(mEditPrincipal, "请输入本金");
        // The rate is read only when the principal is valid, so only one toast appears for bad
        // input.
        Double rate = principal == null ? null : number(mEditRate, "请输入年利率");
        if (rate == null) {
            return;
        }
        Double days;
        // The days field wins whenever it holds any text; this test does not trim, so a field with
        // only spaces goes to number, which asks for the days.
        if (ExtUtils.isNotEmpty(mEditDays.getText().toString())) {
            days = number(mEditDays, "请输入天数");
        } else {
            days = days();
        }
        if (days == null) {
            return;
        }
        // Uses a 360-day year; for example a principal of 10000 at 3.6 for 100 days gives 10000 ×
        // 3.6 / 100 / 360 × 100 = 100.
        double interest = principal * rate / 100 / 360 * days;
        // The "0.##" pattern prints 100.0 as "100" and 12.5 as "12.5".
        mTextResult.setText("共" + new DecimalFormat("0.##").format(days) + "天，违约金/利息：" + ExtUtils.RoundTwoDecimal(interest) + "元");
    }

    /** The number entered, or null after a toast when the field is empty or holds no number. */
    private Double number(EditText edit, String empty) {
        String text = edit.getText().toString().trim();
        if (ExtUtils.isEmpty(text)) {
            ExtUtils.shortToast(this, empty);
            return null;
        }
        try {
            double value = Double.parseDouble(text);
            // Rejects negative values and infinity; "NaN" parses but fails the >= 0 test, so it is
            // rejected as well.
            if (value >= 0 && !Double.isInfinite(value)) {
                return value;
            }
        } catch (NumberFormatException e) {
            // told below
        }
        ExtUtils.shortToast(this, "请输入有效数字");
        return null;
    }

    /** The days from the start to the end date (yyyy-MM-dd), or null after a toast. */
    private Double days() {
        String start = mEditStart.getText().toString().trim(), end = mEditEnd.getText().toString().trim();
        if (ExtUtils.isEmpty(start) || ExtUtils.isEmpty(end)) {
            ExtUtils.shortToast(this, "请输入天数或起止日期");
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing, so an impossible date such as 2017-02-30 throws instead of rolling over
        // into March.
        format.setLenient(false);
        try {
            Date from = format.parse(start), to = format.parse(end);
            // Equal dates give 0 days, and an end date before the start falls through to the error
            // toast.
            if (!to.before(from)) {
                // Dates are parsed in the default time zone, so a span across a daylight-saving
                // change is an hour off whole days; rounding fixes this, for example 2017-01-01 to
                // 2017-01-31 gives 30.
                return (double) Math.round((to.getTime() - from.getTime()) / 86400000.0);
            }
        } catch (ParseException e) {
            // told below
        }
        ExtUtils.shortToast(this, "请输入有效日期，如2017-01-01，截止日期不早于起始日期");
        return null;
    }
}
