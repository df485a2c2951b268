/*
 * Lists comments, showing each commenter's name, text, time text and like count, with a toggle
 * that marks a comment as liked or not. A tap switches the look and the liked state on the comment
 * object at once and sends a request carrying the comment's id. A reply whose msg matches the
 * expected text moves the comment's tickle count down or up, and a network error puts the liked
 * state back. The state lives on the comment objects in the list, so it survives row recycling,
 * while the tag on skill_layout ties each row to the comment it currently shows.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.SkillDetailData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;

public class SkillAdapter extends BaseAdapter {
    /**
     * Starts empty, but the constructor swaps in the caller's list; the adapter changes isokTickle
     * and tickle on those comment objects in place.
     */
    private List<SkillDetailData.commentsList> mList = new ArrayList<>();
    private Context mContext;
    private int searchflag = 1;

    public SkillAdapter(Context context, List<SkillDetailData.commentsList> list, int index) {
        mContext = context;
        this.mList = list;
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
        InfoViewHold holder = null;

        // getItem returns Object, so the comment is cast back to its type.
        final SkillDetailData.commentsList comment = (SkillDetailData.commentsList) getItem(position);
        // A one-element array lets the click listener change the liked state it captured. 1 means
        // liked. On a rebind the state starts again from isokTickle, which the listener keeps up
        // to date.
        final int[] flag = new int[]{comment.isokTickle};

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skill_layout, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }

        // The row's colour and icon are drawn from the stored liked state on every bind, so a
        // recycled row does not keep the previous comment's look.
        if (flag[0] == 1) {
            holder.right.setTextColor(Color.parseColor("#FF5B5B"));
            holder.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
        } else {
            holder.right.setTextColor(Color.parseColor("#555555"));
            holder.skill_img.setBackgroundResource(R.mipmap.skill_yes);
        }

        // holder is reassigned above, so a final copy is needed for the anonymous listener and its
        // callbacks to use.
        final InfoViewHold mInfoViewHold = holder;
        // The tag tells a late reply whether the row still shows this comment.
        holder.skill_layout.setTag(comment);
        // A fresh listener is set on every bind, capturing this comment and this bind's flag
        // array.
        holder.skill_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour, image and flag switch at once, before the reply arrives. A network
                // error shows a toast and undoes them.
                if (flag[0] == 1) {
                    mInfoViewHold.right.setTextColor(Color.parseColor("#555555"));
                    mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);
                    // Both branches send the same request, with only comment.id varying; which way
                    // the count moves is decided on the client by the branch taken.
                    RequestManager.requestData(
                            3,
                            0,
                            "http://192.168.0.112:8082/mobile_law/base/tickle.do?relationId=" + comment.id + "&type=5555",
                            BaseData_Book.class,
                            null,
                            "Assist url",
                            new Response.Listener<BaseData_Book>() {
                                @Override
                                public void onResponse(BaseData_Book response) {
                                    // A null reply, or one whose msg differs from the expected
                                    // text, leaves the count unchanged while the switched look
                                    // stays.
                                    if (response != null && response.msg.equals("成功")) {
                                        // The comment's count is shown while the row still shows
                                        // this comment, for example 12 becomes 11.
                                        comment.tickle--;
                                        if (mInfoViewHold.skill_layout.getTag() == comment) {
                                            mInfoViewHold.right.setText(comment.tickle + "");
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                                    // Putting the liked state back to 1 means the next tap tries
                                    // to un-like again.
                                    flag[0] = 1;
                                    comment.isokTickle = 1;
                                    if (mInfoViewHold.skill_layout.getTag() == comment) {
                                        mInfoViewHold.right.setTextColor(Color.parseColor("#FF5B5B"));
                                        mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                                    }
                                }
                            }
                    );
                    // The liked state is cleared once the request has been queued; the error
                    // handler above sets it back to 1.
                    flag[0] = 0;
                    comment.isokTickle = 0;
                } else {
                    // Not liked yet: switch to the liked look first, then send the request.
                    mInfoViewHold.right.setTextColor(Color.parseColor("#FF5B5B"));
                    mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                    RequestManager.requestData(
                            3,
                            0,
                            "http://192.168.0.112:8082/mobile_law/base/tickle.do?relationId=" + comment.id + "&type=5555",
                            BaseData_Book.class,
                            null,
                            "Assist url",
                            new Response.Listener<BaseData_Book>() {
                                @Override
                                public void onResponse(BaseData_Book response) {
                                    if (response != null && response.msg.equals("成功")) {
                                        // A successful reply adds one to the comment's count, for
                                        // example 12 becomes 13.
                                        comment.tickle++;
                                        if (mInfoViewHold.skill_layout.getTag() == comment) {
                                            mInfoViewHold.right.setText(comment.tickle + "");
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                                    // Back to not liked, so the next tap tries to like again.
                                    flag[0] = 0;
                                    comment.isokTickle = 0;
                                    if (mInfoViewHold.skill_layout.getTag() == comment) {
                                        mInfoViewHold.right.setTextColor(Color.parseColor("#555555"));
                                        mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);
                                    }
                                }
                            }
                    );
                    // Marked liked right after the request is queued; the error handler reverses
                    // this.
                    flag[0] = 1;
                    comment.isokTickle = 1;
                }
            }
        });
        // The count text comes from the comment's current tickle on every bind, so changes made by
        // earlier replies show when the row is redrawn.
        holder.right.setText(mList.get(position).tickle+ "");
        holder.title.setText(mList.get(position).username);
        holder.content.setText(mList.get(position).content);
        // The circle_name view shows the comment's time text.
        holder.circle_name.setText(mList.get(position).addTimeToString);
        holder.content.setText(mList.get(position).content);

        return convertView;
    }


    /**
     * Finds the row's views once per inflated row; right is the count label and skill_layout is
     * the tap target for liking.
     */
    public class InfoViewHold {
        private TextView title, content, circle_name, rank, right;
        private ImageView Image, icon, skill_img;
        private LinearLayout my_layout, skill_layout;

        public InfoViewHold(View view) {
            title = (TextView) view.findViewById(R.id.txt_title);
            content = (TextView) view.findViewById(R.id.content_item);
            right = (TextView) view.findViewById(R.id.name);
            circle_name = (TextView) view.findViewById(R.id.txt_content);
            skill_layout = (LinearLayout) view.findViewById(R.id.skill_layout);
            my_layout = (LinearLayout) view.findViewById(R.id.my_layout);
            Image = (ImageView) view.findViewById(R.id.image_item);
            skill_img = (ImageView) view.findViewById(R.id.skill_img);
        }
    }

}
