/*
 * Shows the ranking list for one exam sheet, with a header for the current user's result, and
 * appends further pages on pull-to-refresh. Two timed posts coordinate startup: onAttach reads
 * epsId and flag from the Simulation_Result_RankingActivity host after 500 ms, and onCreateView
 * checks flag after 550 ms. When flag is non-zero the list loads at once for the activity's epsId.
 * When flag is zero, the load waits until ResultFragment reports a sheet id through the static
 * DataListener, and that id is stored in id. Every page is copied into myList, which backs
 * RankFragmentAdapter.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragment.BaseListViewFragmentForBook;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.Simulation_Result_RankingActivity;
import io.dcloud.H5B79C397.adapter.RankFragmentAdapter;
import io.dcloud.H5B79C397.pojo_book.RankingData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankingFragment extends BaseListViewFragmentForBook<RankingData,RankingData.rankingList>{
    private Context mContext;
    private View view;
    private Dialog dialog;
    private LinearLayout mLinearLayoutTop;
    private ImageView mImageViewLogo;
    private TextView mTextViewUserName;
    private TextView mTextViewPercentRight;
    private TextView mTextViewRankingNum;
    private TextView mTextViewUserTime;
    private RankFragmentAdapter rankFragmentAdapter;
    /**
     * Copied from the host activity in onAttach; 0 makes every request use id, and any other value
     * uses epsId.
     */
    private int flag = 0;
    private int epsId;
    private String url;
    /**
     * page is the server page last requested, and rank is added to each ranking number on
     * refreshed pages, growing by 10 per page.
     */
    private int page=0;
    private int rank=0;
    /**
     * Sheet id received from ResultFragment through OnDataListener.
     */
    private int id = 0;
    private List<RankingData> myList = new ArrayList<RankingData>();
    private Handler myHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ranking, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        initView();
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();
        // The 550 ms delay lands after onAttach's 500 ms post, so flag already holds the
        // activity's value when it is checked here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flag != 0){
                    System.out.println("hhh");
                    startExecuteRequest(0,3);
                }
            }
        },550);
        // ResultFragment keeps a single static listener, so the most recently created
        // RankingFragment is the one told about the sheet id.
        ResultFragment.setOnDataListener(new OnDataListener());
        page = 0;
        return view;
    }

    @Override
    protected void processData(RankingData rankingData) {
        super.processData(rankingData);
        // If examPapersSub is null, the header is left empty and only the list is shown.
        if (rankingData.data.examPapersSub != null){
            mTextViewUserName.setText(rankingData.data.examPapersSub.username);
            // Share of correct answers among all questions: 7 right out of 10 gives 0.70,
            // formatted as "0.70", and substring(2) leaves "70".
            float percent = (float) (rankingData.data.examPapersSub.answerNumber - rankingData.data.examPapersSub.answerErrorNumber) / rankingData.data.examPapersSub.examNum;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String pr = decimalFormat.format(percent);
            // "1.00" means all answers are right
            String percentText = pr.startsWith("1") ? "100" : String.valueOf(pr).substring(2);
            mTextViewPercentRight.setText(percentText +"%"+"正确");
            mTextViewRankingNum.setText("第"+rankingData.data.examPapersSub.ranking+"名");
            // useTime holds seconds, and multiplying by 1000 gives the milliseconds that
            // formateTimer expects.
            long time = Integer.parseInt(rankingData.data.examPapersSub.useTime) * 1000;
            String TimeString = formateTimer(time);
            mTextViewUserTime.setText("用时:"+ TimeString);
        }
            // Each row is copied into a new RankingData with its ranking as sent and added to
            // myList; the list is never cleared, so a repeated first load appends rather than
            // replaces.
            for (int i = 0; i < rankingData.data.rankingList.size(); i++) {
                myList.add(new RankingData(rankingData.data.rankingList.get(i).id,rankingData.data.rankingList.get(i).userid,rankingData.data.rankingList.get(i).epId,rankingData.data.rankingList.get(i).score,rankingData.data.rankingList.get(i).answerNumber,rankingData.data.rankingList.get(i).answerErrorNumber,rankingData.data.rankingList.get(i).ranking,rankingData.data.rankingList.get(i).useTime,rankingData.data.rankingList.get(i).endTime,rankingData.data.rankingList.get(i).examJson,rankingData.data.rankingList.get(i).examName,rankingData.data.rankingList.get(i).examNum,rankingData.data.rankingList.get(i).username));
            }
            // A fresh adapter over the same myList is set on every first-page load, and refreshes
            // later notify this instance because it wraps the list they append to. The loading
            // dialog shown in onCreateView is closed here.
            rankFragmentAdapter = new RankFragmentAdapter(mContext,R.layout.fragment_ranking_lv_item,myList,0);
            mPullToRefreshListView.setAdapter(rankFragmentAdapter);
            dialog.dismiss();
            rankFragmentAdapter.notifyDataSetChanged();
            System.out.println("siza--->"+myList.size());

    }

    /**
     * Splits milliseconds into hours, minutes and whole seconds, each padded to two digits. For
     * 3725000 ms it takes 1 hour and leaves 125000, then 2 minutes and leaves 5000, then 5
     * seconds, giving "01:02:05". Any remainder below a full second is dropped.
     */
    private String formateTimer(long time) {
        String hour = "00";
        String min = "00";
        String sec = "00";
        int hourc = 0;
        int minc = 0;
        int secc = 0;
        if (time >= 1000 * 60 * 60) {
            hourc = (int) (time / (1000 * 60 * 60));
            time -= hourc * 1000 * 60 * 60;

            hour = formateNumber(hourc);
        }
        if (time >= 1000 * 60) {
            minc = (int) (time / (1000 * 60));
            time -= minc * 1000 * 60;

            min = formateNumber(minc);
        }
        secc = (int) (time / 1000);
        sec = formateNumber(secc);

        return hour + ":" + min + ":" + sec;
    }

    private String formateNumber(int c) {

        return String.format("%02d", c);
    }

    @Override
    public void onAttach(final Context context) {
        // The host must be a Simulation_Result_RankingActivity. The cast runs 500 ms later on the
        // looper of the attaching thread and copies epsId and flag.
        super.onAttach(context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                epsId = ((Simulation_Result_RankingActivity)context).getepsId();
                flag = ((Simulation_Result_RankingActivity)context).getFlag();
            }
        },500);
    }

    private void initView() {
        mLinearLayoutTop = (LinearLayout) view.findViewById(R.id.layout_top);
        mImageViewLogo = (ImageView) view.findViewById(R.id.top_img);
        mTextViewUserName = (TextView) view.findViewById(R.id.top_userName);
        mTextViewPercentRight = (TextView) view.findViewById(R.id.top_percent_right);
        mTextViewRankingNum = (TextView) view.findViewById(R.id.top_ranking_num);
        mTextViewUserTime = (TextView) view.findViewById(R.id.top_user_time);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // page and rank advance before the request so the URL asks for the next page, and
                // the error listener steps both back so the next pull asks for the same page
                // again. On the first pull, page becomes 1 and rank becomes 10, so a server
                // ranking of 1 is shown as 11. The id-or-epsId choice follows the same flag rule
                // as getRequestUrl.
                page = page +1;
                rank = rank +10;
                if (flag == 0){
                    url = "http://192.168.0.112:8082/mobile_law/papers/getrankingDetails.do?epsId="+id+"&page="+page;
                }else {
                    url = "http://192.168.0.112:8082/mobile_law/papers/getrankingDetails.do?epsId="+epsId+"&page="+page;
                }
                RequestManager.requestData(3,0,url,RankingData.class,null,"addNote",
                        new Response.Listener<RankingData>() {
                            @Override
                            public void onResponse(RankingData rankingData) {
                                // A null rankingList adds no rows, and the spinner is then stopped
                                // again after 2000 ms; the 1000 ms post below stops it in every
                                // case.
                                if (rankingData.data.rankingList != null){
                                    for (int i = 0; i < rankingData.data.rankingList.size(); i++) {
                                        myList.add(new RankingData(rankingData.data.rankingList.get(i).id,rankingData.data.rankingList.get(i).userid,rankingData.data.rankingList.get(i).epId,rankingData.data.rankingList.get(i).score,rankingData.data.rankingList.get(i).answerNumber,rankingData.data.rankingList.get(i).answerErrorNumber,rankingData.data.rankingList.get(i).ranking+rank,rankingData.data.rankingList.get(i).useTime,rankingData.data.rankingList.get(i).endTime,rankingData.data.rankingList.get(i).examJson,rankingData.data.rankingList.get(i).examName,rankingData.data.rankingList.get(i).examNum,rankingData.data.rankingList.get(i).username));
                                    }
                                    rankFragmentAdapter.notifyDataSetChanged();
                                }else {
                                    myHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPullToRefreshListView.onRefreshComplete();
                                        }
                                    }, 2000);
                                }
                            }
                        },new Response.ErrorListener(){
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println(getClass() + " addNote  error    --> " +error);
                                page = page - 1;
                                rank = rank - 10;
                            }
                        });
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        mLinearLayoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The context passed here is used for the dialog and the adapter. A fragment re-created
     * without this factory takes the activity's context in onCreateView.
     */
    public static RankingFragment newInstance(Context context) {
        RankingFragment fragment = new RankingFragment();
        fragment.mContext = context;
        return fragment;
    }

    @Override
    protected void errorData(VolleyError e) {
        super.errorData(e);
        // Closes the loading dialog when the first-page request fails, after the base class has
        // handled the error.
        dialog.dismiss();
    }

    @Override
    protected String getRequestUrl() {
        System.out.println("page---"+page);
        // Builds the first-page URL from the current page, using id when flag is 0 and the
        // activity's epsId otherwise.
        if (flag == 0){
            return "http://192.168.0.112:8082/mobile_law/papers/getrankingDetails.do?epsId="+id+"&page="+page;
        }else {
            return "http://192.168.0.112:8082/mobile_law/papers/getrankingDetails.do?epsId="+epsId+"&page="+page;
        }
    }

    @Override
    protected Class<RankingData> getResponseDataClass() {
        return RankingData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    class OnDataListener implements DataListener{

        @Override
        public void onData(String _data) {
            // The sheet id arrives as text from ResultFragment and is parsed into id. Only flag 0
            // starts a load here, because a non-zero flag has already started one from
            // onCreateView.
            id = Integer.parseInt(_data);
            if (flag == 0){
                startExecuteRequest(0,3);
            }
        }
    }

    /**
     * Callback through which ResultFragment passes the sheet id to RankingFragment.
     */
    public interface DataListener{
        public void onData(String _data);
    }
}
