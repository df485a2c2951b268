/*
 * Exam paper list screen built on BaseListViewFragmentActivity, paging RecordData results into a
 * pull-to-refresh list. onCreate shows a loading dialog and calls startExecuteRequest. processData
 * and errorData both dismiss the dialog, so it closes on success or failure. addArrayListData
 * forwards only non-empty result lists, and getRefDataUrl maps the refresh type to a page number.
 * A separate Runnable can open a plain socket to the same host and print each line the server
 * sends.
 */
package io.dcloud.H5B79C397.testActivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.MyListAdapter;
import io.dcloud.H5B79C397.pojo_book.RecordData;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Exam paper list; a loading dialog stays up until the first response arrives.
 */
public class TestActivity extends BaseListViewFragmentActivity<RecordData, RecordData.data> {
    private Context mContext = this;
    private static final String HOST = "192.168.0.112";
    private static final int PORT = 8082;
    private ExecutorService mExecutorService = null;

    private BufferedSink mSink;
    private BufferedSource mSource;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Created before the request so either callback has a dialog to dismiss.
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "111");
        dialog.show();
        startExecuteRequest(0,3);
        isBook(true);
        initView();
    }

    /**
     * Blocks on readUtf8Line and prints each non-null line twice, once here and once through
     * runOnUiThread; the loop is left only through an exception.
     */
    private void receiveMsg() {
        try {
            // 获取服务器传回的信息
            while (true) {
                final String finalReceiveMsg = mSource.readUtf8Line();
                if (finalReceiveMsg != null) {
                    System.out.println("receiveMsg--->" + finalReceiveMsg);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            System.out.println("receiveMsg()--->" + finalReceiveMsg + "\n\n");
                        }
                    });
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects and then stays inside receiveMsg, so it must run off the main thread, where Android
     * rejects network calls; any exception is caught and dropped.
     */
    private class connectService implements Runnable {
        @Override
        public void run() {
            /*初始化Socket对象，设置服务器地址和服务器端口号*/
            try {
                Socket socket = new Socket(HOST, PORT);
                mSink = Okio.buffer(Okio.sink(socket));
                mSource = Okio.buffer(Okio.source(socket));
                receiveMsg();
            } catch (Exception e){

            }
        }
    }

    /**
     * Creates the inherited list fields and binds MyListAdapter over mList to the pull-to-refresh
     * view.
     */
    private void initView() {
        mList = new ArrayList<>();
        mArrayList = new ArrayList<>();
        mPullToRefreshListView = ((PullToRefreshListView) findViewById(R.id.test_list));
        mPullLoadArrayAdaper = new MyListAdapter(this, R.layout.test_fragment_layout, mList, 1);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
    }

    @Override
    protected Class<RecordData> getResponseDataClass() {
        return RecordData.class;
    }

    @Override
    protected void processData(RecordData data) {
        super.processData(data);
        dialog.dismiss();
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
    }

    @Override
    protected void addArrayListData(RecordData response) {
        // Null responses, null data and empty lists leave the current rows untouched.
        if (response != null) {
            if (response.data != null) {
                if (response.data.size() > 0) {
                    setArrayListData(response.data);
                    setDataItemCount(10);
                }
            }
        }
    }

    @Override
    protected String getRefDataUrl(int refType, int refCount) {
        // Type 0 and type 1 both request page 0; otherwise the page is refType - 1, e.g. 3 gives
        // page 2.
        if (refType == 0) {
            return "http://" + HOST + ":" + PORT + "/mobile_law/papers/getExamPapersSubList.do?page=0";
        } else
            return "http://" + HOST + ":" + PORT + "/mobile_law/papers/getExamPapersSubList.do?page=" + (refType - 1);
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        // Matches the type-0 refresh URL.
        return "http://" + HOST + ":" + PORT + "/mobile_law/papers/getExamPapersSubList.do?page=0";
    }
}
