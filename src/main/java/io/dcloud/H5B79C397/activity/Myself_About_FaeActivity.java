/*
 * Shows the static about page layout under an action bar titled 关于法律家; onCreate is its only logic.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.os.Bundle;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

/**
 * 关于法律家
 */
public class Myself_About_FaeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_about);
		new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "关于法律家", "", 2);
	}
}
