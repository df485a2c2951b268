package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.dcloud.H5B79C397.fragment.SeePhotoImageViewFragment;

import java.util.ArrayList;

/**
 * 加载图片查看Fragment
 */

public class SeePhotoViewPageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> mArrayList;
    private Context context;
    private int type;

    public SeePhotoViewPageAdapter(Context context, FragmentManager fm, ArrayList<String> mArrayList, int type) {
        super(fm);
        this.mArrayList = mArrayList;
        this.context = context;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Off-screen pages are destroyed and rebuilt through getItem, so the listener is attached
        // here every time. The context is the picture screen (either ShowImagesActivity) that listens.
        SeePhotoImageViewFragment fragment = SeePhotoImageViewFragment.newInstance(mArrayList.get(position));
        fragment.setOnPhotoViewClickListener((SeePhotoImageViewFragment.OnPhotoViewClickListener) context);
        return fragment;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

}
