/*
 * Shows a circle detail screen whose list holds ten identical Notes_Data rows built in initData,
 * with nothing loaded from the network. onCreate fills mList before initView hands it to
 * ExamCircleDetailAdapter, so the adapter shows the rows as soon as it is set. The adapter also
 * receives the hidden `back` layout, and a circle_icon click makes that layout visible. A
 * skill_layout click flips a two-state counter display through searchflag, and circle_send opens
 * CircleSendActivity.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.ExamCircleDetailAdapter;
import io.dcloud.H5B79C397.pojo_book.Notes_Data;

import java.util.ArrayList;
import java.util.List;

public class ExamCircleDetailActivity extends Activity {

    private LinearLayout finish;
    private ListView listView;
    private ExamCircleDetailAdapter adpter;
    /**
     * Created with the field so it is non-null before initData runs; the adapter keeps this same
     * list reference.
     */
    private List<Notes_Data> mList = new ArrayList<Notes_Data>();
    private ImageView skill_img;
    private TextView circle_send;
    private TextView content_name;
    private TextView circle_icon;
    /**
     * 1 is the starting grey state and 2 the red state; each skill_layout click flips between
     * them.
     */
    private int searchflag = 1;
    private LinearLayout back;
    private LinearLayout skill_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_circle_detail);
        // initData must fill mList before initView builds and notifies the adapter, so the first
        // layout already has all ten rows.
        initData();
        initView();
    }

    private void initData() {
        // Every row uses the same icon resources, text and the number 55, so the list shows ten
        // copies of one entry.
        Notes_Data notes_data = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data1 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data2 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data3 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data4 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data5 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data6 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data7 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data8 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        Notes_Data notes_data9 = new Notes_Data(R.mipmap.ranking_logo_icon, "用户 100000000001", "2016-2-11 14:10", "内部正与外部正撒", R.mipmap.all_analysis_lv_assist_icon, 55);
        mList.add(notes_data);
        mList.add(notes_data1);
        mList.add(notes_data2);
        mList.add(notes_data3);
        mList.add(notes_data4);
        mList.add(notes_data5);
        mList.add(notes_data6);
        mList.add(notes_data7);
        mList.add(notes_data8);
        mList.add(notes_data9);

    }

    private void initView() {
        skill_img = (ImageView) findViewById(R.id.skill_img);
        circle_send = (TextView) findViewById(R.id.circle_send);
        // R.id.Back and R.id.back are different views: this one closes the screen, the lower-case
        // one at the next lookup is the popup layer.
        finish = (LinearLayout) findViewById(R.id.Back);
        skill_layout = (LinearLayout) findViewById(R.id.skill_layout);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        circle_icon = (TextView) findViewById(R.id.circle_icon);
        back = (LinearLayout) findViewById(R.id.back);
        content_name = (TextView) findViewById(R.id.content_name);
        listView = (ListView) findViewById(R.id.listview);
        // The int 1 and the popup layout are passed as they are, so the adapter's own code can
        // reach the `back` layer.
        adpter = new ExamCircleDetailAdapter(ExamCircleDetailActivity.this, mList, 1, back);
        listView.setAdapter(adpter);
        adpter.notifyDataSetChanged();
        skill_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first click sees 1, shows "3" in red with say_yes_red and stores 2;
                // the next click shows "2" in grey with skill_yes and stores 1. Only the display
                // changes and no request is sent.
                if (searchflag == 1) {
                    content_name.setText("3");
                    content_name.setTextColor(Color.parseColor("#FF5B5B"));
                    skill_img.setBackgroundResource(R.mipmap.say_yes_red);
                    searchflag = 2;
                } else {
                    content_name.setText("2");
                    content_name.setTextColor(Color.parseColor("#555555"));
                    skill_img.setBackgroundResource(R.mipmap.skill_yes);
                    searchflag = 1;
                }
            }
        });
        //跳转到错题圈的发布界面
        circle_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExamCircleDetailActivity.this,CircleSendActivity.class));
            }
        });
        //点击图标显示弹出层
        circle_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class hides the layer again.
                back.setVisibility(View.VISIBLE);
            }
        });

    }
}
