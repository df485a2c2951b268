/*
 * Settings screen that keeps its choices in StaticData.sp: font size 1 to 3, theme 1 or 2, memory
 * 1 or 2, plus the app version and an update check. initView reads the stored values to set the
 * toggles and mark the chosen font size in red, then attaches listeners that write any change
 * back. Clicking a row flips its toggle, so row clicks and toggle presses save through the same
 * listener. The update check compares the installed versionName with a version taken from the
 * server reply and offers a download dialog when the server's is higher. The theme listener
 * registered in initView is removed in onDestroy.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ApkDownloadUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ThemeManager;

public class Myself_SetActivity extends Activity implements View.OnClickListener, ThemeManager.OnThemeChangeListener {

	private LinearLayout mLinearLayoutreadMemory,mLinearLayoutTextSize,mLinearLayoutCollect,mLinearLayoutDayOrNight,mLinearLayoutUpdata;
	private ToggleButton collect,dayOrnight,readMemory,back_close,tanle_menu;
	private ImageView back;
	private TextView namalText,smallText,bigText,mTextViewedtion;

	/**
	 * Holds versionName, not the numeric version code, and stays null if the package lookup fails.
	 */
	private String VERSION_CODE;// 本版本号
	/**
	 * Kept in a field so the downloader outlives the click handler that creates it.
	 */
	private ApkDownloadUtil util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_set);

		initView();
	}

	private void initView() {
		new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "系统设置", "", 2);
		ThemeManager.registerThemeChangeListener(this);

		mLinearLayoutreadMemory = (LinearLayout) findViewById(R.id.layout_readMemory);
		mLinearLayoutTextSize = (LinearLayout) findViewById(R.id.layout_textset);
		mLinearLayoutCollect = (LinearLayout) findViewById(R.id.layout_collect);
		mLinearLayoutDayOrNight = (LinearLayout) findViewById(R.id.layout_dayOrnight);
		mLinearLayoutUpdata = (LinearLayout) findViewById(R.id.layout_update);

		mTextViewedtion = (TextView) findViewById(R.id.edtion);

		smallText = (TextView) findViewById(R.id.small);
		namalText = (TextView) findViewById(R.id.nomal_text);
		bigText = (TextView) findViewById(R.id.big);
		collect = (ToggleButton) findViewById(R.id.tb_collect);
		dayOrnight = (ToggleButton) findViewById(R.id.tb_dayOrnight);
		readMemory = (ToggleButton) findViewById(R.id.tb_readMemory);

		smallText.setOnClickListener(this);
		namalText.setOnClickListener(this);
		bigText.setOnClickListener(this);

		mLinearLayoutreadMemory.setOnClickListener(this);
		mLinearLayoutTextSize.setOnClickListener(this);
		mLinearLayoutCollect.setOnClickListener(this);
		mLinearLayoutDayOrNight.setOnClickListener(this);
		mLinearLayoutUpdata.setOnClickListener(this);

		// Default 2 marks the normal size when nothing is stored. Any value outside 1 to 3 leaves
		// all three labels in their layout colors.
		if(StaticData.sp.getInt("fontSize", 2)==1) {
			smallText.setTextColor(getResources().getColor(R.color.red));
			namalText.setTextColor(getResources().getColor(R.color.black));
			bigText.setTextColor(getResources().getColor(R.color.black));
		}else if(StaticData.sp.getInt("fontSize", 2)==2){
			smallText.setTextColor(getResources().getColor(R.color.black));
			namalText.setTextColor(getResources().getColor(R.color.red));
			bigText.setTextColor(getResources().getColor(R.color.black));
		}else if(StaticData.sp.getInt("fontSize", 2)==3){
			smallText.setTextColor(getResources().getColor(R.color.black));
			namalText.setTextColor(getResources().getColor(R.color.black));
			bigText.setTextColor(getResources().getColor(R.color.red));
		}

		collect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});

		// Only a stored 2 means night, and 1, an unset 0 or any other value leave the toggle
		// unchecked. These calls come before the listeners are attached, so restoring the state
		// neither writes preferences nor switches the theme.
		if(StaticData.sp.getInt("theme",0)==1){
			dayOrnight.setChecked(false);
		}else if(StaticData.sp.getInt("theme",0)==2){
			dayOrnight.setChecked(true);
		}else{
			dayOrnight.setChecked(false);
		}
		if(StaticData.sp.getInt("memory",0)==1){
			readMemory.setChecked(false);
		}else if(StaticData.sp.getInt("memory",0)==2){
			readMemory.setChecked(true);
		}else{
			readMemory.setChecked(false);
		}
		// Checked stores theme 2 and switches to night, unchecked stores 1 and switches to day,
		// each committed before the mode changes.
		dayOrnight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = StaticData.sp.edit();
				if(isChecked){
					editor.putInt("theme", 2);
					editor.commit();
					ThemeManager.setThemeMode(ThemeManager.ThemeMode.NIGHT);
				}else{
					editor.putInt("theme", 1);
					editor.commit();
					ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
				}
			}
		});
		// Uses the same 2 for checked and 1 for unchecked encoding that initView reads back.
		readMemory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences.Editor editor = StaticData.sp.edit();
				if(isChecked){
					editor.putInt("memory", 2);
					editor.commit();
				}else{
					editor.putInt("memory", 1);
					editor.commit();
				}
			}
		});

		try {
			VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Shows the versionName, which the update check later reuses as the local version.
		mTextViewedtion.setText(VERSION_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.layout_update:
				getVersion(VERSION_CODE);
				break;
			case R.id.layout_dayOrnight:
				// setChecked fires the toggle's onCheckedChanged listener, so tapping the row
				// saves the preference just as tapping the toggle does.
				if(dayOrnight.isChecked()){
					dayOrnight.setChecked(false);
				}else{
					dayOrnight.setChecked(true);
				}
				break;
			case R.id.layout_readMemory:
				if(readMemory.isChecked()){
					readMemory.setChecked(false);
				}else{
					readMemory.setChecked(true);
				}
				break;
			// Each size option stores 1, 2 or 3 and recolors the labels with the same mapping
			// initView uses on startup.
			case R.id.small:
				SharedPreferences.Editor editor = StaticData.sp.edit();
				editor.putInt("fontSize", 1);
				editor.commit();

				smallText.setTextColor(getResources().getColor(R.color.red));
				namalText.setTextColor(getResources().getColor(R.color.black));
				bigText.setTextColor(getResources().getColor(R.color.black));
				break;

			case R.id.nomal_text:
				SharedPreferences.Editor editor1 = StaticData.sp.edit();
				editor1.putInt("fontSize", 2);
				editor1.commit();

				smallText.setTextColor(getResources().getColor(R.color.black));
				namalText.setTextColor(getResources().getColor(R.color.red));
				bigText.setTextColor(getResources().getColor(R.color.black));
				break;

			case R.id.big:
				SharedPreferences.Editor editor2 = StaticData.sp.edit();
				editor2.putInt("fontSize", 3);
				editor2.commit();

				smallText.setTextColor(getResources().getColor(R.color.black));
				namalText.setTextColor(getResources().getColor(R.color.black));
				bigText.setTextColor(getResources().getColor(R.color.red));
				break;

		}
	}

	private void getVersion(final String verson) {
		// The reply is parsed into BaseData, and response.data is split at '@' characters.
		RequestManager.requestData(2, 0, "http://api.example:11888/mobile_server/update.jsp?ver=apk", BaseData.class ,null,"", new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				if (response != null) {
					// The two cut helpers take the part of response.data between '@' markers,
					// which is then compared as the server version.
					String s = ExtUtils.cutStringtoAfter(response.data, "@");
					s = ExtUtils.cutStringtoBefore(s, "@");

					// Dots are removed and the rest compared as integers: installed "1.2.3" gives
					// 123 and server "1.3.0" gives 130, so 123 < 130 shows the dialog.
					if (Integer.parseInt(verson.replace(".", "")) < Integer.parseInt(s.replace(".", ""))) {

						// After show, setContentView on the dialog's window replaces the default
						// content, so the text and buttons are looked up from that window.
						AlertDialog.Builder dialog = new AlertDialog.Builder(Myself_SetActivity.this);
						final AlertDialog ad = dialog.create();
						LayoutInflater inflater = LayoutInflater.from(Myself_SetActivity.this);
						View view = inflater.inflate(R.layout.layout_apk_updata_notic, null);
						dialog.setView(view);
						ad.show();
						Window diaWindow = ad.getWindow();
						diaWindow.setContentView(R.layout.layout_apk_updata_notic);
						TextView content = (TextView) diaWindow.findViewById(R.id.txt_content);
						Button no = (Button) diaWindow.findViewById(R.id.cancel);
						Button yes = (Button) diaWindow.findViewById(R.id.ok);
						// The dialog message is the part of response.data before '@'.
						content.setText(ExtUtils.cutStringtoBefore(response.data, "@"));

						no.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ad.dismiss();
							}
						});
						yes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Starts the APK download through ApkDownloadUtil, then closes the
								// dialog.
								util = new ApkDownloadUtil(Myself_SetActivity.this);
								util.download();
								ad.dismiss();
							}
						});
					} else {
						// Shown when the server version is equal to or lower than the installed
						// one.
						ExtUtils.shortToast(Myself_SetActivity.this, "未检测到新版本");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A failed request is only logged, and the user sees nothing.
				ExtUtils.errorLog("--MainFragment--VERSION_CODE--->", "" + volleyError);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView, so ThemeManager stops notifying this activity
		// once it is destroyed.
		ThemeManager.unregisterThemeChangeListener(this);
	}

	@Override
	public void onThemeChanged() {

	}


}
