/*
 * Shows one outline entry, taking its title, content, release time and view count from Intent
 * extras; nothing is loaded here. initView chooses dark or light header icons from the
 * "background" extra and registers a local receiver that resizes the text for three font-size
 * actions. onDestroy unregisters that receiver. The settings button opens ShowPopupWindow_Book
 * with either the "collection" extra or the stored "collect" preference, chosen by a click counter
 * written to StaticData.sp; onDestroy removes both keys. Back, by button or by key, starts
 * ExamOutline_FragmentManagers.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

public class ExamOutlineDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    //返回键
    private LinearLayout back_outline;
    //设置
    private LinearLayout select_set;
    //命题详情内容
    private TextView outline_detail;
    //顶部标题
    private TextView outline_title_top;
    //命题详情小标题
    private TextView outline_stitle;
    //命题详情发布时间
    private TextView outline_time;
    //命题详情浏览次数
    private TextView outline_look;
    //命题详情标题
    private TextView outline_title;

    /**
     * Replaced in initView by the extra, whose default there is 1.
     */
    private int background = -1;

    private ShowPopupWindow_Book mShowPopupWindow_Book;
    private View myview;
    private ImageView back_outline_img;
    /**
     * count starts at 0 for each new screen; collection comes from the extra and is used only on
     * the first settings click.
     */
    private int collection, count, id,viewNumber;
    private View question;
    QuestionBean questionBean;
    private String title,content,releaseTimeToString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_outline_details);
        collection = getIntent().getIntExtra("collection", 0);
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        releaseTimeToString = getIntent().getStringExtra("releaseTimeToString");
        viewNumber = getIntent().getIntExtra("viewNumber", 0);
        // initView must run before the setText calls below, because it assigns these TextViews.
        initView();
        outline_title.setText(title);
        outline_time.setText(releaseTimeToString);
        outline_look.setText("浏览"+viewNumber+"次");
        outline_detail.setText(content);
        outline_title_top.setText(title);
    }
    private void initView() {
        select_set_img = (ImageView) findViewById(R.id.select_set_img);
        back_outline_img = (ImageView) findViewById(R.id.back_outline_img);
        back_outline = (LinearLayout) findViewById(R.id.back_outline);
        select_set = (LinearLayout) findViewById(R.id.select_set);
        myview = (View) findViewById(R.id.view);
        question = (View) findViewById(R.id.question);
        back_outline.setOnClickListener(this);
        outline_title_top = (TextView) findViewById(R.id.outline_title_top);
        outline_detail = (TextView) findViewById(R.id.outline_detail);
        outline_stitle = (TextView) findViewById(R.id.outline_stitle);
        outline_look = (TextView) findViewById(R.id.outline_look);
        outline_time = (TextView) findViewById(R.id.outline_time);
        outline_title = (TextView) findViewById(R.id.outline_title);
        //从大纲列表的数据传过来的背景色
        background = getIntent().getIntExtra("background",1);

        if (background==3) {
            back_outline_img.setBackgroundResource(R.mipmap.black_back);
            select_set_img.setBackgroundResource(R.mipmap.black_setting);
        } else {
            back_outline_img.setBackgroundResource(R.mipmap.back_icon_white);
            select_set_img.setBackgroundResource(R.mipmap.real_examination_menu_icon);
        }
        select_set.setOnClickListener(this);
        back_outline.setOnClickListener(this);
        //注册接收者，接收来自设置字体发过来的广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fae.big");
        filter.addAction("com.fae.normal");
        filter.addAction("com.fae.small");
        // mMessageReceiver is a field initializer, so it already exists here even though it is
        // declared further down. The matching unregister is in onDestroy.
        localBroadcastManager.registerReceiver(mMessageReceiver, filter);

    }
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 根据字体大小更新UI
            if(intent.getAction().equals("com.fae.big")) {
                outline_detail.setTextSize(18f);
                outline_stitle.setTextSize(18f);

                outline_look.setTextSize(16f);
                outline_time.setTextSize(16f);
                outline_title.setTextSize(22f);

            }else if(intent.getAction().equals("com.fae.normal")){
                outline_detail.setTextSize(16f);
                outline_stitle.setTextSize(16f);

                outline_look.setTextSize(14f);
                outline_time.setTextSize(14f);
                outline_title.setTextSize(20f);
            }else if(intent.getAction().equals("com.fae.small")){
                outline_detail.setTextSize(14f);
                outline_stitle.setTextSize(14f);

                outline_look.setTextSize(12f);
                outline_time.setTextSize(12f);
                outline_title.setTextSize(18f);
            }


        }
    };
    private ImageView select_set_img;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_outline:
                startActivity(new Intent(this, ExamOutline_FragmentManagers.class));
                break;
            case R.id.select_set:

                // Trace: the first click makes count 1 and passes the collection extra; from the
                // second click on, the saved "collect" value is passed, or 0 if it is not set. The
                // value is also written to "count", but the in-memory field is what decides.
                count += 1;
                SharedPreferences.Editor edit = StaticData.sp.edit();
                edit.putInt("count", count);
                edit.commit();
                if (count > 1) {
                    // The id goes in as a string, and "4444" and "851" are passed as they are.
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, select_set, myview, "" + id, "4444", "851", StaticData.sp.getInt("collect", 0));
                } else {
                    mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, select_set, myview, "" + id, "4444", "851", collection);
                }
                mShowPopupWindow_Book.show();
                break;
            default:
                break;

        }
    }

    //退出时清空保存的状态
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // Removes this screen's "count" and "collect"; the rest of StaticData.sp stays.
        SharedPreferences.Editor edit = StaticData.sp.edit();
        edit.remove("count").remove("collect");
        edit.commit();
    }
    //后退键返回大纲列表
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is skipped, so Activity's default back handling does not run
        // here; the list screen is started instead.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(this,ExamOutline_FragmentManagers.class));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void shareMore() {
        // Sends a fixed plain-text message through the system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "我是谁");
        startActivity(Intent.createChooser(intent, "分享"));
    }
}
