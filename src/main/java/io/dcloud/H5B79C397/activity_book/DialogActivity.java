package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;

/**
 * Dialog-themed notice that the study timer started: the day's study goal is reached (the study time
 * equals the goal the timer stopped at), or else the exam's time is up. Its button closes it.
 */
public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		int goal = getSharedPreferences("zjl", Context.MODE_MULTI_PROCESS).getInt("ServiceTime", 5);
		TextView message = (TextView) findViewById(R.id.dialog_message);
		if (StaticData.sp.getLong("useTime", 0) == goal * 60) {
			message.setText("今天已学习" + goal + "分钟，完成了学习目标！");
		} else {
			message.setText("考试时间到！");
		}
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
