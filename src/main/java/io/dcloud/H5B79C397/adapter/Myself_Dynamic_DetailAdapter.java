/*
 * Binds the rows of a post detail list from ExamCirleData.data items, reusing rows through a
 * holder kept in the view tag. Each row shows the post, its like count from tickle, the avatar and
 * a nested comment list. Tapping the like area switches the icon and colour at once, sends a GET
 * to the tickle endpoint and, on a successful reply, changes tickle by one. Tapping the comment
 * count passes the row's view, post id and username to the OnButtonClicListener given at
 * construction; a tap elsewhere on the row does nothing.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.ExamCirleData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.List;

/**
 * 详情主要的Adapter
 */
public class Myself_Dynamic_DetailAdapter extends BaseAdapter {


    /**
     * Layout resource inflated for each new row.
     */
    private int res;
    private Context mContext;
    private List<ExamCirleData.data> myDatas;
    private int mFlag;
    /**
     * Replaced by a new adapter each time a row with comments is bound.
     */
    private Myself_Dynamic_SecondListAdapter mSecondAdapter;
    /**
     * May be null; the comment-count tap checks for that before calling it.
     */
    private OnButtonClicListener onButtonClicListener;

    public Myself_Dynamic_DetailAdapter(Context context, int resouces, List<ExamCirleData.data> noticeData, OnButtonClicListener mOnButtonClicListener, int flag) {
        this.mContext = context;
        this.res = resouces;
        mFlag = flag;
        this.myDatas = noticeData;
        this.onButtonClicListener = mOnButtonClicListener;
    }

    @Override
    public int getCount() {
        // A null list yields no rows; getItem and getView index it directly.
        return myDatas != null ? myDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return myDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        InfoViewHold infoViewHold;
        // Only a new row is inflated and given a holder; a recycled row reuses the holder from its
        // tag, so every view state below is reset on each bind.
        if (convertView == null) {

            view = LayoutInflater.from(mContext).inflate(res, null);
            infoViewHold = new InfoViewHold(view);
            view.setTag(infoViewHold);
        } else {
            infoViewHold = (InfoViewHold) view.getTag();
        }
        // Seeded from the item's isokTickle on each bind. The listener reads and flips it, writing
        // the new value back to the item so that a later bind shows the same state.
        final int[] flag = {myDatas.get(position).isokTickle}; // 标记 点赞，取消点赞
        //取出状态信息
        if (flag[0] == 1) {
            infoViewHold.right.setTextColor(Color.parseColor("#FF5B5B"));
            infoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
        } else {
            infoViewHold.right.setTextColor(Color.parseColor("#555555"));
            infoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);
        }



        final InfoViewHold mInfoViewHold = infoViewHold;
        // The tag lets a late reply check that the row still shows this item before it writes the
        // count.
        mInfoViewHold.skill_layout.setTag(myDatas.get(position));
        infoViewHold.skill_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点赞，取消点赞
                final ExamCirleData.data item = myDatas.get(position);
                if (flag[0] == 1) {
                    // 取消点赞
                    mInfoViewHold.right.setTextColor(Color.parseColor("#555555"));
                    mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);

                    // tickle   点赞
                    RequestManager.requestData(3, Request.Method.GET, "http://192.168.0.112:8082/mobile_law"
                            + "/base/tickle.do?relationId=" + myDatas.get(position).id + "&type=5555", BaseData_Book.class, null, "Assist url", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book response) {
                            if (response != null && response.msg.equals("成功")) {
                                // The count is kept in the item's tickle, and the row shows it only
                                // while it is still bound to this item; for example, 5 becomes 4. A
                                // null msg would throw.
                                item.tickle--;
                                if (mInfoViewHold.skill_layout.getTag() == item) {
                                    mInfoViewHold.right.setText(item.tickle + "");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request only shows a toast; the icon, flag and isokTickle
                            // keep the values set by the tap.
                            ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                        }
                    });
                    // Switched before the reply arrives, so a second tap before then takes the
                    // other branch.
                    flag[0] = 0;
                    item.isokTickle = 0;
                } else {
                    // 开始点赞
                    mInfoViewHold.right.setTextColor(Color.parseColor("#FF5B5B"));
                    mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                    RequestManager.requestData(3, Request.Method.GET, "http://192.168.0.112:8082/mobile_law" +
                            "/base/tickle.do?relationId=" + myDatas.get(position).id + "&type=5555", BaseData_Book.class, null, "Assist url", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book response) {
                            if (response != null && response.msg.equals("成功")) {
                                // For example, 5 becomes 6.
                                item.tickle++;
                                if (mInfoViewHold.skill_layout.getTag() == item) {
                                    mInfoViewHold.right.setText(item.tickle + "");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                        }
                    });
                    flag[0] = 1;
                    item.isokTickle = 1;
                }
            }

        });

        // commentss must be non-null; its size is the comment count shown.
        infoViewHold.commentNum.setText(myDatas.get(position).commentss.size() + "");
        infoViewHold.username.setText(myDatas.get(position).username);
        infoViewHold.time.setText(myDatas.get(position).addTimeToString );
        infoViewHold.content.setText(myDatas.get(position).content);
        // The count here comes from tickle, which is the field the replies above adjust.
        infoViewHold.right.setText(myDatas.get(position).tickle + "");
        // 用户头像
        Glide.with(mContext)
                .load("http://192.168.0.112:8082/mobile_law" + myDatas.get(position).photoUrl)
                .placeholder(R.mipmap.notic_default_img)
                .error(R.mipmap.notic_default_img)
                .into(infoViewHold.use_icon);

        infoViewHold.commentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("345-->"+myDatas.get(position).photoUrl);
                // The listener is optional, so a tap does nothing beyond the print when none was
                // given.
                if (onButtonClicListener != null) {
                    onButtonClicListener.onButtonClick(mInfoViewHold.commentNum, myDatas.get(position).id,myDatas.get(position).username);
                }
            }
        });


        // 有评论就显示评论，没有就隐藏

        if (myDatas.get(position).commentss.size() > 0) {

            // A new nested adapter is built over this item's comments on every bind; the section
            // is hidden when the list is empty.
            infoViewHold.mLinearLayout.setVisibility(View.VISIBLE);
            mSecondAdapter = new Myself_Dynamic_SecondListAdapter(mContext, R.layout.item_dynamic_second_lv, myDatas.get(position).commentss, 0);
            infoViewHold.listview.setAdapter(mSecondAdapter);
            mSecondAdapter.notifyDataSetChanged();

        } else {

            infoViewHold.mLinearLayout.setVisibility(View.GONE);

        }

        // 条目点击不做处理
        view.setOnClickListener(new View.OnClickListener() {
            // Setting a listener makes the row clickable, so taps on it are consumed here and the
            // ListView's item click does not fire.
            @Override
            public void onClick(View v) {

            }
        });


        return view;
    }

    /**
     * The caller implements this to react to a comment-count tap; getView passes the tapped view,
     * the post's id and its username.
     */
    public interface OnButtonClicListener {
        void onButtonClick(View v, int realtionId, String username);
    }

    // viewholder
    public class InfoViewHold {
        private ImageView use_icon;
        private TextView username;
        private TextView time;
        private TextView content;
        private TextView commentNum;
        private CheckBox assistNum;
        private ImageView Image;
        private ListView_ScrollView listview;
        private LinearLayout mLinearLayout;
        private ImageView skill_img;
        private TextView right;
        private LinearLayout skill_layout;
        private LinearLayout my_layout;

        /**
         * Looks up each view getView uses, once per inflated row; the view with id name is held as
         * right and shows the count.
         */
        public InfoViewHold(View view) {
            skill_layout = (LinearLayout) view.findViewById(R.id.skill_layout);
            use_icon = (ImageView) view.findViewById(R.id.use_icon);
            skill_img = (ImageView) view.findViewById(R.id.skill_img);

            right = (TextView) view.findViewById(R.id.name);
            username = (TextView) view.findViewById(R.id.txt_username);
            time = (TextView) view.findViewById(R.id.txt_time);
            content = (TextView) view.findViewById(R.id.txt_content);
            commentNum = (TextView) view.findViewById(R.id.txt_commentnum);
            assistNum = (CheckBox) view.findViewById(R.id.ckb_assist);
            listview = (ListView_ScrollView) view.findViewById(R.id.listview);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.layout_listview);
        }
    }

}
