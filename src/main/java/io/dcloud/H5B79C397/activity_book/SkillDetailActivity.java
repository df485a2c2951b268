/*
 * Shows one exam-skill article, loaded by the id in the intent, with its like count, view count
 * and comment list. The user can like or unlike it, collect it, post a comment and step to the
 * previous or next article. onCreate starts the base class request, whose URL and result class
 * come from getRequestUrl and getResponseDataClass. The reply reaches processData, or errorData on
 * failure, and both close the loading dialog. processData fills yesId, yesCount, collect,
 * say_size, upPage and downPage, which the click handlers then read and update, while the shared
 * preference keys count and collect carry the collect state between popup openings until onDestroy
 * removes them.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.activity.BaseAppCompatActivity;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.SkillAdapter;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.Rank_Data;
import io.dcloud.H5B79C397.pojo_book.SkillDetailData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技巧详情
 * */

public class SkillDetailActivity extends BaseAppCompatActivity<SkillDetailData> implements View.OnClickListener {
    private LinearLayout skill_menu;//收藏
    private LinearLayout skill_back;//返回
    private ListView_ScrollView mlistView;//列表
    /**
     * Collect state as loaded by processData; it is passed to the collect popup only on the first
     * tap after the screen opens.
     */
    private int collect;
    private SkillAdapter adpter;
    private TextView skill_up;//上一页
    private TextView skill_down;//下一页

    private ShowPopupWindow_Book mShowPopupWindow_Book;
    //标题title
    private TextView skill_titil_top;
    //细节
    private TextView skill_detial;
    private List<Rank_Data> mList = new ArrayList<Rank_Data>();
    private int collection;//收藏的状态

    private Context mContext = SkillDetailActivity.this;
    private TextView skill_title;
    private TextView skill_time;
    private TextView skill_look;
    /**
     * Each tap also writes it to the shared preference key count, which onDestroy removes.
     */
    private int count;//收藏点击次数判断是否为第一次点击
    private TextView skill_yes;//赞
    private ImageView skill_img;
    /**
     * 1 when the article is liked, taken from isokTickle; the like listener flips it between 1 and
     * 0 only after a success reply.
     */
    private int yesId;//是否点赞
    private int id;
    private View myview;
    private View question;
    /**
     * Like count as last loaded, moved by one with each like or unlike the server confirms.
     */
    private int yesCount;//点赞数量
    private EditText skill_edits;//评论
    private Button skill_buttons;//评论提交
    /**
     * Ids of the neighbouring articles, from downId and upId; 0 means there is none, and 0 is also
     * the value before the first load finishes.
     */
    private int downPage;//下一页
    private int upPage;//上一页

    private LinearLayout skill_say;//评论
    private LinearLayout skill_say_but;
    private LinearLayout skill_say_txt;
    private LinearLayout skill_yes_txt;
    private TextView say_count;
    /**
     * Loading dialog shown in onCreate; processData and errorData dismiss it.
     */
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_detail);
        // The request starts before the id field is set below; getRequestUrl reads the intent
        // itself, so the URL does not depend on that field.
        startExecuteRequest(0, 3);
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        initData();
        initView();

        // A missing extra falls back to 123, the same default that getRequestUrl and the comment
        // submit use.
        id = getIntent().getIntExtra("id",123);
        System.out.println("id--->"+id);
    }

    private void initView() {
        say_count = (TextView) findViewById(R.id.say_count);
        //技巧与方法 *评论
        skill_buttons = (Button) findViewById(R.id.skill_buttons);
        skill_edits = (EditText) findViewById(R.id.skill_edits);

        // Read here and handed to SkillAdapter in processData; a missing extra gives 1 and
        // replaces the field's starting value of -1.
        background=getIntent().getIntExtra("background",1);
        skill_menu = (LinearLayout) findViewById(R.id.skill_menu);//收藏

        skill_back = (LinearLayout) findViewById(R.id.skill_back);//*返回
        mlistView = (ListView_ScrollView) findViewById(R.id.mlistview);//列表
        skill_up = (TextView) findViewById(R.id.skill_up);//上下页
        skill_down = (TextView) findViewById(R.id.skill_down);

        skill_titil_top = (TextView) findViewById(R.id.skill_titil_top);
        skill_detial = (TextView) findViewById(R.id.skill_detial);
        skill_title = (TextView) findViewById(R.id.skill_title);
        skill_time = (TextView) findViewById(R.id.skill_time);

        skill_look = (TextView) findViewById(R.id.skill_look);
        skill_up = (TextView) findViewById(R.id.skill_up);
        skill_down = (TextView) findViewById(R.id.skill_down);

        skill_yes = (TextView) findViewById(R.id.content_name);
        skill_img = (ImageView) findViewById(R.id.skill_img);

        skill_layout = (LinearLayout) findViewById(R.id.skill_layout);//点赞
        skill_up.setOnClickListener(this);
        skill_down.setOnClickListener(this);
        skill_back.setOnClickListener(this);

        skill_menu.setOnClickListener(this);//收藏
        //技巧与方法 提交
        skill_buttons.setOnClickListener(this);

        //技巧与方法 获取焦点
        skill_menu.setFocusable(true);
        skill_menu.setFocusableInTouchMode(true);
        skill_menu.requestFocus();
        //技巧与方法 点赞
        skill_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liked: the grey look is set at once and the request is sent. yesId and the shown
                // count change only when the reply's msg matches the success text.
                if (yesId == 1) {
                    skill_yes.setTextColor(Color.parseColor("#555555"));
                    skill_img.setBackgroundResource(R.mipmap.skill_yes);
                    RequestManager.requestData(3, 0, "http://192.168.0.112:8082/mobile_law/base/tickle.do?relationId=" + id + "&type=6666", BaseData_Book.class,null, "Assist url", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book baseData_book) {
                            if (baseData_book != null) {
                                if (baseData_book.msg.equals("成功")) {
                                    // For example, a count of 10 shows 9; the next tap likes again.
                                    yesId = 0;
                                    skill_yes.setText(--yesCount+"");

                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");

                        }
                    });

                } else {
                    skill_yes.setTextColor(Color.parseColor("#FF5B5B"));
                    skill_img.setBackgroundResource(R.mipmap.say_yes_red);

                    RequestManager.requestData(3, 0, "http://192.168.0.112:8082/mobile_law/base/tickle.do?relationId=" + id + "&type=6666", BaseData_Book.class,null, "Assist url", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book baseData_book) {
                            if (baseData_book != null) {
                                if (baseData_book.msg.equals("成功")) {
                                    // For example, a count of 10 shows 11; the next tap unlikes.
                                    yesId = 1;
                                    skill_yes.setText(++yesCount+"");
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");

                        }
                    });


                }

            }
        });
        //技巧与方法 评论 回复
        skill_say_but = (LinearLayout) findViewById(R.id.skill_say_but);
        skill_say = (LinearLayout) findViewById(R.id.skill_say);
        skill_say_txt = (LinearLayout) findViewById(R.id.skill_say_txt);
        skill_yes_txt = (LinearLayout) findViewById(R.id.skill_yes_txt);
        skill_say_txt.setOnClickListener(this);
        //技巧与方法 阴影视图
        myview = findViewById(R.id.view);
        //技巧与方法 题目细节
        question = findViewById(R.id.question);

    }
    /**
     * A failed load only closes the dialog and logs the error, so the views keep their layout
     * defaults.
     */
    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
        System.out.println("err--->"+error);
    }

    @Override
    protected String getRequestUrl() {
        System.out.println("网址--->http://192.168.0.112:8082/mobile_law/knowledge/getExamSkillById.do?id=" + getIntent().getIntExtra("id", 123));
        return "http://192.168.0.112:8082/mobile_law/knowledge/getExamSkillById.do?id=" + getIntent().getIntExtra("id", 123);
    }

    @Override
    protected Class<SkillDetailData> getResponseDataClass() {
        return SkillDetailData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }
    /**
     * Comment count from the last load; the submit handler shows say_size + 1 right after a
     * successful post.
     */
    private int say_size;
    @Override
    protected void processData(SkillDetailData data) {
        super.processData(data);
        // Every read below assumes that data.data, examSkill and commentsList are present in the
        // reply.
        if (data != null) {
            if (data != null) {
                dialog.dismiss();
                collection=data.data.examSkill.collection;
                collect = data.data.examSkill.collection;
                say_size=data.data.commentsList.size();
                say_count.setText(""+(data.data.commentsList.size()));
                yesId=data.data.examSkill.isokTickle;
                // 1 gives the red liked look and any other value the grey one, matching the two
                // branches of the like listener.
                if(yesId==1){
                    skill_yes.setTextColor(Color.parseColor("#FF5B5B"));
                    skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                }else{
                    skill_yes.setTextColor(Color.parseColor("#555555"));
                    skill_img.setBackgroundResource(R.mipmap.skill_yes);
                }
                skill_yes.setText(""+data.data.examSkill.tickle);//赞的数量
                yesCount=data.data.examSkill.tickle;//赞的数量

                skill_title.setText(data.data.examSkill.title);
                skill_time.setText(data.data.examSkill.releaseTimeToString);
                skill_look.setText("浏览：" + data.data.examSkill.viewNumber);
                skill_titil_top.setText(data.data.examSkill.title);
                skill_detial.setText(data.data.examSkill.content);
                // A new adapter is built on each load, so the reload after posting a comment
                // replaces the whole comment list.
                adpter = new SkillAdapter(SkillDetailActivity.this, data.data.commentsList,background);
                mlistView.setAdapter(adpter);
                adpter.notifyDataSetChanged();
                mlistView.setFocusable(false);//防止默认选中
               // 0 from the server means there is no such article; onClick checks for 0 before
               // opening another screen.
               upPage=data.data.examSkill.upId;
                downPage=data.data.examSkill.downId;

            }
        }
    }

    /**
     * Fills mList with six sample Rank_Data rows; the first three carry the top-three icons and
     * the rest the launcher icon.
     */
    private void initData() {

        Rank_Data mrank1 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 123456789012", "2016-06-11 14:30", "423", R.mipmap.rangking_top1_icon);
        Rank_Data mrank2 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 123456789012", "2016-06-11 14:30", "423", R.mipmap.rangking_top2_icon);
        Rank_Data mrank3  = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 123456789012", "2016-06-11 14:30", "423", R.mipmap.rangking_top3_icon);
        Rank_Data mrank4 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 123456789012", "2016-06-11 14:30", "423", R.mipmap.ic_launcher);
        Rank_Data mrank5 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 123456789012", "2016-06-11 14:30", "423", R.mipmap.ic_launcher);
        Rank_Data mrank6 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 123456789012", "2016-06-11 14:30", "423", R.mipmap.ic_launcher);

        mList.add(mrank1);
        mList.add(mrank2);
        mList.add(mrank3);
        mList.add(mrank4);
        mList.add(mrank5);
        mList.add(mrank6);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skill_back:
                // Opens the skill list screen as a new activity instead of finishing this one.
                Intent inr1 = new Intent(this, ExamSkillActivity.class);
                startActivity(inr1);

                break;
            case R.id.skill_up://上一页 第一页，尽量减少访问网络，无则取消网络访问
                //第一次默认值为0；
                if(upPage==0){
                    Toast.makeText(mContext,"没有了",Toast.LENGTH_SHORT).show();
                }else{
                    System.out.println("上--->"+upPage);
                    // Opens this screen again with upPage as its id, which its getRequestUrl then
                    // loads; go and out set the transition.
                    startActivity(new Intent(mContext,SkillDetailActivity.class).putExtra("id",upPage));
                    overridePendingTransition(R.anim.go, R.anim.out);
                }

                break;
            case R.id.skill_down://下一页  默认值为0
                if(downPage==0){
                    Toast.makeText(mContext,"没有了",Toast.LENGTH_SHORT).show();
                }else{
                    System.out.println("下--->"+downPage);
                    startActivity(new Intent(mContext,SkillDetailActivity.class).putExtra("id",downPage));
                    overridePendingTransition(R.anim.go, R.anim.out);
                }

                break;
            case R.id.skill_menu://*收藏操作

                // For example, the first tap gives count 1 and the popup gets collect from the
                // load. From the second tap on, it gets the value stored under the key collect, or
                // 0 if that key is absent.
                count++;
                // Each tap stores the new count under count in the shared StaticData preferences.
                SharedPreferences.Editor editor = StaticData.sp.edit();
                editor.putInt("count", count);
                editor.commit();
                if (count > 1) {
                    // The popup gets this activity, the collect button as anchor, the shadow view
                    // myview, the article id as a string and the fixed values shown.
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(SkillDetailActivity.this, SkillDetailActivity.this, skill_menu, myview, 2, ""+id, "266", "6666", StaticData.sp.getInt("collect", 0));
                } else {
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(SkillDetailActivity.this, SkillDetailActivity.this, skill_menu, myview, 2, ""+id, "266", "6666", collect);
                }

                mShowPopupWindow_Book.show();

                break;
            //技巧与方法 评论 回复
            case R.id.skill_say_txt:
                // Hides the comment prompt row and shows the input row with the submit button.
                skill_say.setVisibility(View.GONE);
                skill_say_but.setVisibility(View.VISIBLE);
                break;
            //技巧与方法 评论 提交
            case R.id.skill_buttons:
                // Empty text sends nothing; the relation id again falls back to 123 when the extra
                // is missing.
                if(ExtUtils.isNotEmpty(skill_edits.getText().toString())){
                    final Map<String, String> map = new HashMap<>();
                    map.put("relationId",String.valueOf(getIntent().getIntExtra("id", 123)));
                    map.put("cType","6666");
                    map.put("content",skill_edits.getText().toString());

                    RequestManager.requestData(3, 1, "http://192.168.0.112:8082/mobile_law/knowledge/insertComments.do",BaseData_Book.class,map,"", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book baseData_book) {
                            if(baseData_book!=null){
                                if(baseData_book.msg!=null&&baseData_book.msg.equals("成功")){
                                    map.clear();

                                    // On success the count is bumped from say_size and the box is
                                    // cleared. The article is then reloaded, so processData
                                    // rebuilds the adapter and resets say_size, and the input row
                                    // is swapped back for the prompt.
                                    say_count.setText(""+(say_size+1));
                                    skill_edits.setText("");
                                    // Repeats the first load with the same arguments that onCreate
                                    // used.
                                    startExecuteRequest(0, 3);
                                        adpter.notifyDataSetChanged();
                                    skill_say.setVisibility(View.VISIBLE);
                                    skill_say_but.setVisibility(View.GONE);
                                }
                                // The server's msg is shown whether or not it matched the success
                                // text.
                                ExtUtils.shortToast(SkillDetailActivity.this,baseData_book.msg);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ExtUtils.shortToast(SkillDetailActivity.this, "网络错误，请稍后再试...");
                            System.out.println(getClass()+" addNote  error    --> " + error);
                        }
                    });
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this screen's "count" and "collect"; the rest of StaticData.sp (the law app's login,
        // the study time) stays.
        SharedPreferences.Editor editor = StaticData.sp.edit();
        editor.remove("count").remove("collect");
        editor.commit();
    }

    /**
     * Passed to SkillAdapter; it stays -1 until initView reads the intent extra.
     */
    private int background=-1;
    private LinearLayout skill_layout;

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent inr1 = new Intent(this, ExamSkillActivity.class);
            startActivity(inr1);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
