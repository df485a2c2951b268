/*
 * Shows a swipeable pager of the images whose URLs arrive in the "url" extra, starting at the
 * "position" extra. A "n/total" counter follows the page unless type is 1, which hides it. The
 * back key, the up arrow and a tap on a photo fragment all go through commonback, which returns
 * the URL list as the result and finishes. The network hooks return null.
 */
package io.dcloud.H5B79C397.activity;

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

public class ShowImagesActivity extends
        BaseFragmentActionBarActivity<ImageUrlData>implements
        SeePhotoImageViewFragment.OnPhotoViewClickListener, ViewPager.OnPageChangeListener {

    private ViewPagerFixed mViewPager;
    private ArrayList<String> mArrayList;
    /**
     * A black action bar background over the photos.
     */
    public Drawable mActionBarDrawable = new ColorDrawable(Color.parseColor("#000000"));
    private SeePhotoViewPageAdapter mPhotoViewPageAdapter;
    private int position;
    private TextView mTextView;
    private int type;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_imageview_viewpage);
        setTitle("图片查看");
        mViewPager = (ViewPagerFixed)findViewById(R.id.content_viewpager);
        mArrayList = getIntent().getStringArrayListExtra("url");

        // Prints each URL for logging.
        for (int i = 0; i < mArrayList.size(); i++) {
            System.out.println("数据-->" + mArrayList.get(i));
        }

        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", -1);
        mTextView = (TextView)findViewById(R.id.current);
        // Type 1 hides the counter; otherwise position 0 of 3 images shows "1/3". The type is also
        // passed to the adapter.
        if (type == 1) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setText(position + 1 + "/" + mArrayList.size());
        }
        mPhotoViewPageAdapter = new SeePhotoViewPageAdapter(this,
                getSupportFragmentManager(), mArrayList, type);
        actionBar.setBackgroundDrawable(mActionBarDrawable);
        actionBar.setHomeAsUpIndicator(R.mipmap.back_icon);
        mActionBarTitle.setTextColor(getResources()
                .getColor(android.R.color.white));
        mViewPager.setAdapter(mPhotoViewPageAdapter);
        // Opens on the requested image with a smooth scroll.
        mViewPager.setCurrentItem(position, true);
        mViewPager.setOnPageChangeListener(this);


        mPhotoViewPageAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                commonback();
                return false;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 公共返回逻辑
     */
    private void commonback() {

        // Returns the URL list under "list" with result code 10088 before finishing.
        Intent data = new Intent();
        data.putStringArrayListExtra("list", mArrayList);
        setResult(10088, data);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the result set by commonback before the default key handling also
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            commonback();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A tap on a photo fragment closes the screen in the same way as back.
     */
    @Override
    public void setOnClickEvent() {
        commonback();
    }

    @Override
    public void downImage() {
        // Only shows a toast.
        Toast.makeText(this, "下载中...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    protected Class<ImageUrlData> getResponseDataClass() {
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int page) {
        // Keeps position in step with the pager; selecting page 2 of 5 shows "3/5".
        position = page;
        mTextView.setText(position + 1 + "/" + mArrayList.size());
    }

    public interface DeleteListener {
        void onListItemDeleteListener(int position);
    }

}
