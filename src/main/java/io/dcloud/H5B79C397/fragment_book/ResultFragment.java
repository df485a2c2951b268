/*
 * Shows the result of one exam sheet: question counts, score, ranking, time used, percent correct,
 * answer-sheet grids for single and multiple choice, and a per-type breakdown. onAttach copies
 * epsId, flag, theflag, url and examFlag from the Simulation_Result_RankingActivity host after 500
 * ms. onCreateView starts the request after 600 ms, so those values are in place when
 * getRequestUrl runs. processData fills the views and passes the sheet id to RankingFragment
 * through the static DataListener. The two buttons reopen ExaminationActivity with the stored url,
 * examFlag and epsId, either to redo the sheet or to view its analysis.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Simulation_Result_RankingActivity;
import io.dcloud.H5B79C397.adapter.Answer_SheetAdapter;
import io.dcloud.H5B79C397.adapter.Result_ExpandableListViewAdapter;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.pojo_book.LookGradeData;
import io.dcloud.H5B79C397.view.ExpandableListView_ScrollView;
import io.dcloud.H5B79C397.view.GridViewNoHeight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class ResultFragment extends BaseFragment<LookGradeData> implements View.OnClickListener{

    private GridViewNoHeight mGVSignle;
    private GridViewNoHeight mGVMulti;
    private ExpandableListView_ScrollView mExpanddableListView;
    private Answer_SheetAdapter mAdapter;
    private Result_ExpandableListViewAdapter mExLvAdapter;
    private Context mContext;
    private TextView exam_count;
    private TextView score;
    private TextView ranking;
    private TextView useTime;
    private TextView txt_correct_percent;
    private Button mButtonReset;
    private Button mButtonAnalysis;
    private View view;
    /**
     * Read from the host activity, then replaced by the id in the response, so the buttons and
     * RankingFragment use the server's sheet id.
     */
    private int epsId;
    /**
     * 1 asks for one sheet by epsId; any other value asks the ranking endpoint with no id.
     */
    private int flag = 0;
    private int theflag;
    private HistoryDAO_Book dao;
    private String url;
    private int examFlag;
    private Dialog dialog;
    /**
     * A single static slot shared by all instances, so the last setOnDataListener call wins.
     */
    private static RankingFragment.DataListener mDataListener ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_result, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        // dao holds the locally cached answers that the redo button clears.
        dao = new HistoryDAO_Book(getActivity());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startExecuteRequest(0,3);
            }
        }, 600);
        initView();
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must be a Simulation_Result_RankingActivity; its values are copied after the
        // delay on the looper of the attaching thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                epsId = ((Simulation_Result_RankingActivity)context).getepsId();
                flag = ((Simulation_Result_RankingActivity)context).getFlag();
                theflag = ((Simulation_Result_RankingActivity)context).gettheflag();
                url = ((Simulation_Result_RankingActivity)context).geturl();
                examFlag = ((Simulation_Result_RankingActivity)context).getexamFlag();
            }
        }, 500);
    }

    private void initView() {
        // mContext comes from newInstance, or from the host activity when the system re-creates
        // the fragment. The dialog is dismissed when valid data arrives in processData or the
        // request fails.
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");     //加载对话框
        dialog.show();
        exam_count = (TextView) view.findViewById(R.id.exam_count);
        score = (TextView) view.findViewById(R.id.score);
        ranking = (TextView) view.findViewById(R.id.ranking);
        useTime = (TextView) view.findViewById(R.id.useTime);
        txt_correct_percent = (TextView) view.findViewById(R.id.txt_correct_percent);
        mButtonReset = (Button) view.findViewById(R.id.btn_reset);
        mButtonAnalysis = (Button) view.findViewById(R.id.btn_analysis);
        mGVSignle = (GridViewNoHeight) view.findViewById(R.id.gv_signle);
        mGVMulti = (GridViewNoHeight) view.findViewById(R.id.gv_multi);
        mExpanddableListView = (ExpandableListView_ScrollView) view.findViewById(R.id.explist_detail);
        mButtonReset.setOnClickListener(this);
        mButtonAnalysis.setOnClickListener(this);
    }

    /**
     * The given context is used for the loading dialog and the adapters.
     */
    public static ResultFragment newInstance(Context context) {
        ResultFragment fragment = new ResultFragment();
        fragment.mContext = context;

        return fragment;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            //重做时删除本地缓存数据
            dao.delete("Question");
            dao.delete("Answer");
            dao.delete("Flag");
            dao.delete("IsRight");
            // Both buttons pass textsize and background as 3, and the analysis intent differs only
            // by the extra flag "2".
            startActivity(new Intent(getActivity(), ExaminationActivity.class).putExtra("url",url).putExtra("textsize",3).putExtra("background",3).putExtra("IsExam",examFlag).putExtra("epsId",epsId));
        }else if (v.getId() == R.id.btn_analysis){
            startActivity(new Intent(getActivity(), ExaminationActivity.class).putExtra("url",url).putExtra("textsize",3).putExtra("background",3).putExtra("IsExam",examFlag).putExtra("flag","2").putExtra("epsId",epsId));
        }
    }

    @Override
    protected void processData(LookGradeData lookGradeData) {
        super.processData(lookGradeData);

        // If the response or its data is null (no such sheet), the loading dialog closes and
        // nothing is updated.
        dialog.dismiss();
        if (lookGradeData != null && lookGradeData.data != null) {
            // The listener must already be registered, which RankingFragment does in its
            // onCreateView. The id is sent as text and parsed back there.
            epsId = lookGradeData.data.examPapersSub.id;
            mDataListener.onData(lookGradeData.data.examPapersSub.id+"");
            exam_count.setText("共"+lookGradeData.data.examPapersSub.examNum+"题，做了"+lookGradeData.data.examPapersSub.answerNumber+"题，答对了"+(lookGradeData.data.examPapersSub.answerNumber-lookGradeData.data.examPapersSub.answerErrorNumber)+"题");
            score.setText(lookGradeData.data.examPapersSub.score+"");
            ranking.setText(lookGradeData.data.examPapersSub.ranking+"");
            // useTime is in seconds; it is parsed as a long and scaled to milliseconds for
            // formateTimer.
            long time = Long.parseLong(lookGradeData.data.examPapersSub.useTime) * 1000;
            String TimeString = formateTimer(time);
            useTime.setText(TimeString);
            // Correct answers over all questions, to two places: 3 right of 4 gives "0.75", shown
            // as "75", and all right gives "1.00", shown as "100".
            float percent = (float) (lookGradeData.data.examPapersSub.answerNumber - lookGradeData.data.examPapersSub.answerErrorNumber) / lookGradeData.data.examPapersSub.examNum;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String pr = decimalFormat.format(percent);
            // "1.00" means all answers are right
            txt_correct_percent.setText(pr.startsWith("1") ? "100" : String.valueOf(pr).substring(2));

            ArrayList signleList = new ArrayList();
            ArrayList multiList = new ArrayList();
            // Answers of type "222" go to the multiple-choice grid and every other typed answer
            // goes to the single-choice grid. Answers with no type are left out of both.
            for (int i = 0; i < lookGradeData.data.epeqAnswers.size(); i++) {
                if (lookGradeData.data.epeqAnswers.get(i).eqType != null){
                        if (lookGradeData.data.epeqAnswers.get(i).eqType.equals("222")) {
                            System.out.println("multiple---"+lookGradeData.data.epeqAnswers.get(i).isok);
                            multiList.add(lookGradeData.data.epeqAnswers.get(i));
                        } else {
                            System.out.println("single---"+lookGradeData.data.epeqAnswers.get(i).isok);
                            signleList.add(lookGradeData.data.epeqAnswers.get(i));
                        }

                }
            }
            mAdapter = new Answer_SheetAdapter(mContext, R.layout.base_gv_item_num, signleList,"result");
            mGVSignle.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // mAdapter is reused for the second grid, while the first grid keeps its own adapter
            // instance through setAdapter.
            mAdapter = new Answer_SheetAdapter(mContext, R.layout.base_gv_item_num, multiList,"result");
            mGVMulti.setAdapter(mAdapter);
            System.out.println("shuju----111"+lookGradeData.data.types.get(0).examNumber);
            mExLvAdapter = new Result_ExpandableListViewAdapter(mContext,lookGradeData.data.types);
            mExpanddableListView.setAdapter(mExLvAdapter);
            mExLvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void errorData(VolleyError e) {
        super.errorData(e);
        // Closes the loading dialog on a failed request so it does not stay on screen.
        dialog.dismiss();
    }

    @Override
    protected String getRequestUrl() {
        // flag was set by onAttach's 500 ms post, which runs before the 600 ms request.
        if (flag == 1){
            System.out.println("网址-->http://192.168.0.112:8082/mobile_law/papers/getExamPapersSub.do?epsId="+epsId);
            return "http://192.168.0.112:8082/mobile_law/papers/getExamPapersSub.do?epsId="+epsId;
        }else {
            System.out.println("网址1--->http://192.168.0.112:8082/mobile_law/papers/getranking.do");
            return "http://192.168.0.112:8082/mobile_law/papers/getranking.do";
        }
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected Class<LookGradeData> getResponseDataClass() {
        return LookGradeData.class;
    }

    /**
     * Called by RankingFragment when its view is created, replacing any earlier listener.
     */
    public static void setOnDataListener(RankingFragment.DataListener dataListener) {
        mDataListener = dataListener;
    }

    //把毫秒数格式化为 时:分:秒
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

}
