/*
 * Binds rows of a pull-to-load list of posts, each an ExamCirleData.data item, reusing row views
 * through a holder kept in the view tag. For each row it shows author, time, text and like count,
 * loads the avatar, and fills a nested comment list and a picture grid. A tap on the like area
 * switches the icon at once, then sends a GET to the tickle endpoint. On success it updates the
 * item's goodNumber; on failure it restores the liked state. A tap on the row builds the full
 * picture link list and opens MySelf_Dynamic_DetailActivity, with extras chosen by the flag given
 * at construction.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.MySelf_Dynamic_DetailActivity;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.ExamCirleData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.GridViewNoHeight;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态
 */
public class Myself_DynamicAdapter extends PullLoadArrayAdaper<ExamCirleData.data> {

    /**
     * Layout resource inflated for each new row; the same value is also passed to the superclass.
     */
    private int res;
    private Context mContext;
    /**
     * These scratch fields are shared by every getView call and click, so they only ever hold
     * values for the most recently bound or tapped row.
     */
    private CirlePic_Adapter pic_adapter;
    private List<String> picList = new ArrayList<>();
    private String picUrl;
    /**
     * The list passed in, read by index alongside getItem(position), so both must refer to the
     * same items.
     */
    private List<ExamCirleData.data> myDatas;
    /**
     * A value of 1 sends the release time to the detail screen; any other value sends
     * addTimeToString plus a flag extra of 2.
     */
    private int mFlag;
    /**
     * Replaced by a new adapter each time a row with comments is bound.
     */
    private Myself_Dynamic_SecondListAdapter mSecondAdapter;
    /**
     * Collects full picture links for one row tap. It is emptied after the detail screen starts so
     * links from one tap do not carry into the next.
     */
    private ArrayList<String> list = new ArrayList<>();

    public Myself_DynamicAdapter(Context context, int resouces, List<ExamCirleData.data> noticeData, int flag) {
        super(context, resouces, noticeData);
        this.mContext = context;
        this.res = resouces;
        mFlag = flag;
        this.myDatas = noticeData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InfoViewHold infoViewHold;
        View view = convertView;
        final ExamCirleData.data data = getItem(position);
        // Only a new row is inflated and given a holder; a recycled row brings its holder back
        // from the tag. Every view state below is therefore set on each call, which overwrites
        // what the row showed for its previous item.
        if (convertView == null) {

            view = LayoutInflater.from(mContext).inflate(res, null);
            infoViewHold = new InfoViewHold(view);
            view.setTag(infoViewHold);
        } else {
            infoViewHold = (InfoViewHold) view.getTag();
        }
            // This is a one-element array so the click listener can both read and flip the like
            // state. It is seeded from isokTickle every time the row is bound.
            final int[] flag = {data.isokTickle}; // 标记 点赞，取消点赞
            //取出状态信息
            if (flag[0] == 1) {
                // #FF5B5B with the red icon marks a liked post; #555555 with the plain icon marks
                // one not liked.
                infoViewHold.right.setTextColor(Color.parseColor("#FF5B5B"));
                infoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
            } else {
                infoViewHold.right.setTextColor(Color.parseColor("#555555"));
                infoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);
            }
            // Final copy of the holder so the listeners below can reach it.
            final InfoViewHold mInfoViewHold = infoViewHold;
            // The tag tells a late reply whether the row still shows this item.
            infoViewHold.skill_layout.setTag(data);
            // The icon and colour switch at once, before any reply. The count changes by one only
            // when the reply's msg equals the checked text. A failed request restores the icon and
            // flag[0].
            infoViewHold.skill_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点赞，取消点赞
                    if (flag[0] == 1) {
                        // 取消点赞
                        mInfoViewHold.right.setTextColor(Color.parseColor("#555555"));
                        mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);

                        // tickle   点赞
                        RequestManager.requestData(3, Request.Method.GET, "http://192.168.0.112:8082/mobile_law"
                                + "/base/tickle.do?relationId=" + data.id + "&type=7777", BaseData_Book.class, null, "Assist url", new Response.Listener<BaseData_Book>() {
                            @Override
                            public void onResponse(BaseData_Book response) {
                                if (response != null && response.msg.equals("成功")) {
                                    // The item's count is shown while the row still shows this
                                    // item; for example, 12 becomes 11. A null msg would throw.
                                    data.goodNumber--;
                                    if (mInfoViewHold.skill_layout.getTag() == data) {
                                        mInfoViewHold.right.setText(data.goodNumber + "");
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                                // Rolls back to liked. goodNumber was not changed before the
                                // reply, so only the flag, the item field and, if the row still
                                // shows this item, the icon need restoring.
                                flag[0] = 1;
                                data.isokTickle = 1;
                                if (mInfoViewHold.skill_layout.getTag() == data) {
                                    mInfoViewHold.right.setTextColor(Color.parseColor("#FF5B5B"));
                                    mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                                }
                            }
                        });
                        // The state is switched before any reply arrives, so a second tap before
                        // then takes the other branch.
                        flag[0] = 0;
                        data.isokTickle = 0;
                    } else {
                        // 开始点赞
                        mInfoViewHold.right.setTextColor(Color.parseColor("#FF5B5B"));
                        mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                        RequestManager.requestData(3, Request.Method.GET, "http://192.168.0.112:8082/mobile_law"
                                + "/base/tickle.do?relationId=" + data.id + "&type=7777", BaseData_Book.class, null, "Assist url", new Response.Listener<BaseData_Book>() {
                            @Override
                            public void onResponse(BaseData_Book response) {
                                if (response != null && response.msg.equals("成功")) {
                                    // For example, a count of 12 becomes 13.
                                    data.goodNumber++;
                                    if (mInfoViewHold.skill_layout.getTag() == data) {
                                        mInfoViewHold.right.setText(data.goodNumber + "");
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                                flag[0] = 0;
                                data.isokTickle = 0;
                                if (mInfoViewHold.skill_layout.getTag() == data) {
                                    mInfoViewHold.right.setTextColor(Color.parseColor("#555555"));
                                    mInfoViewHold.skill_img.setBackgroundResource(R.mipmap.skill_yes);
                                }
                            }
                        });
                        flag[0] = 1;
                        data.isokTickle = 1;
                    }
                }

            });

        // The comment count is the size of commentss, which must be non-null for every item.
        infoViewHold.commentNum.setText(myDatas.get(position).commentss.size() + "");
        infoViewHold.username.setText(data.username);
        infoViewHold.time.setText(data.releaseTimeToString);
        infoViewHold.content.setText(data.content);
        // Set on every bind, so a recycled row shows this item's count. A late reply for its old
        // item is then skipped by the tag check.
        infoViewHold.right.setText(data.goodNumber + "");
        // 头像
        Glide.with(mContext)
                .load("http://192.168.0.112:8082/mobile_law" + data.photoUrl)
                .placeholder(R.mipmap.notic_default_img)
                .error(R.mipmap.notic_default_img)
                .into(infoViewHold.use_icon);


        // Builds a new nested adapter over this item's comments on each bind; the whole comment
        // section is hidden when there are none.
        if (myDatas.get(position).commentss.size() > 0) {

            infoViewHold.mLinearLayout.setVisibility(View.VISIBLE);
            mSecondAdapter = new Myself_Dynamic_SecondListAdapter(mContext, R.layout.item_dynamic_second_lv, myDatas.get(position).commentss, 0);
            infoViewHold.listview.setAdapter(mSecondAdapter);
            mSecondAdapter.notifyDataSetChanged();

        } else {

            infoViewHold.mLinearLayout.setVisibility(View.GONE);

        }

        // pictureUrl is a comma-separated list of server paths, each prefixed with the server
        // base. For example, "/a.jpg,/b.jpg" becomes two full links in the same order.
        if (myDatas.get(position).pictureUrl != null) {
            // 显示图片,需要分割图片地址，并且获得url
            infoViewHold.pic_gridview.setVisibility(View.VISIBLE);
            // Arrays.asList returns a fixed-size list backed by the split array, so set works in
            // place but add would throw.
            picList = Arrays.asList(myDatas.get(position).pictureUrl.split(","));
            for (int i = 0; i < picList.size(); i++) {
                picUrl = "http://192.168.0.112:8082/mobile_law" + picList.get(i);
                picList.set(i, picUrl);
            }
            pic_adapter = new CirlePic_Adapter(mContext, picList);
            infoViewHold.pic_gridview.setAdapter(pic_adapter);
            pic_adapter.notifyDataSetChanged();

        } else {
            // 不显示图片
            infoViewHold.pic_gridview.setVisibility(View.GONE);
        }


        // 跳转到详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Links are rebuilt from pictureUrl at tap time and appended to the shared list;
                // the visibility call only repeats the state set at bind time.
                if (myDatas.get(position).pictureUrl != null) {

                    // 显示图片,需要分割图片地址，并且获得url
                    mInfoViewHold.pic_gridview.setVisibility(View.VISIBLE);
                    picList = Arrays.asList(myDatas.get(position).pictureUrl.split(","));
                    for (int i = 0; i < picList.size(); i++) {
                        picUrl = "http://192.168.0.112:8082/mobile_law" + picList.get(i);
                        list.add(picUrl);
                    }

                }

                // 跳转
                Bundle bundle = new Bundle();
                // With no pictures the list is empty, so the detail screen still receives a
                // pic_url entry.
                bundle.putStringArrayList("pic_url", list);

                // Both branches send the same post fields, including the current isokTickle and
                // goodNumber; they differ only in the time field and the extra flag of 2.
                if (mFlag == 1) {
                    mContext.startActivity(new Intent(mContext, MySelf_Dynamic_DetailActivity.class)
                            .putExtra("pic_photo", "http://192.168.0.112:8082/mobile_law" + data.photoUrl)
                            .putExtra("relationId", data.id)
                            .putExtra("username", data.username)
                            .putExtra("time", data.releaseTimeToString)
                            .putExtra("content", data.content)
                            .putExtra("url", data.pictureUrl)
                            .putExtra("isokTickle", data.isokTickle)
                            .putExtra("goodNumber", data.goodNumber)
                            .putExtra("id", data.userid)
                            .putExtras(bundle));
                    // Emptied after the start call so the next tap begins with no links.
                    list.clear();
                } else {
                    mContext.startActivity(new Intent(mContext, MySelf_Dynamic_DetailActivity.class)
                            .putExtra("pic_photo", "http://192.168.0.112:8082/mobile_law" + data.photoUrl)
                            .putExtra("flag", 2)
                            .putExtra("relationId", data.id)
                            .putExtra("username", data.username)
                            .putExtra("time", data.addTimeToString)
                            .putExtra("content", data.content)
                            .putExtra("url", data.pictureUrl)
                            .putExtra("isokTickle", data.isokTickle)
                            .putExtra("goodNumber", data.goodNumber)
                            .putExtra("id", data.userid)
                            .putExtras(bundle));
                    list.clear();
                }


            }
        });


        return view;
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
        private GridViewNoHeight pic_gridview;
        private ImageView pic_a, pic_b, pic_c, pic_d, pic_e, pic_f, pic_g, pic_h, pic_i;
        private LinearLayout mLinearLayout;
        private ImageView skill_img;
        private TextView right;
        private LinearLayout skill_layout;
        private LinearLayout my_layout;
        private ImageView icon;

        /**
         * Looks up the views getView uses, once per inflated row. The view with id name is held as
         * right and shows the like count.
         */
        public InfoViewHold(View view) {
            use_icon = (ImageView) view.findViewById(R.id.use_icon);
            pic_gridview = (GridViewNoHeight) view.findViewById(R.id.pic_gridview);
            skill_img = (ImageView) view.findViewById(R.id.skill_img);
            right = (TextView) view.findViewById(R.id.name);
            username = (TextView) view.findViewById(R.id.txt_username);
            time = (TextView) view.findViewById(R.id.txt_time);
            content = (TextView) view.findViewById(R.id.txt_content);
            commentNum = (TextView) view.findViewById(R.id.txt_commentnum);
            assistNum = (CheckBox) view.findViewById(R.id.ckb_assist);
            listview = (ListView_ScrollView) view.findViewById(R.id.listview);
            mLinearLayout = (LinearLayout) view.findViewById(R.id.layout_listview);
            skill_layout = (LinearLayout) view.findViewById(R.id.skill_layout);
        }
    }


}
