/*
 * Lets the user choose a study time of 5, 10, 20, 30 or 45 minutes on a 0–100 seek bar, then saves
 * the time and sends it to the server. On release, the bar snaps to one of five positions,
 * formaterText highlights the matching label and startRotationMinute turns the minute hand image.
 * mSetTime holds the chosen minutes. The finish button stores mSetTime in preferences and posts it
 * with RequestManager; depending on the reply message, it stores the time again and opens the main
 * screen.
 */
package io.dcloud.H5B79C397.activity_book;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.util.ExtUtils;

public class Home_TimerActivity extends Activity implements
		View.OnClickListener {
	private LinearLayout mLinearLayoutBack;
	private Button mButtonFininsh;
	private RelativeLayout mRelativeLayoutActivity;
	private ImageView mImageViewMinute, mImageViewPoint;
	private TextView mTextViewFive, mTextViewTen, mTextViewTwenty,
			mTextViewThirty, mTextViewForty_Five;
	private SeekBar mSeekBar;
	private float pointX, pointY;
	/**
	 * Chosen minutes, starting at 5 to match the initial progress of 9.
	 */
	private int mSetTime = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_time);
		initnView();
	}
	/**
	 * Styles a label such as "5分钟" by length: digits at 32 px and the two-character unit at 20 px.
	 * When ExtUtils.isEmpty(text) holds, the digits and the unit get separate colors. Otherwise
	 * the label is marked selected and the whole string takes home_text_color. Lengths other than
	 * 3 or 4 get no spans.
	 */
	public Spannable formaterText(String sequence, String text) {
		Spannable s = new SpannableString(sequence);
		int count = sequence.length();
		// Length 3, e.g. "5分钟": one digit at index 0 and the unit at 1–2.
		if (count == 3) {
			s.setSpan(new AbsoluteSizeSpan(32), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(20), 1, 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (ExtUtils.isEmpty(text)) {
				s.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.text_color)), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				s.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.text_default_color)), 1, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
			}else {
				s.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.home_text_color)), 0, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
		} else if (count == 4) {
			// Length 4, e.g. "45分钟": two digits at 0–1 and the unit at 2–3.
			s.setSpan(new AbsoluteSizeSpan(32), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(new AbsoluteSizeSpan(20), 2, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (ExtUtils.isEmpty(text)) {
				s.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.text_color)), 0, 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				s.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.text_default_color)), 2, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				s.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.home_text_color)), 0, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return s;
	}

	private void initnView() {
		mLinearLayoutBack = (LinearLayout) findViewById(R.id.Back);
		mRelativeLayoutActivity = (RelativeLayout) findViewById(R.id.Activity);
		mButtonFininsh = (Button) findViewById(R.id.btn_finish);
		mImageViewMinute = (ImageView) findViewById(R.id.img_minute);
		mImageViewPoint = (ImageView) findViewById(R.id.img_point);
		mTextViewFive = (TextView) findViewById(R.id.txt_five);
		mTextViewTen = (TextView) findViewById(R.id.txt_ten);
		mTextViewTwenty = (TextView) findViewById(R.id.txt_twenty);
		mTextViewThirty = (TextView) findViewById(R.id.txt_thirty);
		mTextViewForty_Five = (TextView) findViewById(R.id.txt_forty_five);
		
		// All labels start unselected; the setProgress(9) at the end of this method then
		// highlights "5".
		mTextViewFive.setText(formaterText("5分钟", null));
		mTextViewTen.setText(formaterText("10分钟", null));
		mTextViewTwenty.setText(formaterText("20分钟", null));
		mTextViewThirty.setText(formaterText("30分钟", null));
		mTextViewForty_Five.setText(formaterText("45分钟", null));
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		// Progress runs from 0 to 100, split into five bands of about 20 for the five durations.
		mSeekBar.setMax(100);
		mLinearLayoutBack.setOnClickListener(this);
		mButtonFininsh.setOnClickListener(this);
		mRelativeLayoutActivity.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// While dragging, only progress 1–19 reacts; it highlights the 5 minute label and
				// restarts the hand animation from 0°. Calls to setProgress also land here, so the
				// initial setProgress(9) shows 5 minutes with the hand at 30°.
				if (mSeekBar.getProgress() > 0) {
					if (mSeekBar.getProgress() < 20) {
						mTextViewFive.setText(formaterText("5分钟", "5"));
						startRotationMinute(0f, 30f);
					}
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// 吸附到最近的档位，并只高亮选中的时长
				if (mSeekBar.getProgress() >= 0 && mSeekBar.getProgress() <= 20) {
					mSeekBar.setProgress(9);
					mTextViewFive.setText(formaterText("5分钟", "5"));
					mSetTime = 5;
					// The angles are 6° per minute, as on a clock's minute hand: 5→30°, 10→60°,
					// 20→120°, 30→180°, 45→270°.
					startRotationMinute(0f, 30f);
				} else {
					mTextViewFive.setText(formaterText("5分钟", null));
				}
				if (mSeekBar.getProgress() > 20 && mSeekBar.getProgress() <= 40) {
					mSeekBar.setProgress(30);
					mTextViewTen.setText(formaterText("10分钟", "10"));
					mSetTime = 10;
					startRotationMinute(0f, 60f);
				} else {
					mTextViewTen.setText(formaterText("10分钟", null));
				}
				if (mSeekBar.getProgress() > 40 && mSeekBar.getProgress() <= 60) {
					mSeekBar.setProgress(50);
					mTextViewTwenty.setText(formaterText("20分钟", "20"));
					mSetTime = 20;
					startRotationMinute(0f, 120f);
				} else {
					mTextViewTwenty.setText(formaterText("20分钟", null));
				}
				if (mSeekBar.getProgress() > 60 && mSeekBar.getProgress() <= 80) {
					mSeekBar.setProgress(70);
					mTextViewThirty.setText(formaterText("30分钟", "30"));
					mSetTime = 30;
					startRotationMinute(0f, 180f);
				} else {
					mTextViewThirty.setText(formaterText("30分钟", null));
				}
				if (mSeekBar.getProgress() > 80 && mSeekBar.getProgress() <= 100) {
					mSeekBar.setProgress(90);
					mTextViewForty_Five.setText(formaterText("45分钟", "45"));
					startRotationMinute(0f, 270f);
					mSetTime = 45;
				} else {
					mTextViewForty_Five.setText(formaterText("45分钟", null));
				}

			}

		});
		// Set after the listener is attached, so the listener's onProgressChanged runs and the
		// default of 5 minutes is shown.
		mSeekBar.setProgress(9);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.btn_finish:
			SharedPreferences.Editor editor = StaticData.sp.edit();
			// The time is stored locally before the request, so it is kept even if the request
			// fails.
			editor.putInt("time", mSetTime);
			editor.commit();
			// Sends mSetTime as the studyTime query parameter.
			RequestManager.requestData(3, 0,
					"http://192.168.0.112:8082/mobile_law/base/insertStudyTime.do?studyTime=" + mSetTime,
					BaseData_Book.class, null, "", new Response.Listener<BaseData_Book>() {

						@Override
						public void onResponse(BaseData_Book responseData) {
							// If the user is not logged in, the time is kept in the "zjl"
							// preferences and the main screen still opens. On "成功" it is saved
							// again, in "zjl" too, and the main screen opens. Any other message
							// does nothing.
							if (responseData != null && responseData.msg != null) {
								if (responseData.msg.equals("用户未登录！")) {
									SharedPreferences store = getSharedPreferences(
											"zjl", MODE_MULTI_PROCESS);
									SharedPreferences.Editor e = store.edit();
									e.putInt("ServiceTime", mSetTime);
									e.commit();
									startActivity(new Intent(Home_TimerActivity.this,
											Main_FragmentManagers.class).putExtra("time",mSetTime));
								} else {
									if (responseData.msg.equals("成功")) {
										ExtUtils
												.shortToast(Home_TimerActivity.this,
														responseData.msg);
										SharedPreferences.Editor editor = StaticData.sp
												.edit();
										editor.putInt("time", mSetTime);
										editor.commit();
										getSharedPreferences("zjl", MODE_MULTI_PROCESS).edit().putInt("ServiceTime", mSetTime).commit();
										startActivity(new Intent(Home_TimerActivity.this,
												Main_FragmentManagers.class).putExtra("time",mSetTime));
									}
								}

							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network failure the user only gets a toast and a log line; the
							// activity stays open.
							ExtUtils.shortToast(Home_TimerActivity.this, "网络错误，请稍后再试...");
								System.out.println(getClass() + " addNote  error    --> " + error);
						}
					});

			break;
		}
	}

	/**
	 * 旋转的方法
	 * 
	 * @param start 起始角度
	 * @param end 结束角度
	 */
	public void startRotationMinute(float start, float end) {
		// Each call animates from the given start angle, so the hand jumps back to 0° before
		// turning to the end angle.
		ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(
				mImageViewMinute, "rotation", start, end);
		// The pivot sits 4 dp across and 96 dp down the hand image, converted to pixels with
		// ExtUtils.dp2px.
		mImageViewMinute.setPivotX(ExtUtils.dp2px(this, 4));
		mImageViewMinute.setPivotY(ExtUtils.dp2px(this, 96));
		// One second per turn; each call creates a new animator, so a drag can start several in a
		// row.
		rotationAnimator.setDuration(1000);
		rotationAnimator.start();
	}

}
