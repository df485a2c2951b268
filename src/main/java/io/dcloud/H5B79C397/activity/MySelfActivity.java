/*
 * Shows the "我的管理中心" screen with eight clickable rows. Each row is registered with this Activity
 * as its listener, but onClick reacts only to myself_advise, which opens NoticeActivity.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

public class MySelfActivity extends Activity implements View.OnClickListener {


    /**
     * Rows of the screen; all eight get a click listener in initView.
     */
    private RelativeLayout myself_advise,myself_collect,myself_logo,myself_share,myself_qr_code,myself_help,myself_set,myself_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_self);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Sets up the action bar from these view ids with the page title.
        new ActionBarUtil(this, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity, "我的管理中心", "", 1);

        //获取View
        myself_advise = (RelativeLayout) findViewById(R.id.myself_advise);
        myself_collect = (RelativeLayout) findViewById(R.id.myself_collect);
        myself_logo = (RelativeLayout) findViewById(R.id.myself_logo);
        myself_share = (RelativeLayout) findViewById(R.id.myself_share);
        myself_qr_code = (RelativeLayout) findViewById(R.id.myself_qr_code);
        myself_help = (RelativeLayout) findViewById(R.id.myself_help);
        myself_set = (RelativeLayout) findViewById(R.id.myself_set);
        myself_url = (RelativeLayout) findViewById(R.id.myself_url);

        //设置点击监听
        myself_advise.setOnClickListener(this);
        myself_collect.setOnClickListener(this);
        myself_logo.setOnClickListener(this);
        myself_share.setOnClickListener(this);
        myself_qr_code.setOnClickListener(this);
        myself_help.setOnClickListener(this);
        myself_set.setOnClickListener(this);
        myself_url.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only myself_advise has a case here, so clicks on the other seven rows do nothing.
        switch (v.getId()){
            case R.id.myself_advise:
                Intent intent = new Intent(this,NoticeActivity.class);
                startActivity(intent);
                break;
        }

    }
}
