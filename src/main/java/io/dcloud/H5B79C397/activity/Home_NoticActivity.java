/*
 * Shows one notice. After the action bar gets its title, the notice is fetched once, and its data,
 * with every "show" removed and the ends trimmed, fills the text view.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.BaseData;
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
		final TextView txt_content = (TextView) findViewById(R.id.txt_content);
		// The notice new-msg.jsp serves, read as Main_FragmentManagers.getNoticMsg reads it.
		RequestManager.requestData(2, 0, "http://server.example:11888/mobile_server/new-msg.jsp", BaseData.class, null, "home_notic",
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						if (response != null) {
							// For example, a data of "show Closed today " is shown as "Closed
							// today".
							txt_content.setText(response.data.replace("show", "").trim());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the text view keeps its layout text, and any request still
						// under the "home_notic" tag is cancelled.
						RequestManager.cancelAll("home_notic");
					}
				});
	}
}
