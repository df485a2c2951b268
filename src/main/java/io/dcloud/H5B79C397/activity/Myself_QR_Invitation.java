/*
 * Shows the QR invitation layout under an action bar with a fixed title, and has no other logic.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.os.Bundle;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

public class Myself_QR_Invitation extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_qr_invitation);
		ActionBarUtil actionBarUtil = new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "二维码邀请", "", 2);
	}
}
