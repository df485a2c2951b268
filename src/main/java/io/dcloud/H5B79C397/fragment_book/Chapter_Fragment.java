/*
 * Builds a three-level chapter tree for the volume kept in preferences under "Volume" and shows it
 * in an ExpandableListView. The top-level chapters arrive in processData. implGetData then fetches
 * each chapter's sub-chapters one request at a time into subdata, which keeps chapter order. Once
 * all of them are in, it makes one empty Notes list per sub-chapter in nList and fires every child
 * request at once, each filling its own slot. When the number of answers equals nList.size(), the
 * handler wraps the lists in QuestionBeans, closes the loading dialog and sets the adapter.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.exam_module.ParentExpandAdapter;
import io.dcloud.H5B79C397.pojo.Notes;
import io.dcloud.H5B79C397.pojo_book.ChapterData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Chapter_Fragment extends BaseFragment<ChapterData> implements View.OnClickListener {
    private Context mContext;
    private View view;
    private ExpandableListView listView;
    /**
     * Top-level chapters; processData replaces this list as a whole.
     */
    private ArrayList<ChapterData.data> data = new ArrayList<>();
    /**
     * One response per top-level chapter, in the same order, holding that chapter's sub-chapters.
     */
    private ArrayList<ChapterData> subdata = new ArrayList<>();
    /**
     * One Notes list per sub-chapter, flattened across all chapters in subdata order; the num
     * index passed to mGetSun points into this list.
     */
    private List<List<Notes>> nList = new ArrayList<>();
    private ParentExpandAdapter parentExpandAdapter;
    /**
     * Filled only when message 110 arrives, with one entry per nList slot.
     */
    private ArrayList<QuestionBean> secondData = new ArrayList<>();
    private Dialog dialog;
    public Notes notes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chapter, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        initView();
        startExecuteRequest(0, 3);
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 110 is sent only by the child-request callbacks, once every slot in
                // nList has an answer or an error.
                if (msg.what == 110) {
                    for (int i = 0; i < nList.size(); i++) {
                        secondData.add(new QuestionBean(subdata.get(0).data.get(0).name, subdata.get(0).data.get(0).answerNumber, subdata.get(0).data.get(0).examNumber, nList.get(i)));
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    parentExpandAdapter = new ParentExpandAdapter(getActivity(), data, subdata, secondData);
                    listView.setAdapter(parentExpandAdapter);
                    parentExpandAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        return view;
    }

    private void initView() {
        listView = (ExpandableListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notice(parent, view, position, id);
            }
        });
    }


    /**
     * The content is set on the dialog's window after show(), so the layout on screen comes from
     * setContentView. The Start button only shows a toast and closes the dialog.
     */
    private void Notice(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog dialog = builder.create();
        builder.setView(View.inflate(mContext, R.layout.layout_notic, null));
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_notic);
        Button button = (Button) window.findViewById(R.id.start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "开始答题", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }


    /** Loads the chapter tree again, for the volume now stored under "Volume". */
    public void reload() {
        // The counters must go back to 0 together with the lists. messageCount hands out nList
        // indices and message is compared with nList.size(), so stale values would misplace
        // answers or never match.
        subdata.clear();
        nList.clear();
        secondData.clear();
        messageCount = 0;
        message = 0;
        startExecuteRequest(0, 3);
    }

    public static Chapter_Fragment newInstance(Context mContext) {
        Chapter_Fragment fragment = new Chapter_Fragment();
        fragment.mContext = mContext;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text:
                Toast.makeText(mContext, "666", Toast.LENGTH_SHORT).show();
                break;

        }

    }


    @Override
    protected void processData(ChapterData data) {
        super.processData(data);
        // A null or empty response never reaches implGetData, so it closes the loading dialog here.
        if (data != null && data.data != null && data.data.size() > 0) {
            // The chapter list is kept so that implGetData can walk it by position.
            this.data = data.data;
            implGetData(0);
        } else {
            dialog.dismiss();
        }
    }

    // Loads the sub-chapters of each chapter one after another, then requests their children
    private int implGetData(int position) {
        // A position equal to data.size() means every chapter's sub-chapters are already in
        // subdata.
        if (position == this.data.size()) {
            // All slots exist before any child request starts, so nList.size() is final when the
            // callbacks compare against it. Example: chapters with 3 and 2 sub-chapters give five
            // slots and requests with num 0 to 4, and message 110 follows the fifth answer.
            for (int i = 0; i < subdata.size(); i++) {
                for (int j = 0; j < subdata.get(i).data.size(); j++) {
                    ArrayList<Notes> list = new ArrayList<>();
                    nList.add(list);
                }
            }
            for (int i = 0; i < subdata.size(); i++) {
                count += subdata.get(i).data.size();
                for (int j = 0; j < subdata.get(i).data.size(); j++) {
                    mGetSun(messageCount++, subdata.get(i).data.get(j).id);
                }
            }

            return 0;
        } else {
            // Otherwise this chapter's sub-chapters are requested; the response calls
            // implGetData(position + 1), which chains one chapter at a time.
            int id = this.data.get(position).id;
            mGetHttp(position, id);
            return position;
        }
    }

    /**
     * Fetches the children of one sub-chapter and adds them to slot num of nList; success and
     * failure both count toward the readiness total.
     */
    private void mGetSun(final int num, int parentid) {

        RequestManager.requestData(3, 0, "http://203.0.113.10:8082/mobile_law/question/TypeList.do?parentId=" + parentid + "&volume=" + StaticData.sp.getInt("Volume", 1), ChapterData.class, null, "Judge_HomeFragment",
                new Response.Listener<ChapterData>() {
                    @Override
                    public void onResponse(ChapterData chapterData) {
                        // Only a response whose msg is the success text adds notes; any other
                        // response still counts as answered below.
                        if (chapterData != null && "成功".equals(chapterData.msg)) {
                            for (int i = 0; i < chapterData.data.size(); i++) {
                                notes = new Notes(chapterData.data.get(i).name,
                                        chapterData.data.get(i).answerNumber, chapterData.data.get(i).examNumber, chapterData.data.get(i).id);
                                nList.get(num).add(notes);
                            }
                            System.out.println(num + "---->" + nList.get(num).size());
                        }
                        // Readiness is reached once every child request has answered.
                        if (++message == nList.size()) {
                            mHandler.sendEmptyMessage(110);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.errorLog("Judge_HomeFragment-------Volley---------->", "" + error);
                        // A failed child request still counts, so one error does not keep the tree
                        // from showing.
                        if (++message == nList.size()) {
                            mHandler.sendEmptyMessage(110);
                        }
                    }
                });
    }


    /**
     * Running total of sub-chapters, added to in implGetData.
     */
    private int count;
    private Handler mHandler;
    /**
     * Next nList slot to hand to a child request.
     */
    private int messageCount = 0;
    /**
     * Child requests answered so far, with or without error.
     */
    private int message = 0;

    /**
     * Fetches the sub-chapters of chapter id. A response is appended to subdata and the chain
     * moves on; a failure ends the chain, closes the dialog and shows a toast.
     */
    private void mGetHttp(final int position, int id) {

        RequestManager.requestData(3, 0, "http://203.0.113.10:8082/mobile_law/question/TypeList.do?parentId=" + id + "&volume=" + StaticData.sp.getInt("Volume", 1), ChapterData.class, null, "Judge_HomeFragment",
                new Response.Listener<ChapterData>() {
                    @Override
                    public void onResponse(ChapterData chapterData) {
                        subdata.add(chapterData);
                        implGetData(position + 1);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ExtUtils.errorLog("Judge_HomeFragment-------Volley---------->", "" + error);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @Override
    protected void errorData(VolleyError e) {
        super.errorData(e);
        dialog.dismiss();
        System.out.println("err---" + e.toString());
    }

    @Override
    protected Class<ChapterData> getResponseDataClass() {
        return ChapterData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {

        // Without parentId this returns the top-level chapters; the child requests add parentId to
        // the same path.
        return "http://203.0.113.10:8082/mobile_law/question/TypeList.do?volume=" + StaticData.sp.getInt("Volume", 1);
    }

}
