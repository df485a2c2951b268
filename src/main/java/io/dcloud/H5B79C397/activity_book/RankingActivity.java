/*
 * initData fills mList before initView runs, because the adapter is created over that list and
 * shows whatever it holds at that point. Pull-to-refresh is enabled at both ends. Each pull starts
 * a MyTask whose only work is calling onRefreshComplete once it finishes, which closes the refresh
 * indicator. Item taps only print their position.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Rank_adapter;
import io.dcloud.H5B79C397.pojo_book.Rank_Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking screen with six fixed sample rows and pull-to-refresh at both ends. Tapping the report
 * area restyles the tabs and returns to the ResultReportActivity that opened this screen.
 */
public class RankingActivity extends Activity implements View.OnClickListener{
    private Context context = this;
    private PullToRefreshListView mlistView ;
    private Rank_adapter adpter ;
    private List<Rank_Data> mList = new ArrayList<>();
    private LinearLayout layout_report ,layout_rank;
    private TextView tv_report_rank ,tv_report_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // Order matters: initView builds the adapter from mList, so the rows must already be
        // added.
        initData();
        initView();
    }
    private void initData() {
        // The six rows are identical except for the trailing icon. Rows 1 to 3 use the top1, top2
        // and top3 icons, and rows 4 to 6 use the launcher icon.
        Rank_Data rank_data1 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 100000000001","用时：10分钟","100%正确",R.mipmap.rangking_top1_icon);
        Rank_Data rank_data2 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 100000000001","用时：10分钟","100%正确",R.mipmap.rangking_top2_icon);
        Rank_Data rank_data3 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 100000000001","用时：10分钟","100%正确",R.mipmap.rangking_top3_icon);
        Rank_Data rank_data4 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 100000000001","用时：10分钟","100%正确",R.mipmap.ic_launcher);
        Rank_Data rank_data5 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 100000000001","用时：10分钟","100%正确",R.mipmap.ic_launcher);
        Rank_Data rank_data6 = new Rank_Data(R.mipmap.ranking_logo_icon, "用户名 100000000001","用时：10分钟","100%正确",R.mipmap.ic_launcher);
        mList.add(rank_data1);
        mList.add(rank_data2);
        mList.add(rank_data3);
        mList.add(rank_data4);
        mList.add(rank_data5);
        mList.add(rank_data6);
    }

    private void initView() {
        layout_report = (LinearLayout) findViewById(R.id.layout_report);
        tv_report_rank = (TextView) findViewById(R.id.tv_report_rank);
        layout_rank = (LinearLayout) findViewById(R.id.layout_rank);
        tv_report_title = (TextView) findViewById(R.id.tv_report_title);
        mlistView = (PullToRefreshListView) findViewById(R.id.mlistview);
        // Built over mList itself, so later changes to that list show after notifyDataSetChanged.
        adpter = new Rank_adapter(context , mList ,1);
        mlistView.setAdapter(adpter);
        // Mode.BOTH enables pulling from the top and the bottom, so both callbacks in setListener
        // can fire.
        mlistView.setMode(PullToRefreshBase.Mode.BOTH);
        setListener();
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("position-----"+position);
            }
        });
        // Only the report area gets a click listener, so onClick handles only that id.
        layout_report.setOnClickListener(this);
    }
    private void setListener() {
        mlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            int x = 1;
            int y = 10;

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down calls notifyDataSetChanged before starting the task; pull-up only
                // starts the task.
                adpter.notifyDataSetChanged();
                new MyTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new MyTask().execute();
            }

        });
    }
    /**
     * A fresh instance is created per pull, since an AsyncTask can execute only once.
     * doInBackground does nothing, so the task just moves onRefreshComplete out of the listener
     * callback and into a later UI-thread step.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, where resetting the list's refresh header is
            // allowed.
            mlistView.onRefreshComplete();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_report:
                // Highlights the report tab before going back to the report screen.
                layout_report.setBackgroundResource(R.drawable.shape_top_radius_word);
                tv_report_rank.setTextColor(Color.parseColor("#FF5B5B"));
                layout_rank.setBackgroundColor(Color.parseColor("#FF5B5B"));
                tv_report_title.setTextColor(Color.parseColor("#FFFFFF"));
                // finish follows the restyle directly, so the new colors last only while the
                // screen closes.
                finish();
                break;
        }
    }
}
