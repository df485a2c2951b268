/*
 * Test screen combining a pull-to-refresh list with posting and cancelling a system notification,
 * on top of a BaseFragmentActivity typed to ChapterData. Pulling the list starts an AsyncTask that
 * waits about a second in the background. Then, on the UI thread, it appends ten rows, notifies
 * the adapter and ends the refresh. The first button posts a notification that opens
 * ViewPager_FragmentActivity when tapped, and the second cancels it by the same id. The request
 * URL, null parameter map and response class go to the base class.
 */
package io.dcloud.H5B79C397.testActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.ChapterData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NotificationActivity extends BaseFragmentActivity<ChapterData> implements View.OnClickListener {

    private Button sendMsgBtn;
    private Button rebackMSgBtn;

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    /**
     * Shared by notify and cancel, so the second button removes what the first posted, and posting
     * again replaces the earlier notification.
     */
    private static final int NOTIFYID_1 = 1;
    private PullToRefreshListView listview;

    private List<String> mDatas;
    private ArrayAdapter<String> mAdapter;

    private Bitmap LargeBitmap;
    private Context mContext;
    @Override
    protected Class<ChapterData> getResponseDataClass() {
        return ChapterData.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        mContext = this;
        // Decoded once here and reused as the large icon for every notification.
        LargeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.myself_logo);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initView();
    }

    @Override
    protected void processData(ChapterData data) {
        super.processData(data);

    }

    private void initView(){
        // The adapter shares this list, so rows added to it show only after notifyDataSetChanged.
        mDatas = new ArrayList<String>();
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        //创建ArryAdapter并绑定listview
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,mDatas);
        listview.setAdapter(adapter);
        mAdapter = adapter;
        //设置listview的下拉刷新监听条件
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

                // The task finishes about one second later, and onPostExecute ends the refresh.
                new MyAsyncTask().execute();
            }

        });
        sendMsgBtn = ((Button) findViewById(R.id.button));
        rebackMSgBtn = ((Button) findViewById(R.id.button3));
        sendMsgBtn.setOnClickListener(this);
        rebackMSgBtn.setOnClickListener(this);
    }
    //实现AsyncTask类
    class MyAsyncTask extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            //实现加载数据
            try {
                // An interrupt is only printed; the task still returns success.
                Thread.sleep(1000);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
            return "success";
        }
        //加载结束时执行
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the UI thread, so the list and adapter may be changed here.
            LoadDatas();
            mAdapter.notifyDataSetChanged();
            // doInBackground always returns "success", so the refresh indicator is always closed.
            if("success".equals(s))
                listview.onRefreshComplete();
        }
    }

    private void LoadDatas(){
        // Numbers come from the list size at each add, e.g. a list of 10 rows gains rows 10
        // through 19.
        for(int i = 0;i < 10 ; i++){
            // Formats the index of the row being added.
            // Each refresh appends another ten.
            mDatas.add(String.format(Locale.CHINA,"下拉列表中的第%d条数据",mDatas.size()));
        }
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button:
                Intent intent = new Intent(mContext,ViewPager_FragmentActivity.class);
                //pendingIntent对象
                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
                Notification.Builder notificationBuild = new Notification.Builder(this);
                // Vibration and lights are the only defaults set; auto-cancel dismisses the
                // notification once it is tapped.
                notificationBuild.setContentTitle("张三").setContentText("我有一百种方法让你呆不下去~").setSubText("——记住我叫张三")
                        .setTicker("收到张三发送过来的信息~").setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.myself_logo)
                        .setLargeIcon(LargeBitmap).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
                mNotification = notificationBuild.build();
                mNotificationManager.notify(NOTIFYID_1, mNotification);
                break;
            case R.id.button3:
                mNotificationManager.cancel(NOTIFYID_1);
                break;

            default:
                break;
        }
    }

    @Override
    protected Map<String, String> getParamMap() {
        // Supplies no request parameters to the base class.
        return null;
    }

    @Override
    protected String getRequestUrl() {
        // Endpoint handed to the base class; its responses reach processData, which only calls
        // super.
        return "http://192.168.0.112:8082/mobile_law/question/TypeList.do?";
    }
}
