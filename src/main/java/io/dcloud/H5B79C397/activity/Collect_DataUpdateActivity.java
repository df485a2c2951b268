/*
 * Runs a paged sync that downloads the user's collection records from a remote servlet into the
 * local LoseLineDAO store and saves each record's detail HTML to external storage. The start
 * button clears local data and requests page 0. processData stores that page's records and posts
 * message 0 to the handler one second later. The handler then requests the next page or, once a
 * page comes back empty, runs a final integrity check against the total record count. Progress
 * lines are added to the layout as delayed TextViews; errorData ends the loop without posting to
 * the handler.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.BaseData;
import io.dcloud.H5B79C397.pojo.Collect_DataUpdateData;
import io.dcloud.H5B79C397.pojo.LoseLineData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.DownDetailHtml;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.FileUtil;
import io.dcloud.H5B79C397.util.LoseLineDAO;

import java.util.Map;

/**
 * 数据同步
 */
public class Collect_DataUpdateActivity extends BaseFragmentActivity<Collect_DataUpdateData> implements View.OnClickListener {
    private Button mButton;

    private LinearLayout layout;
    private int count = 0; //要同步的数据的总数量
    /**
     * Zero-based page index placed in the request URL; it is reset to 0 on start and advanced only
     * by the handler.
     */
    private int pageNumber = 0;
    /**
     * Set by processData and errorData: true only when the last page had records, which tells the
     * handler to fetch another page.
     */
    private boolean IsExist;
    /**
     * Set to 1 by errorData and reset to 0 on start; while it is 1 the handler skips the integrity
     * check.
     */
    private int CONNECTFAIL = 0;
    private Context mContext = this;
    private LoseLineDAO dao = new LoseLineDAO(this);
    /**
     * Shared layout params for every progress line: full width, height wrapping the text.
     */
    final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Drives the paging loop on the main thread; message 0 is the only code handled and is posted
     * by processData after each page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (IsExist) {
                        pageNumber++;
                        startExecuteRequest(0);
                    } else {
                        // Drops any other pending message 0 so that a stale tick cannot start
                        // another page or a second check.
                        handler.removeMessages(0);
                        if (CONNECTFAIL != 1) { //没有连接失败才出现校验
                            setTextView("数据完整性校验，请稍后...", R.color.red);
                            // The check sends the accumulated record count, e.g. pages of 20, 20
                            // and 0 records give mainIndex=40.
                            isExistRequest(count);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect__data_update);
        initView();
    }

    private void initView() {
        new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "数据同步", "", 2);
        layout = (LinearLayout) findViewById(R.id.layout);
        mButton = (Button) findViewById(R.id.btn_start);
        mButton.setOnClickListener(this);
    }

    /**
     * Appends a line to the progress layout one second after the call. Lines posted in one pass
     * share that delay, so they show up together after it.
     */
    private void setTextView(final String string, final int res) {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                layout.addView(getTextView(string, res), params);
            }
        }, 1000);

    }

    /**
     * Builds a single-line label cut off with an ellipsis at the end, coloured from the given
     * color resource.
     */
    private TextView getTextView(String str, int res) {
        TextView tv = new TextView(mContext);
        tv.setText(str);
        tv.setTextColor(getResources().getColor(res));
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    @Override
    protected void processData(Collect_DataUpdateData data) {
        super.processData(data);
        if (data != null) {
            // Paging goes on only when the server flags data and the list is non-empty; every
            // other case, a null response included, ends the loop.
            if (data.isExitx) {
                if (data.dzs != null && data.dzs.size() > 0) {
                    IsExist = true;

                    // The connection-success line is shown only for the first page.
                    if (pageNumber == 0) {
                        setTextView("连接成功，正在同步...", R.color.red);
                    }

                    for (int i = 0; i < data.dzs.size(); i++) {
                        if (data.dzs.get(i).fileType == 1) {
                            setTextView("文件夹：" + data.dzs.get(i).fileName, R.color.gray);
                        } else {
                            setTextView("文件：" + data.dzs.get(i).fileName, R.color.gray);
                        }

                        // The record id is used as the duplicate key: an id already stored is
                        // listed in the progress but not inserted or downloaded again.
                        if (!dao.searchResult("" + data.dzs.get(i).id)) {
                            LoseLineData item = new LoseLineData();
                            item.setType(data.dzs.get(i).type);
                            item.setFiletype(data.dzs.get(i).fileType);
                            item.setLevel(data.dzs.get(i).fileLevel);
                            item.setParentid(data.dzs.get(i).parentId);
                            item.setDataid(data.dzs.get(i).id);
                            item.setDetailid(data.dzs.get(i).dzId);
                            item.setTitle(data.dzs.get(i).fileName);
                            // Entries with fileType 0 take their time from fileTempDate, all
                            // others from tempDate.
                            item.setTime(data.dzs.get(i).fileType == 0 ? data.dzs.get(i).fileTempDate : data.dzs.get(i).tempDate);
                            item.setYx(data.dzs.get(i).fileTempFlfgSign);
                            item.setFayuan(data.dzs.get(i).fileTempFayuan);
                            item.setPcnum(data.dzs.get(i).fileTempAnhao);
                            item.setCasenum(data.dzs.get(i).fileTempAnhao);
                            item.setUrl(data.dzs.get(i).downLoadUrl);
                            item.setZdx(data.dzs.get(i).fileTempFlfgSign);
                            item.setContent(data.dzs.get(i).fileTempAnhao);
                            dao.loseLineAdd(item);

                            // The detail page is downloaded only when a URL exists and external
                            // storage is mounted; otherwise the row is stored without its HTML
                            // file.
                            if (ExtUtils.isNotEmpty(data.dzs.get(i).downLoadUrl) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                FileUtil.createIfNoExists(Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397" + "/html");
                                DownDetailHtml detail = new DownDetailHtml(data.dzs.get(i).downLoadUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397" + "/html/");
                                detail.down();
                            }
                        }
                    }
                } else {
                    IsExist = false;
                }
            } else {
                IsExist = false;
            }
        } else {
            IsExist = false;
        }

        // Adds this page's size to the running total that is later sent to the check; a null
        // response or list adds 0.
        count += (data == null || data.dzs == null) ? 0 : data.dzs.size();
        // Posting the next step with a delay instead of requesting straight away lets this page's
        // delayed progress lines appear before the next request.
        handler.sendEmptyMessageDelayed(0, 1000);

    }


    @Override
    protected Class<Collect_DataUpdateData> getResponseDataClass() {
        return Collect_DataUpdateData.class;
    }


    @Override
    protected String getRequestUrl() {
        // The page index and the user name saved in shared preferences (empty if none) are put
        // into the query string, so each call reads the current pageNumber.
        return "http://sync.example:11888/mobile_server/CollectionServlet?type=sync-ne&pageNumber=" + pageNumber + "&users=" + StaticData.sp.getString("user", "");
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // Wipes local rows and downloaded HTML before a new sync, so the duplicate check
                // in processData only sees rows from this run.
                dao.deleteAll();
                FileUtil.RecursionDeleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/io.dcloud.H5B79C397" + "/html/");
                setTextView("正在连接远程服务，请稍后...", R.color.red);
                // Resets all loop state so that a repeated tap restarts from page 0 with a zero
                // total and no failure flag.
                pageNumber = 0;
                count = 0;
                CONNECTFAIL = 0;
                startExecuteRequest(0);
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server to confirm the local copy against mainIndex, the number of records received.
     * It reports the outcome as a progress line, and a msg other than the two handled values shows
     * nothing.
     */
    private void isExistRequest(int mainIndex) {
        RequestManager.requestData(0, "http://sync.example:11888/mobile_server/CollectionServlet?type=checkLocalData" + "&users=" + StaticData.sp.getString("user", "") + "&mainIndex=" + mainIndex, BaseData.class, null, "",
                new Response.Listener<BaseData>() {
                    @Override
                    public void onResponse(BaseData data) {
                        if (data != null && data.msg != null) {
                            if (data.msg.equals("success")) {
                                setTextView("校验成功，同步完成！", R.color.red);
                            } else if (data.msg.equals("dataerror")) {
                                setTextView("校验失败，同步失败！请重新同步...", R.color.red);
                            }
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.errorLog("----checkLocalData--VolleyError-->", "" + error);
                        setTextView("校验失败，同步失败！请重新同步...", R.color.red);
                    }

                }
        );
    }

    /**
     * A failed page request ends the sync: it clears IsExist and marks the failure, and it posts
     * nothing to the handler, so neither the next page nor the check runs.
     */
    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        ExtUtils.errorLog("----Collect_DataUpdateActivity----get--->", "" + error);
        IsExist = false;
        CONNECTFAIL = 1;
        setTextView("连接失败！请重试...", R.color.red);
    }
}
