/*
 * Shows exam papers in a pull-to-refresh list and starts an exam from a dialog. onCreateView fills
 * mList with fixed entries and then binds it to Testlaw_adapter in initView, so the list view and
 * the refresh callbacks work on the same List. A pull down inserts an entry at the top and a pull
 * up appends one; each pull then runs MyTask, whose post-execute step ends the refresh animation.
 * Tapping a row opens a dialog whose start button clears saved exam progress and launches
 * ExaminationActivity.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.pojo_book.TestLaw_data;
import io.dcloud.H5B79C397.util.HistoryDAO;

import java.util.ArrayList;
import java.util.List;

public class Test_Fragment extends Fragment implements View.OnClickListener {

    private View view;
    private Context mContext;
    private PullToRefreshListView listView;
    /**
     * Passed to the adapter in initView; every add below is followed by notifyDataSetChanged so
     * the list redraws.
     */
    private List<TestLaw_data> mList = new ArrayList<TestLaw_data>();
    private Testlaw_adapter testlaw_adapter;
    /**
     * Created in initView; the dialog's start button uses it to delete the Answer, Flag and
     * Question history.
     */
    private HistoryDAO dao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_import, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        // initData has to run before initView, because the adapter is built over mList with
        // whatever it holds at that moment.
        initData();
        initView();
        return view;
    }



    /**
     * Appends ten entries that share one title, count text and icon to mList, which is not cleared
     * first.
     */
    private void initData() {

        TestLaw_data data = new TestLaw_data("2011年国家司法考试真题", "320人做过",  R.mipmap.write);
        TestLaw_data data1 = new TestLaw_data("2011年国家司法考试真题", "320人做过" , R.mipmap.write);
        TestLaw_data data2 = new TestLaw_data("2011年国家司法考试真题", "320人做过", R.mipmap.write);
        TestLaw_data data3 = new TestLaw_data("2011年国家司法考试真题", "320人做过", R.mipmap.write);
        TestLaw_data data4 = new TestLaw_data("2011年国家司法考试真题", "320人做过", R.mipmap.write);
        TestLaw_data data5 = new TestLaw_data("2011年国家司法考试真题", "320人做过", R.mipmap.write);
        TestLaw_data data6 = new TestLaw_data("2011年国家司法考试真题", "320人做过", R.mipmap.write);
        TestLaw_data data7 = new TestLaw_data("2011年国家司法考试真题", "320人做过", R.mipmap.write);
        TestLaw_data data8 = new TestLaw_data("2011年国家司法考试真题", "320人做过", R.mipmap.write);
        TestLaw_data data9 = new TestLaw_data("2011年国家司法考试真题", "320人做过", R.mipmap.write);

        mList.add(data);
        mList.add(data1);
        mList.add(data2);
        mList.add(data3);
        mList.add(data4);
        mList.add(data5);
        mList.add(data6);
        mList.add(data7);
        mList.add(data8);
        mList.add(data9);


    }

    private void initView() {
        dao = new HistoryDAO(getActivity());

        listView = (PullToRefreshListView) view.findViewById(R.id.listview);

        testlaw_adapter = new Testlaw_adapter(getActivity(), mList,2);
        listView.setAdapter(testlaw_adapter);
        // BOTH enables pull down and pull up, which reach the two callbacks of the
        // OnRefreshListener2 set next.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {



            // The counters are fields of the listener object, so they persist across pulls; x
            // numbers pull-down entries and y numbers pull-up entries.
            int x = 0;
            int y = 0;

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Postfix increment, so the first pull down shows "0" and the next "1"; index 0
                // puts the newest entry at the top.
                TestLaw_data data = new TestLaw_data("2016年国家司法考试真题(卷一)", "" + (x++), R.mipmap.write);
                mList.add(0, data);
                testlaw_adapter.notifyDataSetChanged();
                // The refresh indicator stays visible until MyTask's onPostExecute calls
                // onRefreshComplete.
                new MyTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                TestLaw_data data = new TestLaw_data("2016年国家司法考试真题(卷一)", "" + (y++), R.mipmap.write);
                mList.add( data);
                testlaw_adapter.notifyDataSetChanged();
                new MyTask().execute();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notice(parent,view,position,id);
            }
        });

    }
    private void Notice(AdapterView<?> parent, View view, int position, long id) {



        // mContext is set by newInstance, or from the host activity in onCreateView when the
        // system re-creates the fragment.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog dialog = builder.create();

        builder.setView(View.inflate(mContext, R.layout.layout_notic,null));

        // show() runs first because the dialog installs its own layout when it is first shown;
        // setting the window content afterwards replaces that layout with layout_notic.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent) ;
        Window window = dialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.layout_notic);

        //确定按钮
        Button start = (Button) window.findViewById(R.id.start);


        // The button is found on the window because layout_notic was set as the window's content.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the exam's entries in StaticData.sp (each page's option, special, page,
                // count, score, done, collect) and the Answer, Flag and Question history before
                // starting the exam. This makes ExaminationActivity open without earlier answers.
                SharedPreferences.Editor edit = StaticData.sp.edit();
                // matches() tests the whole key, so "12" and "page" are removed while "page2" or
                // "score_total" are kept.
                for (String key : StaticData.sp.getAll().keySet()) if (key.matches("\\d+|special|page|count|score|done|collect")) edit.remove(key);
                // commit writes synchronously, so the removals are stored before the next activity
                // starts.
                edit.commit();
                dao.delete("Answer");
                dao.delete("Flag");
                dao.delete("Question");
                getActivity().startActivity(new Intent(getActivity(), ExaminationActivity.class).putExtra("IsExam", 3));
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps the context in a field instead of arguments. A copy the system recreates through the
     * no-arg constructor takes it from the host activity in onCreateView.
     */
    public static Test_Fragment newInstance(Context mContext) {
        Test_Fragment fragment = new Test_Fragment();
        fragment.mContext = mContext;
        return fragment;
    }

    /**
     * Shows a short toast for a view with id text; clicks on any other id do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text:
                Toast.makeText(mContext, "666", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Does no background work; its onPostExecute runs on the main thread after the pull callback
     * has returned and calls onRefreshComplete there.
     */
    class MyTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listView.onRefreshComplete();
        }


    }

}
