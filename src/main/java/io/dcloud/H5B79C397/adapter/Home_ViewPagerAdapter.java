/*
 * Banner pager. Each page inflates the layout passed in and sets that layout's img ImageView to
 * the matching BANNERS image, so the page count is fixed by the array. The page view is both added
 * to the container and returned as its key. That is why isViewFromObject compares the view with
 * the key and destroyItem removes the key as a view.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.dcloud.H5B79C397.R;

/**
 * The home banner: one page per banner image.
 */
public class Home_ViewPagerAdapter extends PagerAdapter {
	/**
	 * Page position indexes this array directly, so its order is the order the banners appear in.
	 */
	private static final int[] BANNERS = {R.mipmap.home_banner1, R.mipmap.home_banner2, R.mipmap.home_banner3};
	private int Res;
	private LayoutInflater inflater;

	public Home_ViewPagerAdapter(Context context, int res) {
		// The layout passed in must contain an ImageView with the id img.
		Res = res;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return BANNERS.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(Res, container, false);
		((ImageView) view.findViewById(R.id.img)).setImageResource(BANNERS[position]);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
