/*
 * Test screen that switches the app between day and night themes through the NightModelManager
 * singleton. The activity attaches to the manager before super.onCreate and detaches in onDestroy.
 * The button flips the current mode, and a listener registered on the manager toasts which mode
 * became active.
 */
package io.dcloud.H5B79C397.testActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.NightModel.ModelChangeListener;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;

public class DayNightActivity extends AppCompatActivity {
    private TextView mNightModeTv;
    private Button mNextBtn;
    private CheckBox mCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 使用主题切换必需要
        NightModelManager.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_night);
        initView();
    }

    private void initView() {
        mNightModeTv = (TextView) findViewById(R.id.tv);
        mNextBtn = (Button) findViewById(R.id.btn_theme);
        mCheckBox = (CheckBox) findViewById(R.id.ckb_a);

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNightModel();
            }
        });
        // Toasts "night" or "day", matching the new mode, each time the manager reports a change.
        NightModelManager.getInstance().addModelChangeListener(new ModelChangeListener() {
            @Override
            public void onChanged(boolean nightModel) {
                Toast.makeText(getApplicationContext(), nightModel ? "night" : "day", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 改变主题
     */
    private void changeNightModel() {
        // Reads the mode the manager reports for this activity and applies the opposite one.
        if (NightModelManager.getInstance().isCurrentNightModel(this)) {
            NightModelManager.getInstance().applyDayModel(this);
        } else {
            NightModelManager.getInstance().applyNightModel(this);
        }
        // Reloads the checkbox drawable from resources after the switch.
        mCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_a));
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, pairing with the attach made before super.onCreate.
        NightModelManager.getInstance().detach(this);
        super.onDestroy();
    }
}
