/*
 * Shows the region-detail layout and nothing else; it reads no intent extras and sets no
 * listeners.
 */
package io.dcloud.H5B79C397.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.dcloud.H5B79C397.R;

/**
 * 地区详情
 */
public class LawTool_City_SearchDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_tool_city_search_detail);
    }
}
