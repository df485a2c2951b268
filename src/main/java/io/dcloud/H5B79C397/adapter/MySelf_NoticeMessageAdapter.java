package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.quatevik.vandalibnetwork.view.CircularImage;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.ShowImagesActivity;
import io.dcloud.H5B79C397.pojo_book.MySelf_NoticeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息的Adapter
 */
public class MySelf_NoticeMessageAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Held as given, not copied. A null list makes getCount return 0, but getItem and getView
     * index it directly.
     */
    private List<MySelf_NoticeData.Data> datas;

    public MySelf_NoticeMessageAdapter(Context context, List<MySelf_NoticeData.Data> noticeData) {
        mContext = context;
        this.datas = noticeData;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item itself; position must lie in 0..getCount()-1 or List.get throws.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        // 根据类型，加载不同的模板
        if ( datas.get(position).classfy  == 1) {
            // classfy 1 selects the left layout; only the message text is set for it, with no
            // avatar or image handling.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_message_lv_left, null);
            InfoViewHold infoViewHold = new InfoViewHold(view);
            view.setTag(infoViewHold);
            infoViewHold.txt_message.setText( datas.get(position).content);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_message_lv_right, null);
            InfoViewHold infoViewHold = new InfoViewHold(view);
            view.setTag(infoViewHold);


            // 根据条件(内容是否包含连接地址决定) 显示信息
            ViewGroup.LayoutParams layoutParams = infoViewHold.imageView.getLayoutParams();
            // The thumbnail is a square a quarter of the screen wide; for example, a ScreenWidth
            // of 1080 gives 270 by 270.
            layoutParams.width = StaticData.ScreenWidth/4;
            layoutParams.height = layoutParams.width;
            infoViewHold.imageView.setLayoutParams(layoutParams);
            infoViewHold.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 用户头像
            Glide.with(mContext)
                    .load(datas.get(position).url)
                    .crossFade()
                    .override(35,30)
                    .fitCenter()
                    .error(mContext.getResources().getDrawable(R.mipmap.myself_notice_user_default_icon))
                    .into(infoViewHold.img_logo);

            if(datas.get(position).content.indexOf("http://")==-1){
                /**
                 *  连接地址不存在显示为文字信息
                 */
                infoViewHold.txt_message.setVisibility(View.VISIBLE);
                infoViewHold.txt_message.setText(datas.get(position).content);
                infoViewHold.imageView.setVisibility(View.GONE);


            }else{
                /**
                 *  连接地址存在，直接显示图片
                 */
                infoViewHold.txt_message.setVisibility(View.GONE);
                infoViewHold.imageView.setVisibility(View.VISIBLE);
                // The thumbnail and the click below both use content, which holds the picture link.
                Glide.with(mContext)
                        .load(datas.get(position).content)
                        .crossFade()
                        .override(100,100)
                        .centerCrop()
                        .error(mContext.getResources().getDrawable(R.mipmap.myself_notice_user_default_icon))
                        .into(infoViewHold.imageView);

                // 响应点击事件
                infoViewHold.imageView.setOnClickListener(new View.OnClickListener() {
                    // The listener captures position and reads the item again on tap, so it sends
                    // whatever content the list holds at that index when tapped.
                    @Override
                    public void onClick(View v) {
                        // 显示大图
                        Bundle bundle = new Bundle();
                        ArrayList<String> strings = new ArrayList<String>();
                        strings.add( datas.get(position).content);
                        bundle.putStringArrayList("url",strings);
                        bundle.putInt("position",position);
                        bundle.putInt("type",1);
                        Intent intent1 = new Intent(mContext, ShowImagesActivity.class);
                        intent1.putExtras(bundle);
                        mContext.startActivity(intent1);
                        strings.clear();
                    }
                });

            }

        }
        // The returned row is always a fresh inflation, never convertView.
        return view;
    }

    // viewholder
    public class InfoViewHold{


        private CircularImage img_logo;
        private ImageView imageView;
        private TextView txt_message;

        /**
         * Looks up all three views in the row. Because getView inflates a new row on every call,
         * this runs for every bound row.
         */
        public InfoViewHold(View view) {

            txt_message = (TextView) view.findViewById(R.id.txt_message);
            img_logo = (CircularImage) view.findViewById(R.id.img_userlogo);
            imageView = (ImageView) view.findViewById(R.id.img_content);

        }
    }


}
