package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.os.Bundle;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

/**
 * 首页公告
 */
public class Home_NoticActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_notic);
		new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "公告", "", 2);
	}
}
