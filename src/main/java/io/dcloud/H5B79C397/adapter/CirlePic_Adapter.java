/*
 * Shows a list of image URLs, loading each into a row with Glide and a default image while loading
 * or on failure. Tapping any row starts ShowImagesActivity with a copy of every URL, the tapped
 * position and type 2, so the viewer can open at the chosen picture.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.ShowImagesActivity;

import java.util.ArrayList;
import java.util.List;

public class CirlePic_Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor's list, whose size and entries drive getCount, getItem and the
     * viewer launch.
     */
    private List<String> mList = new ArrayList<>();

    public CirlePic_Adapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InfoViewHold mHold = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_cirle_pic, null);
            mHold = new InfoViewHold(convertView);
            convertView.setTag(mHold);
        } else {
            mHold = (InfoViewHold) convertView.getTag();
        }
        // notic_default_img shows both while a URL loads and when loading fails.
        Glide.with(mContext).load(mList.get(position)).placeholder(R.mipmap.notic_default_img).error(R.mipmap.notic_default_img).centerCrop().fitCenter().into(mHold.img_circle);

        /**
         * 点击查看大图
         */
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Bundle.putStringArrayList takes an ArrayList, so the entries of mList, which may
                // be any List, are copied into one.
                ArrayList<String> templist = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    templist.add(mList.get(i));
                }
                bundle.putStringArrayList("url", templist);
                // The final position parameter lets the listener pass the tapped index, which the
                // viewer uses to pick its starting image.
                bundle.putInt("position", position);
                bundle.putInt("type", 2);
                Intent intent = new Intent(mContext, ShowImagesActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                templist.clear();
            }
        });
        return convertView;
    }

    public class InfoViewHold {
        /**
         * Holds the single image view looked up once per inflated row and reused by later binds.
         */
        private ImageView img_circle;

        public InfoViewHold(View view) {
            img_circle = (ImageView) view.findViewById(R.id.img_circle);
        }
    }
}
