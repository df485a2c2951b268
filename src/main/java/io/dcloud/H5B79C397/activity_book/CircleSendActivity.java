/*
 * The screen's flow runs through callbacks. The add-picture button starts MyCamera's take-or-pick
 * flow, and its result comes back through onActivityResult, which hands it to MyCamera. MyCamera
 * has this activity registered as its UpdataUiForPhoto callback, so the chosen file comes in
 * through updataUiForPhotoPath. That method uploads the file at once, and the reply reaches
 * returnImageUrl, which records the picture in mPaths and mUrls and refreshes the grid. The send
 * button uses only pictures whose upload has already returned.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalib.camera.MyCamera;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.uploadwithprogress.http.HttpMultipartPostForFae;
import com.quatevik.vandalibnetwork.utils.CacheUtils;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.CirlePic_Adapter;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an exam-circle post: text and pictures. Each picture taken or picked (MyCamera) is uploaded
 * at once; 发表 sends the text with the uploaded paths and closes on success, and the feed that opened
 * this screen reloads when it starts again.
 */
public class CircleSendActivity extends Activity implements View.OnClickListener,
		MyCamera.UpdataUiForPhoto, HttpMultipartPostForFae.ReturnImageUrl {
	/**
	 * Both the request URLs and the picture URLs shown in the grid are built from this base.
	 * Returned picture paths are appended to it.
	 */
	private static final String BASE = "http://192.168.0.112:8082/mobile_law";
	private EditText mEditText;
	private MyCamera mMyCamera;
	/** The uploaded pictures as the feed keeps them, paths under /mobile_law, and as shown. */
	private ArrayList<String> mPaths = new ArrayList<String>();
	/**
	 * This list was handed to the adapter when it was created, and returnImageUrl appends to it
	 * and to mPaths together, so index i of each refers to the same picture.
	 */
	private ArrayList<String> mUrls = new ArrayList<String>();
	private CirlePic_Adapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_send);
		mEditText = (EditText) findViewById(R.id.edt_content);
		mAdapter = new CirlePic_Adapter(this, mUrls);
		((GridView) findViewById(R.id.pic_gridview)).setAdapter(mAdapter);
		findViewById(R.id.Back).setOnClickListener(this);
		findViewById(R.id.add_pic).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		mMyCamera = new MyCamera(this, this);
		// Registering this activity routes every chosen picture's local path to
		// updataUiForPhotoPath.
		mMyCamera.setUpdataUiForPhotoInterface(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Back:
			finish();
			break;
		case R.id.add_pic:
			mMyCamera.showPhotoAndProcess();
			break;
		case R.id.btn_send:
			Map<String, String> map = new HashMap<String, String>();
			map.put("userid", "1");
			map.put("content", mEditText.getText().toString());
			// The server paths are joined with commas in upload order; for example, two paths p1
			// and p2 become "p1,p2".
			map.put("pictureUrl", TextUtils.join(",", mPaths));
			RequestManager.requestData(3, 1, BASE + "/base/insertDynamic.do", BaseData_Book.class, map, "",
					new Response.Listener<BaseData_Book>() {
						@Override
						public void onResponse(BaseData_Book response) {
							if (response != null) {
								// The screen closes only when msg equals 成功. Any other message is
								// shown and the draft stays, so it can be sent again. The toast
								// appears in both cases.
								if ("成功".equals(response.msg)) {
									finish();
								}
								ExtUtils.shortToast(CircleSendActivity.this, response.msg);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network failure the text and the uploaded pictures stay on
							// screen.
							ExtUtils.shortToast(CircleSendActivity.this, "网络错误，请稍后再试...");
						}
					});
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both callbacks return the same file in the external cache, so each new photo is written
		// to that one path.
		mMyCamera.processonActivityResult(requestCode, resultCode, data, new MyCamera.TakePhotoInterface() {
			@Override
			public String getTakingPicturePath() {
				return CacheUtils.getExternalCachePath(CircleSendActivity.this) + "circleimage.jpg";
			}

			@Override
			public String getTakingCellPicturePath() {
				return CacheUtils.getExternalCachePath(CircleSendActivity.this) + "circleimage.jpg";
			}
		});
	}

	@Override
	public void updataUiForPhotoPath(String path) {
		// The single file is sent under the form field "file". The server's path comes back
		// through returnImageUrl, which is registered on the next line.
		HttpMultipartPostForFae post = new HttpMultipartPostForFae(this, BASE + "/base/uploadPicture.do", "file",
				new File[] {new File(path)}, "1");
		post.setmReturnImageUrl(this);
		post.execute();
	}

	@Override
	public void returnImageUrl(String path) {
		mPaths.add(path);
		// The display URL is BASE followed by the returned path, so the path is expected to start
		// with "/".
		mUrls.add(BASE + path);
		mAdapter.notifyDataSetChanged();
	}
}
