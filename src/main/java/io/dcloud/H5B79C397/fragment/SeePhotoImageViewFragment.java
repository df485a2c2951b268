/*
 * One page of an image viewer. newInstance stores the URL in the fragment's arguments, and
 * onCreateView builds a plain ImageView in code and has Glide load that URL into it. A tap and a
 * long press are forwarded to the host's listener. The listener is a plain field, so a fragment
 * the system recreates has none until the host sets it again. Until then, taps do nothing.
 */
package io.dcloud.H5B79C397.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片查看的一页：显示 url 的图片，单击返回，长按下载
 */
public class SeePhotoImageViewFragment extends Fragment {

    private OnPhotoViewClickListener listener;

    public interface OnPhotoViewClickListener {
        void setOnClickEvent();

        void downImage();
    }

    public static SeePhotoImageViewFragment newInstance(String url) {
        SeePhotoImageViewFragment fragment = new SeePhotoImageViewFragment();
        Bundle bundle = new Bundle();
        // Arguments survive when the system recreates the fragment, which is why the URL is kept
        // here rather than in a field.
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnPhotoViewClickListener(OnPhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request is paused
        // and cleared along with the fragment.
        Glide.with(this).load(getArguments().getString("url")).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setOnClickEvent();
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.downImage();
                }
                // Returning true consumes the long press, so it is not also delivered as a tap.
                return true;
            }
        });
        return imageView;
    }
}
