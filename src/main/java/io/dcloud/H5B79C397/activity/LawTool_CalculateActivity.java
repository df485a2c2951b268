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

/**
 * 诉讼费计算: the court fee of a property case from the amount in dispute, by the national fee
 * schedule (诉讼费用交纳办法 第十三条): 50元 up to 10,000元, then each part of the amount above a
 * band's lower bound pays that band's rate.
 */
public class LawTool_CalculateActivity extends Activity implements View.OnClickListener {

    /** Upper bound of each band in 元, and the rate of the part that falls into it. */
    private static final double[] LIMITS = {10000, 100000, 200000, 500000, 1000000, 2000000, 5000000, 10000000, 20000000, Double.MAX_VALUE};
    private static final double[] RATES = {0, 0.025, 0.02, 0.015, 0.01, 0.009, 0.008, 0.007, 0.006, 0.005};

    private EditText mEditAmount;
    private TextView mTextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_tool_calculate);
        new ActionBarUtil(this, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity, "诉讼费计算", "", 1);
        mEditAmount = (EditText) findViewById(R.id.edt_amount);
        mTextResult = (TextView) findViewById(R.id.txt_result);
        Button button = (Button) findViewById(R.id.btn_calculate);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = mEditAmount.getText().toString().trim();
        if (ExtUtils.isEmpty(text)) {
            ExtUtils.shortToast(this, "请输入争议金额");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (!(amount >= 0) || Double.isInfinite(amount)) {
            ExtUtils.shortToast(this, "请输入有效数字");
            return;
        }
        double fee = 50, low = LIMITS[0];
        for (int i = 1; i < LIMITS.length && amount > low; i++) {
            fee += (Math.min(amount, LIMITS[i]) - low) * RATES[i];
            low = LIMITS[i];
        }
        mTextResult.setText("案件受理费：" + ExtUtils.RoundTwoDecimal(fee) + "元");
    }
}
