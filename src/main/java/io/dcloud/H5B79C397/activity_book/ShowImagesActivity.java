/*
 * Full-screen pager for a list of image URLs passed in the intent: onCreate builds
 * SeePhotoViewPageAdapter from that list, jumps to the starting position and styles the action bar
 * black with a white title and icon. A "current/total" counter follows page changes unless type is
 * 1, which hides it. Home, the back key and a photo tap all go through commonback, which returns
 * the list to the caller. No network request is made; the request hooks return null.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActionBarActivity;
import com.quatevik.vandalibnetwork.utils.ViewPagerFixed;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.SeePhotoViewPageAdapter;
import io.dcloud.H5B79C397.fragment.SeePhotoImageViewFragment;
import io.dcloud.H5B79C397.pojo.ImageUrlData;

import java.util.ArrayList;
import java.util.Map;

public class ShowImagesActivity extends BaseFragmentActionBarActivity<ImageUrlData> implements
		SeePhotoImageViewFragment.OnPhotoViewClickListener, ViewPager.OnPageChangeListener {

	private ViewPagerFixed mViewPager;
	private SeePhotoViewPageAdapter mPhotoViewPageAdapter;
	private ArrayList<String> mArrayList;

	private int position;
	private int type;
	private TextView mTextView;

	public Drawable mActionBarDrawable = new ColorDrawable(Color.parseColor("#000000"));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_imageview_viewpage);
		setTitles("图片查看", 18);
		mViewPager = (ViewPagerFixed) findViewById(R.id.content_viewpager);

		// The "url" list must be non-null: its size is read here and on every page change.
		mArrayList = getIntent().getStringArrayListExtra("url");
		position = getIntent().getIntExtra("position", 0);
		type = getIntent().getIntExtra("type", -1);

		mTextView = (TextView) findViewById(R.id.current);

		if (type == 1) {
			mTextView.setVisibility(View.GONE);
		} else {
			// position is 0-based, so starting at index 2 of 5 images shows "3/5".
			mTextView.setText(position + 1 + "/" + mArrayList.size());
		}

		mPhotoViewPageAdapter = new SeePhotoViewPageAdapter(ShowImagesActivity.this, getSupportFragmentManager(), mArrayList, type);
		actionBar.setBackgroundDrawable(mActionBarDrawable);
		actionBar.setHomeAsUpIndicator(R.mipmap.back_icon_white);
		mActionBarTitle.setTextColor(getResources().getColor(android.R.color.white));
		mViewPager.setAdapter(mPhotoViewPageAdapter);
		// Runs after setAdapter, since the pager can only move to a page its adapter provides.
		mViewPager.setCurrentItem(position, true);
		mViewPager.setOnPageChangeListener(this);
		mPhotoViewPageAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// 返回到上一个类就是Home
		switch (id) {
			case android.R.id.home:
				commonback();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		// Returns false after handling home; other items go to super.
		return false;
	}

	// 点击返回按钮时触发
	private void commonback() {
		// Sends the same list back under "list" with result code 10088 and finishes, so the
		// caller's onActivityResult receives it.
		Intent intent = new Intent();
		intent.putStringArrayListExtra("list",mArrayList);
		setResult(10088,intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the result and finishes, and the event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			commonback();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected Class<ImageUrlData> getResponseDataClass() {
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return null;
	}

	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps position in step with the pager; the counter text is updated even when hidden for
		// type 1.
		this.position = position;
		mTextView.setText((this.position + 1) + "/" + mArrayList.size());
	}

	public interface DeleteListener {
		public void onListItemDeleteListener(int position);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void setOnClickEvent() {
		// A tap on a photo page closes the viewer the same way as back.
		commonback();
	}

	/**
	 * 图片下载
	 */
	@Override
	public void downImage() {
		// Only a short toast is shown here.
		Toast.makeText(ShowImagesActivity.this, "下载中...", Toast.LENGTH_SHORT).show();
	}

}
