/*
 * Shows one circle post in detail and lets the user like it and comment on it. onCreate reads the
 * post fields from the launching Intent, starts the comment-list request whose address
 * getRequestUrl builds from relationId and id, and shows a loading dialog; it then binds the views
 * in initView and fills the picture grid. processData and errorData close the dialog, and
 * processData rebuilds the reply list and counters when there are comments. onClick routes taps:
 * liking goes through pointYes, with the one-element yes array as local state, and sending goes
 * through sendMessage, where Myflag and parentId, set by the adapter's reply button, choose a
 * top-level comment or a reply. A successful send clears the input and starts the comment request
 * again.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.CirlePic_Adapter;
import io.dcloud.H5B79C397.adapter.Myself_Dynamic_DetailAdapter;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.pojo_book.ExamCirleData;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.GridViewNoHeight;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MySelf_Dynamic_DetailActivity extends BaseFragmentActivity<ExamCirleData> implements View.OnClickListener {
    private TextView                     mTextViewUserName;
    private TextView                     mTextViewTime;
    private TextView                     mTextViewContent;
    private ImageView                    mImageViewUserLogo;
    private LinearLayout                 mLinearLayoutBack;
    private ListView_ScrollView          mListView;
    private String                       url;
    private String                       time;
    private String                       content;
    /**
     * Identifies the post. It goes into the comment-list query, both like requests and top-level
     * comments.
     */
    private int                          relationId;
    private Myself_Dynamic_DetailAdapter mAdapter;
    /**
     * Sent as userid only in the comment-list query. Both send branches post a fixed userid of 1
     * instead.
     */
    private int                          id;
    private int                          goodNumber; // 赞总量
    private String                       username;
    private int                          isokTickle; // 是否点赞
    private LinearLayout                 skill_layout; //点赞
    private LinearLayout                 say_some; // 评论输入界面
    private ImageView                    skill_img;
    private TextView                     all_say;
    private TextView                     txt_commentnum;
    /**
     * Despite its name, this view shows the like count. pointYes parses its text back into an int,
     * so it must hold only a decimal number.
     */
    private TextView                     right;
    private EditText                     say_edt;
    private Button                       send_btn;
    /**
     * Id of the comment the user chose to reply to, taken from the adapter's callback. It is read
     * only when Myflag is 1.
     */
    private int                          parentId       = 0;
    private CirlePic_Adapter             pic_adapter;
    private GridViewNoHeight             pic_detial;
    private int                          Myflag         = 0;          //判断是否是盖楼
    private String                       adusername;
    private ArrayList<String>            mArrayList     = new ArrayList<>();
    private TextView                     circle_send;
    /**
     * A value of 2 switches the title and hides circle_send in initView. Any other value keeps the
     * layout's defaults.
     */
    private int                          flag;
    private TextView                     Title;
    private Context                      mContext       = this;
    private String                       pic_url;
    private Dialog                       dialog;
    private TextView                     mTextViewNum;
    /**
     * One-element array holding the current like state, where 1 means liked and anything else
     * means not liked. onCreate replaces it with isokTickle, and onClick flips it right after each
     * pointYes call, before the server answers.
     */
    private int[]                        yes = new int[]{};  //记录点赞

    //url
    @Override
    protected String getRequestUrl() {
        // Logs the same query string that the next line returns.
        System.out.println("111---http://192.168.0.112:8082/mobile_law/base/getDynamicComments.do?dynamicId=" + relationId + "&userid=" + id);
        return "http://192.168.0.112:8082/mobile_law/base/getDynamicComments.do?dynamicId=" + relationId + "&userid=" + id;
    }

    //请求传过来的参数
    @Override
    protected Map<String, String> getParamMap() {
        // No extra parameters are supplied; the comment query carries everything in the address
        // from getRequestUrl.
        return null;
    }

    //反射解析类
    @Override
    protected Class<ExamCirleData> getResponseDataClass() {
        return ExamCirleData.class;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_dynamic_detail);
        pic_url = getIntent().getStringExtra("pic_photo");
        // id and relationId are read before startExecuteRequest because getRequestUrl builds the
        // query from them. Each second argument is the fallback used when the extra is absent.
        id = getIntent().getIntExtra("id",108);
        isokTickle = getIntent().getIntExtra("isokTickle",2);
        goodNumber = getIntent().getIntExtra("goodNumber",88);
        url = getIntent().getStringExtra("url");
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");
        relationId = getIntent().getIntExtra("relationId",8888);
        username = getIntent().getStringExtra("username");
        flag = getIntent().getIntExtra("flag",0);
        // Runs before initView, so the views are bound only after the comment request has been
        // started.
        startExecuteRequest(0, 3);
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();

        // Example: isokTickle 1 gives yes {1}, so the first tap on skill_layout takes the unlike
        // branch. The fallback 2 gives yes {2}, so the first tap likes.
        yes = new int[]{isokTickle};

        initView();
        // Replaces the field's empty list with the Intent's picture list. This is the list the
        // grid adapter shows and onDestroy empties.
        mArrayList = getIntent().getStringArrayListExtra("pic_url");
        pic_adapter=new CirlePic_Adapter(mContext,mArrayList);
        pic_detial.setAdapter(pic_adapter);
        pic_adapter.notifyDataSetChanged();
        // The Glide load below runs after initView, so of the two requests into mImageViewUserLogo
        // it is the later one. When pic_url is missing or fails to load, the view shows
        // notic_default_img.
        System.out.println("tupian---->"+pic_url);
        //将消息封层里的头像设置好
        Glide.with(mContext).load(pic_url)
                .placeholder(R.mipmap.notic_default_img)
                .error(R.mipmap.notic_default_img)
                .into(mImageViewUserLogo);


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the picture list that pic_adapter was built on.
        mArrayList.clear();
    }

    @Override
    protected void processData(ExamCirleData data) {
        super.processData(data);
        // Closed before the null check so the loading dialog also goes away for a null result.
        dialog.dismiss();
        if (data != null) {
            // With zero comments nothing is rebuilt, so the counters and any earlier adapter stay
            // as they were. Example: 3 comments set the header to show 3 and txt_commentnum to
            // "3".
            if (data.data.size() > 0) {
                all_say.setText("全部回复（" + data.data.size() + "）");
                txt_commentnum.setText("" + data.data.size());
                // A new adapter is built on every non-empty result, so a reload after a send
                // replaces the whole list.
                mAdapter = new Myself_Dynamic_DetailAdapter(this, R.layout.item_dynamic_lv, data.data, new Myself_Dynamic_DetailAdapter.OnButtonClicListener() {
                    @Override
                    public void onButtonClick(View v, int id, String name) {
                        // Tapping a comment's reply button opens the input and stores that
                        // comment's id and name, which turns the next send into a reply.
                        say_some.setVisibility(View.VISIBLE);
                        Myflag = 1;
                        parentId = id;
                        adusername = name;
                    }
                },0);

                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
    }

    private void initView() {
        pic_detial = (GridViewNoHeight) findViewById(R.id.pic_detial);
        skill_img = (ImageView) findViewById(R.id.skill_img);
        skill_layout = (LinearLayout) findViewById(R.id.skill_layout);
        right = (TextView) findViewById(R.id.name);
        all_say = (TextView) findViewById(R.id.all_say);
        send_btn = (Button) findViewById(R.id.send_btn);
        say_edt = (EditText) findViewById(R.id.say_edt);
        Title = (TextView) findViewById(R.id.Title);
        circle_send = (TextView) findViewById(R.id.circle_send);

        // Starts from the Intent's count; pointYes later adjusts this text by one after each
        // successful request.
        right.setText("" + goodNumber);
        // Only 1 counts as liked. The fallback 2 and any other value draw the grey, unliked state.
        if (isokTickle == 1) {
            right.setTextColor(Color.parseColor("#FF5B5B"));
            skill_img.setBackgroundResource(R.mipmap.say_yes_red);
        } else {
            right.setTextColor(Color.parseColor("#555555"));
            skill_img.setBackgroundResource(R.mipmap.skill_yes);
        }

        // Only flag 2 changes the header and hides the compose entry.
        if (flag == 2) {
            Title.setText("我的动态");
            circle_send.setVisibility(View.GONE);
        }
        txt_commentnum = (TextView) findViewById(R.id.txt_commentnum);
        say_some = (LinearLayout) findViewById(R.id.say_some);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.Back);
        // The back bar takes focus when the screen opens, so focus does not start on say_edt.
        mLinearLayoutBack.setFocusable(true);
        mLinearLayoutBack.setFocusableInTouchMode(true);
        mLinearLayoutBack.requestFocus();
        mImageViewUserLogo = (ImageView) findViewById(R.id.userlogo);
        mTextViewUserName = (TextView) findViewById(R.id.txt_username);
        mTextViewTime = (TextView) findViewById(R.id.txt_time);
        mTextViewContent = (TextView) findViewById(R.id.txt_content);

        // Loads a fixed image into the avatar view at 50x30 with a half-size thumbnail. onCreate's
        // pic_url load into the same view is issued after this one.
        Glide.with(this)
                .load("http://192.168.0.112:8082/mobile_law/upload/1531385163250_65.jpg")
                .thumbnail(0.5f)
                .crossFade()
                .override(50,30)
                .into(mImageViewUserLogo);

        mListView = (ListView_ScrollView) findViewById(R.id.detail_listview);

        circle_send.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        skill_layout.setOnClickListener(this);
        txt_commentnum.setOnClickListener(this);
        mLinearLayoutBack.setOnClickListener(this);
        // The text fields come straight from the Intent values read in onCreate, so a missing
        // extra leaves that view empty.
        mTextViewTime.setText(time);
        mTextViewUserName.setText(username);
        mTextViewContent.setText(content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.circle_send:
                Intent intent = new Intent(MySelf_Dynamic_DetailActivity.this, CircleSendActivity.class);
                startActivity(intent);
                break;
            case R.id.skill_layout:
                // Example: yes {1} calls pointYes(1), which greys the icon and lowers the count on
                // success, then sets yes to {0}. The next tap takes the like branch.
                if(yes[0]==1) {
                    pointYes(1);
                    yes[0]=0;
                }else{
                    pointYes(0);
                    yes[0]=1;
                }
                break;
            case R.id.send_btn:
                // Myflag 0 sends a top-level comment on relationId. Myflag 1 sends a reply under
                // the parentId captured from the adapter.
                if (Myflag == 0) {//判断一级还是二级评论
                    sendMessage(1, 0);
                } else {
                    sendMessage(2, parentId);
                }
                // Resets even when sendMessage rejected empty input, so a reply has to be chosen
                // again from the list before the next send.
                Myflag = 0;
                break;

            case R.id.txt_commentnum://点击调出输入框
                say_some.setVisibility(View.VISIBLE);
                break;

        }
    }

    public void sendMessage(int flag, int parentId) {
        // When ExtUtils.isNotEmpty rejects the input, only a toast is shown and no request is
        // made.
        if (!ExtUtils.isNotEmpty(say_edt.getText().toString())) {
            Toast.makeText(this, "输入为空", Toast.LENGTH_SHORT).show();
        } else {
            // A top-level comment posts relationId with the post's username. The reply branch
            // posts parentId and adusername instead.
            if (flag == 1) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userid", String.valueOf(1));
                map.put("relationId", String.valueOf(relationId));
                map.put("username", username);
                map.put("content", say_edt.getText().toString());
                RequestManager.requestData(3, 1, "http://192.168.0.112:8082/mobile_law/base/insertComments.do"
                        , BaseData_Book.class, map, "addNote"
                        , new Response.Listener<BaseData_Book>() {
                            @Override
                            public void onResponse(BaseData_Book response) {
                                if (response != null) {
                                    // Only when msg equals 成功 is the input cleared, the box hidden
                                    // and the comment list requested again. The server's msg is
                                    // toasted whenever the response is non-null.
                                    if (response.msg != null && response.msg.equals("成功")) {
                                        map.clear();
                                        say_edt.setText("");
                                        say_some.setVisibility(View.GONE);
                                        startExecuteRequest(0, 3);
                                    }
                                    ExtUtils.shortToast(MySelf_Dynamic_DetailActivity.this, response.msg);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error the typed text is discarded and the input box
                                // is closed, just as on success.
                                ExtUtils.shortToast(MySelf_Dynamic_DetailActivity.this, "网络错误，请稍后再试...");
                                say_edt.setText("");
                                say_some.setVisibility(View.GONE);
                                System.out.println(getClass() + " addNote  error    --> " + error);
                            }
                        });
            } else {
                // The same insertComments address is used as for top-level comments; only the keys
                // differ.
                Map<String, String> map = new HashMap<String, String>();
                map.put("userid", String.valueOf(1));
                map.put("parentId", String.valueOf(parentId));
                map.put("username", adusername);
                map.put("content", say_edt.getText().toString());
                RequestManager.requestData(3, 1, "http://192.168.0.112:8082/mobile_law/base/insertComments.do"
                        , BaseData_Book.class, map, "addNote"
                        , new Response.Listener<BaseData_Book>() {
                            @Override
                            public void onResponse(BaseData_Book response) {
                                if (response != null) {
                                    // Same success rule as the top-level branch: only 成功 triggers
                                    // the reload.
                                    if (response.msg != null && response.msg.equals("成功")) {
                                        map.clear();
                                        say_edt.setText("");
                                        say_some.setVisibility(View.GONE);
                                        startExecuteRequest(0, 3);
                                    }
                                    ExtUtils.shortToast(MySelf_Dynamic_DetailActivity.this, response.msg);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ExtUtils.shortToast(MySelf_Dynamic_DetailActivity.this, "网络错误，请稍后再试...");
                                say_edt.setText("");
                                say_some.setVisibility(View.GONE);
                                System.out.println(getClass() + " addNote  error    --> " + error);
                            }
                        });

                // Runs right after the reply request is queued, not from its callback.
                mAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * 进行点赞事件
     */
    private void pointYes(int ispoint) {
        // ispoint 1 means the post is currently liked. This branch draws the unliked look at once
        // and subtracts one only after a success reply. Both branches request the same tickle
        // address, so the direction is set only by which branch runs here.
        if (ispoint == 1) {//已点赞
            right.setTextColor(Color.parseColor("#555555"));
            skill_img.setBackgroundResource(R.mipmap.skill_yes);
            RequestManager.requestData(3, 0,
                    "http://192.168.0.112:8082/mobile_law/base/tickle.do?relationId=" + relationId + "&type=7777",
                    BaseData_Book.class, null, "Assist url", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book response) {
                            if (response != null) {
                                if (response.msg != null && response.msg.equals("成功")) {
                                    // Parses the count back from the view's text. Example: "5"
                                    // becomes 4 after a successful unlike.
                                    right.setText(""+(Integer.parseInt((String) right.getText())-1));
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network error the icon and colour keep their new state, but the
                            // count is left unchanged.
                            ExtUtils.shortToast(mContext, "网络错误，请稍后再试...");
                        }
                    });
        } else {
            right.setTextColor(Color.parseColor("#FF5B5B"));
            skill_img.setBackgroundResource(R.mipmap.say_yes_red);
            RequestManager.requestData(3, 0,
                    "http://192.168.0.112:8082/mobile_law/base/tickle.do?relationId=" + relationId + "&type=7777",
                    BaseData_Book.class, null, "Assist url", new Response.Listener<BaseData_Book>() {
                        @Override
                        public void onResponse(BaseData_Book response) {
                            if (response != null) {
                                if (response.msg != null && response.msg.equals("成功")) {
                                    // Example: "5" becomes 6 after a successful like.
                                    right.setText(""+(Integer.parseInt((String) right.getText())+1));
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
}
