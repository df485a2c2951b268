/*
 * Shows an expandable list of wrong-answer counts for one volume, loaded from the server in
 * stages. The base activity's request, started in onCreate and again on each volume pick, hands
 * the top categories to processData. implGetData then walks them one at a time through mGetHttp,
 * and once all of them are in it fires one mGetSun per child. The shared counters messageCount and
 * sunDone tie each reply to its slot in nList and decide when Handler message 110 builds the
 * adapter. The loading dialog covers the whole chain and is closed on empty data, on a failed
 * category request, or once the list is built.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.ParentExpandWrongAdapter;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.pojo.Notes;
import io.dcloud.H5B79C397.pojo_book.ChapterData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads ChapterData in three levels. First come the top categories from getRequestUrl. Then each
 * category's children are requested one at a time. Then each child's own entries are requested all
 * at once. The list is built when every slot's response or error has arrived.
 */
public class WrongExamActivity extends BaseFragmentActivity<ChapterData> implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private Context mContext = this;
    private TextView Title;
    private LinearLayout back;
    private ExpandableListView listView;
    private ParentExpandWrongAdapter adapter;
    private Dialog dialog;
    private Handler mHandler;
    /**
     * Top categories from the first request; their count bounds the mGetHttp chain.
     */
    private ArrayList<ChapterData.data> data = new ArrayList<>();
    /**
     * One response per category, in the same order as data.
     */
    private ArrayList<ChapterData> subdata = new ArrayList<>();
    /**
     * One Notes list per child across all categories, flattened in category order and filled by
     * mGetSun.
     */
    private List<List<Notes>> nList = new ArrayList<>();
    private int count;
    /**
     * Rows handed to the adapter, one per nList slot, built when message 110 arrives.
     */
    private ArrayList<QuestionBean> secondData = new ArrayList<>();
    public Notes notes;
    /**
     * The volume put into every URL; onMenuItemClick sets it before a reload.
     */
    private int volume = 1;

    @Override
    protected Class<ChapterData> getResponseDataClass() {
        return ChapterData.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong);
        // The loading dialog is shown before the first request and is shared by every stage.
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        initView();
        startExecuteRequest(0, 3);
        // The handler is created on the thread running onCreate, so message 110 is handled there.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 110 is sent only by mGetSun, when every nList slot has answered or
                // failed.
                if (msg.what == 110) {
                    for (int i = 0; i < nList.size(); i++) {
                        // Each row takes the name and counts of the first child of the first
                        // category, together with the notes list of slot i.
                        secondData.add(new QuestionBean(subdata.get(0).data.get(0).name, subdata.get(0).data.get(0).answerNumber, subdata.get(0).data.get(0).examNumber, nList.get(i)));
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The adapter receives the categories, their children and the rows together; a
                    // new adapter replaces any earlier one.
                    adapter = new ParentExpandWrongAdapter(mContext, data, subdata, secondData);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No parameters are sent. The volume in the query strings is the one picked from the
        // title's menu (1 at first).
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return "http://192.168.0.112:8082/mobile_law/papers/getErrorQuestionNum.do?&volume=" + volume;
    }

    private void initView() {
        Title = (TextView) findViewById(R.id.Title);
        Title.setOnClickListener(this);
        back = (LinearLayout) findViewById(R.id.Back);
        back.setOnClickListener(this);
        listView = (ExpandableListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notice(parent, view, position, id);
            }
        });
    }

    @Override
    protected void processData(ChapterData response) {
        super.processData(response);
        // Data is kept only when the list is non-empty; otherwise the dialog is closed and nothing
        // more loads. Example: two categories start implGetData(0), which asks for the children of
        // data[0].
        if (response != null) {
            if (response.data != null && response.data.size() > 0) {
                data = response.data;
                implGetData(0);
                return;
            }
        }
        dialog.dismiss();
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        dialog.dismiss();
    }


    // 依次请求每个分类的子项，全部返回后再逐个请求其错题
    private int implGetData(int position) {
        // Reached once every category has answered. Example: with 2 categories holding 3 and 2
        // children, 5 empty slots are made, then requests go out for slots 0 to 4 in the order the
        // slots were made.
        if (position == data.size()) {
            for (int i = 0; i < subdata.size(); i++) {
                for (int j = 0; j < subdata.get(i).data.size(); j++) {
                    List<Notes> list = new ArrayList<Notes>();
                    nList.add(list);
                }
            }
            for (int j = 0; j < subdata.size(); j++) {
                count = count + subdata.get(j).data.size();
                for (int k = 0; k < subdata.get(j).data.size(); k++) {
                    // messageCount is raised before it is used, so the first child gets slot 0 and
                    // each later child the next index.
                    messageCount++;
                    mGetSun(messageCount - 1, subdata.get(j).data.get(k).id);
                }
            }
            return 0;
        } else {
            // Only one category request is in flight at a time; the next one starts from its
            // response.
            mGetHttp(position, data.get(position).id);
            return position;
        }
    }

    private int messageCount = 0;

    /**
     * Number of child requests that have finished, whether they succeeded or failed.
     */
    private int sunDone = 0;

    private void mSunDone() {
        sunDone++;
        // Equality with the slot count sends message 110 once, after the last child request
        // finishes.
        if (sunDone == nList.size()) {
            mHandler.sendEmptyMessage(110);
        }
    }

    private void mGetSun(final int position, int id) {
        RequestManager.requestData(3, 0, "http://192.168.0.112:8082/mobile_law/"
                + "papers/getErrorQuestionNum.do?parentId=" + id + "&volume=" + volume, ChapterData.class, null, "Judge_HomeFragment",
                new Response.Listener<ChapterData>() {
                    @Override
                    public void onResponse(ChapterData response) {
                        // Notes are added only when the server message equals 成功; any other reply
                        // leaves the slot empty but still counts as done.
                        if (response != null && response.msg.equals("成功")) {
                            for (int i = 0; i < response.data.size(); i++) {
                                notes = new Notes(response.data.get(i).name, response.data.get(i).answerNumber, response.data.get(i).examNumber, response.data.get(i).id);
                                // position is the slot fixed when the request was sent, so replies
                                // that arrive out of order still land in the right list.
                                nList.get(position).add(notes);
                            }
                            System.out.println(position + "---->" + nList.get(position).size());
                        }
                        // The handler is signalled when every slot has answered or failed.
                        mSunDone();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.errorLog("Judge_HomeFragment-------Volley---------->", error + "");
                        mSunDone();
                    }
                }
        );
    }

    private void mGetHttp(final int position, int id) {
        RequestManager.requestData(3, 0, "http://192.168.0.112:8082/mobile_law/"
                + "papers/getErrorQuestionNum.do?parentId=" + id + "&volume=" + volume, ChapterData.class, null, "Judge_HomeFragment",
                new Response.Listener<ChapterData>() {
                    @Override
                    public void onResponse(ChapterData response) {
                        // Appending before recursing keeps subdata in the same order as data. A
                        // failed request ends the chain and closes the loading dialog.
                        subdata.add(response);
                        implGetData(position + 1);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.errorLog("Judge_HomeFragment-------Volley---------->", error + "");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
        );
    }

    private void Notice(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog dialog = builder.create();
        View noticView = View.inflate(mContext, R.layout.layout_notic, null);
        builder.setView(noticView);
        dialog.show();
        Window window = dialog.getWindow();
        // After the dialog is shown, its window content is replaced by the notice layout, and the
        // start button is looked up in that window.
        window.setContentView(R.layout.layout_notic);
        final Button startButton = (Button) window.findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button only shows a toast and closes the dialog.
                Toast.makeText(mContext, "开始答题", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_paper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same choice as the title's menu: the title and the list follow the volume.
        onMenuItemClick(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Title:
                // Tapping the title opens the volume menu anchored to it; onMenuItemClick handles
                // the choice.
                PopupMenu menu = new PopupMenu(WrongExamActivity.this, v);
                menu.getMenuInflater().inflate(R.menu.menu_paper, menu.getMenu());
                menu.setOnMenuItemClickListener(this);
                menu.show();
                break;
            case R.id.Back:
                // The back view opens the main screen without finishing this activity.
                startActivity(new Intent(WrongExamActivity.this, Main_FragmentManagers.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key, handled the same way as the back view, and it is not passed
        // on to the superclass.
        if (keyCode == 4) {
            startActivity(new Intent(this, Main_FragmentManagers.class));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.paper_one:
                Title.setText("卷一");
                volume = 1;
                break;
            case R.id.paper_two:
                Title.setText("卷二");
                volume = 2;
                break;
            case R.id.paper_three:
                Title.setText("卷三");
                volume = 3;
                break;
            case R.id.paper_four:
                Title.setText("卷四");
                volume = 4;
                break;
        }
        // The list is emptied and loaded again for the chosen volume.
        subdata.clear();
        nList.clear();
        secondData.clear();
        // The counters are reset along with the lists, so the new round's slots start at 0 and
        // message 110 waits for the new total.
        messageCount = 0;
        sunDone = 0;
        // The list stays empty until the new round's adapter is set.
        listView.setAdapter((ExpandableListAdapter) null);
        startExecuteRequest(0, 3);
        // Returning false reports the click as not consumed.
        return false;
    }
}
