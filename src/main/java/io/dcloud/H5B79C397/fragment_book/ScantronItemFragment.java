/*
 * Shows the exam's answer sheet as a grid with one numbered cell per question in
 * ExaminationActivity.questionlist, and hands in the paper. Answers, flags and right/wrong marks
 * are read from and written to HistoryDAO_Book, where question i is row i+1. Tapping a cell sends
 * a local broadcast carrying its index. The submit button and the OnDataListener callback both
 * grade every question, build a JSON paper from the clock text and the DAO rows, stop the
 * countdown and post the paper. After a successful reply the button opens a result screen and the
 * callback opens the main screen. onCreateView must run before the page becomes visible, because
 * onFragmentVisibleChange uses the grid and the DAO that it sets up.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.activity_book.Main_FragmentManagers;
import io.dcloud.H5B79C397.activity_book.ResultReportActivity;
import io.dcloud.H5B79C397.activity_book.Simulation_Result_RankingActivity;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.exam_module.CountDownTimerService;
import io.dcloud.H5B79C397.pojo_book.Collection_ListData;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.GridViewNoHeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：答题卡页面 ViewPager
 *
 */

public class ScantronItemFragment extends FragmentBase {
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");

    QuestionBean questionBean;
    /**
     * Clock view whose "H:M:S" text is read at submit time and treated as the time left.
     */
    private TextView time;
    private int arg0;
    /**
     * Total exam time. The submit math treats it as milliseconds, subtracting the seconds left
     * times 1000 from it.
     */
    private int totle;
    private int mFlag;
    private int Myflag;
    private GridViewNoHeight gv;
    private int theflag;
    private String url;
    private int flag;
    private CountDownTimerService countDownTimerService;
    private TextView tip;
    private int[] ans;
    private int myanswer;
    /**
     * Starts at 20 but is overwritten in onCreateView before it is stored under "done".
     */
    private int num = 20;
    private List flagList = new ArrayList();
    /**
     * Holds the DAO's "Answer" column and is reloaded each time the page becomes visible.
     */
    private List list = new ArrayList();
    private Dialog Mdialog;
    private HistoryDAO_Book dao;
    /**
     * Field initializers run when the fragment is constructed, so count and the grid size are
     * fixed at the question count of that moment. A list that grows later does not add cells.
     */
    int count = ExaminationActivity.questionlist.size();
    int[] mIds = new int[count];
    LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Constructor the system uses when it rebuilds the page. time and countDownTimerService stay
     * null, and onCreateView fills them from the activity.
     */
    public ScantronItemFragment() {

    }

    /** The numbers and url go in the arguments, which a page that the system rebuilds gets back. */
    public ScantronItemFragment(TextView time, int arg0, int totle, int mFlag, CountDownTimerService countDownTimerService, int myflag, int theFlag, String url) {
        // The clock view and the countdown are kept only in fields, not in the arguments, which is
        // why a rebuilt page finds them null.
        this.time = time;
        Bundle args = new Bundle();
        args.putInt("totle", totle);
        args.putInt("mFlag", mFlag);
        args.putInt("Myflag", myflag);
        args.putInt("theflag", theFlag);
        args.putString("url", url);
        setArguments(args);
        this.countDownTimerService = countDownTimerService;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read back from the arguments on every view creation, so these values are the same after
        // the system rebuilds the page.
        totle = getArguments().getInt("totle");
        mFlag = getArguments().getInt("mFlag");
        Myflag = getArguments().getInt("Myflag");
        theflag = getArguments().getInt("theflag");
        url = getArguments().getString("url");
        if (time == null) {
            // Rebuilt by the system with its exam screen: the clock and countdown are the new screen's.
            time = ((ExaminationActivity) getActivity()).tv_time;
            countDownTimerService = ((ExaminationActivity) getActivity()).countDownTimerService;
        }

        // A new DAO is made on each view creation, and every answer, flag and IsRight lookup below
        // goes through it.
        dao = new HistoryDAO_Book(getActivity());

        // Must run before the adapter is created, since getCount and the cell labels read mIds.
        initData();

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        // The layout is inflated and the listeners are attached only when rootView is null. Later
        // calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pager_item_scantron, container,
                    false);
            // The "special" preference is captured here and forwarded as the "flag" extra to the
            // result screens.
            flag = StaticData.sp.getInt("special", 0);
            gv = (GridViewNoHeight) rootView.findViewById(R.id.gridview);
            TextView tvTip = (TextView) rootView
                    .findViewById(R.id.tv_submit_result);
            tvTip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Grading pass. IsRight is written as 1 or 0, and rows whose Answer is 100 add
                    // to count, which the payload subtracts from the answered total. For example,
                    // 10 questions with 2 at 100 and 3 wrong give answerNumber 8,
                    // answerErrorNumber 3 and score 5 times the first question's score.
                    int count = 0;
                    int errorCount = 0;
                    for (int i = 0; i < ExaminationActivity.questionlist.size(); i++) {
                        if (dao.findanswer(i + 1).equals(ExaminationActivity.questionlist.get(i).getAnswer())) {
                            dao.upDate(1, "IsRight", i + 1);
                        } else {
                            dao.upDate(0, "IsRight", i + 1);
                        }
                        if (((Integer) dao.getAnswer("Answer").get(i)).intValue() == 100) {
                            count++;
                        } else if (((Integer) dao.getall("IsRight").get(i)).intValue() == 0) {
                            errorCount++;
                        }
                    }
                    String str = time.getText().toString();// 提交试卷 获取用时时间
                    // The clock text needs at least three colon-separated integers, or the
                    // indexing or parsing throws. Each pass reads the same three parts, so the
                    // result equals a single pass.
                    String ss[] = str.split(":");
                    int use = 0;
                    for (int i = 0; i < ss.length; i++) {
                        String h = ss[0].toString();
                        String m = ss[1].toString();
                        String s = ss[2].toString();
                        int hours = Integer.parseInt(h);
                        int minutes = Integer.parseInt(m);
                        int seconds = Integer.parseInt(s);
                        // 获取用时时间
                        use = hours * 60 * 60 + minutes * 60 + seconds;
                        // Taking the clock as time left, "00:12:30" gives 750 s, and with totle
                        // 3600000 use becomes 2850000. The payload then sends 2850 as useTime.
                        use = totle - use * 1000;
                    }

                    // Each pass appends one eqSub entry and rebuilds the outer object, so json
                    // ends as the last pass's object, which holds the full array. If a pass throws
                    // JSONException, json keeps the previous pass's text.
                    JSONArray jarray = new JSONArray();
                    String json = null;
                    for (int j = 0; j < ExaminationActivity.questionlist.size(); j++) {
                        JSONObject obj = new JSONObject(new LinkedHashMap());


                        try {
                            JSONObject obj1 = new JSONObject(new LinkedHashMap());
                            obj1.put("member_id", ExaminationActivity.questionlist.get(j).getQuestionId());
                            // sub drops repeated letters, so a stored multi-choice answer such as
                            // "ABA" is sent as "AB".
                            obj1.put("answer", sub(dao.findanswer(j + 1)));
                            obj1.put("isok", dao.getall("IsRight").get(j));
                            obj1.put("sort", j + 1);
                            // IsRight is 1 or 0 here, so a question scores either its full score
                            // or zero.
                            obj1.put("score", ExaminationActivity.questionlist.get(j).getScore() * ((Integer) dao.getall("IsRight").get(j)).intValue());
                            jarray.put(obj1);

                            obj.put("epId", ExaminationActivity.questionlist.get(0).getEqId());
                            obj.put("userid", 1);
                            // The paper score multiplies the first question's score by the number
                            // answered and not wrong, so it assumes equal scores per question.
                            obj.put("score", (ExaminationActivity.questionlist.size() - count - errorCount) * ExaminationActivity.questionlist.get(0).getScore());
                            obj.put("useTime", use / 1000);
                            obj.put("answerErrorNumber", errorCount);
                            obj.put("answerNumber", ExaminationActivity.questionlist.size() - count);
                            obj.put("state", 1);
                            obj.put("eqSub", jarray);
                            json = obj.toString();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    System.out.println("数据---》" + json);
                    // The countdown is stopped before the request is sent, whether or not the post
                    // succeeds.
                    countDownTimerService.stopCountDown();
                    Map submit = new HashMap();
                    submit.put("content", json);
                    // The JSON text travels in the map under "content", and the reply is parsed
                    // into Collection_ListData, whose msg and data.epsId are read below.
                    RequestManager.requestData(3, 1, "http://192.168.0.112:8082/mobile_law/papers/Submission.do?json=",
                            Collection_ListData.class, submit,
                            "", new Response.Listener<Collection_ListData>() {
                                @Override
                                public void onResponse(Collection_ListData response) {
                                    if (response != null) {
                                        // Only this exact success text leads to a result screen.
                                        // Any other message is just shown as a toast.
                                        if (response.msg != null && response.msg.equals("成功")) {
                                            System.out.println("id--->" + response.data.epsId);
                                            submit.clear();
                                            // Special values 1, 4 or 11 open the result report,
                                            // and any other value opens the ranking screen. Both
                                            // get the same extras.
                                            if (StaticData.sp.getInt("special", 0) == 1 || StaticData.sp.getInt("special", 0) == 4 || StaticData.sp.getInt("special", 0) == 11
                                                    || StaticData.sp.getInt("special", 0) == 1) {
                                                getActivity().startActivity(
                                                        new Intent(getActivity(),
                                                                ResultReportActivity.class)
                                                                .putExtra("time",
                                                                        str)
                                                                .putExtra("styleflag", 5)
                                                                .putExtra("totletime",
                                                                        totle)
                                                                .putExtra("test4", mFlag)
                                                                .putExtra(
                                                                        "Myflag",
                                                                        Myflag)
                                                                .putExtra(
                                                                        "epsId",
                                                                        response.data.epsId)
                                                                .putExtra(
                                                                        "theflag",
                                                                        theflag)
                                                                .putExtra(
                                                                        "url",
                                                                        url).putExtra(
                                                                "flag", flag));
                                            } else {

                                                getActivity().startActivity(
                                                        new Intent(getActivity(),
                                                                Simulation_Result_RankingActivity.class)
                                                                .putExtra("time",
                                                                        time.getText().toString())
                                                                .putExtra("styleflag", 5)
                                                                .putExtra("totletime",
                                                                        totle)
                                                                .putExtra("test4", mFlag)
                                                                .putExtra(
                                                                        "Myflag",
                                                                        Myflag)
                                                                .putExtra(
                                                                        "epsId",
                                                                        response.data.epsId)
                                                                .putExtra(
                                                                        "theflag",
                                                                        theflag)
                                                                .putExtra(
                                                                        "url",
                                                                        url).putExtra(
                                                                "flag", flag));
                                            }

                                        }
                                        // Runs for every non-null reply, so the server message is
                                        // toasted on success and on failure alike.
                                        ExtUtils.shortToast(getActivity(), response.msg);

                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ExtUtils.shortToast(getActivity(), "网络错误，请稍后再试...");
                                    System.out.println(getClass() + " addNote  error    --> " + error);
                                }
                            });

                }
            });

            tip = (TextView) rootView.findViewById(R.id.tv_paper_name);

            // A size of 8 stores 5. A size of 6 is a special case that also stores 5, not 3.
            int size = QuestionItemFragment.save();
            num = size - 3;
            if (size == 6) num = 5;
            SharedPreferences.Editor edit = StaticData.sp.edit();
            edit.putInt("done", num);
            edit.commit();

        }
        // Registered on every view creation, which lets the exam screen trigger a submit through
        // onData.
        ExaminationActivity.setOnDataListener(new OnDataListener());
        return rootView;
    }

    /**
     * Rewrites the same values on each onCreateView, because mIds is sized only once.
     */
    private void initData() {

        //生成长度为count的int型数组,里面存放1,2,3,4..count
        for (int i = 0; i < mIds.length; i++) {
            mIds[i] = i + 1;
        }
    }


    /**
     * View holder kept as the cell view's tag, so recycled cells skip the findViewById lookups.
     */
    public class InfoViewHold {

        private TextView title;


        public InfoViewHold(View convertView) {
            title = (TextView) convertView.findViewById(R.id.test_item);
            Image= (ImageView) convertView.findViewById(R.id.image_item);
        }
        private ImageView Image;


    }

  /**
  * 去除字符串中重复的字母
  */
    public static String sub(String str) {
        StringBuffer sb = new StringBuffer();
        List<Character> list = new ArrayList<Character>();
        for (char c : str.toCharArray()) {
            if (!list.contains(c)) {
                sb.append(c);
                list.add(c);
            }
        }
        return sb.toString();
    }




    /**
     * When the page becomes visible, it reloads the answers and sets a fresh adapter, so the grid
     * reflects answers given on the question pages since it was last shown.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            for (int i = 0; i < ExaminationActivity.questionlist.size(); i++) {
                System.out.println("答案-->" + sub(dao.findanswer(i + 1)));
            }
            System.out.println();
            list = dao.getAnswer("Answer");

            Set unique = new HashSet();
            unique.addAll(list);
            int totalCount = Collections.frequency(list, 100);
            MyAdapter adapter = new MyAdapter(getActivity());

            gv.setAdapter(adapter);
            // The position is 0-based, while the cell label is position+1, so the broadcast
            // "index" matches the question's place in questionlist.
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent("com.leyikao.jumptopage");
                    intent.putExtra("index", position);
                    mLocalBroadcastManager.sendBroadcast(intent);

                }
            });



        }
    }


    /**
     * Builds one cell per mIds entry and colours each cell from the DAO's Answer and Flag columns.
     */
    private class MyAdapter extends BaseAdapter {
        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mIds.length;
        }

        @Override
        public Object getItem(int position) {
            return mIds[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InfoViewHold holder = null;

            // A fresh cell is inflated only when no recycled view is offered. Otherwise the holder
            // comes back from the tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.answer_layout, null);

                holder = new InfoViewHold(convertView);
                convertView.setTag(holder);
            } else {

                holder = (InfoViewHold) convertView.getTag();
            }
            // 绑定数据
            holder.title.setText(mIds[position] + "");
            holder.title.setText(mIds[position] + "");
            // The full Answer column is re-queried for each cell. A cell gets the highlighted
            // background and white text only when its stored value equals its position, so a
            // stored 2 at position 2 is highlighted.
            if( Integer.parseInt(dao.getAnswer("Answer").get(position).toString()) ==position){
                holder.title.setBackgroundResource(R.mipmap.answer_sheet_bg);
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));

            }else{
                holder.title.setBackgroundResource(R.mipmap.answer_sheet_bg_no);
                holder.title.setTextColor(Color.parseColor("#424242"));
            }

            // The flag marker is set only when the Flag column value equals the position.
            if(Integer.parseInt(dao.getall("Flag").get(position).toString())==position){
                holder.Image.setBackgroundResource(R.mipmap.answer_sheet_bg_flag);
            }


            myanswer = StaticData.sp.getInt("num", 100);
            List unique = new ArrayList();
            unique.add(myanswer + "");
            int index = unique.size();
            return convertView;
        }

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Callback with a single string argument. OnDataListener does not read that argument.
     */
    public interface DataListener {
        void onData(String data);
    }

    /**
     * Submits the paper when the exam screen calls onData. It grades and builds the payload the
     * same way as the submit button, but sends state 0, shows a loading dialog, and after success
     * opens the main screen instead of a result screen.
     */
    class OnDataListener implements DataListener {
        @Override
        public void onData(String data) {
            //数据回传
            Mdialog = QuatevikAlert.createLoadingDialogforBook(getContext(), "");
            // The dialog is shown before grading starts and is dismissed in both the reply and the
            // error callbacks.
            Mdialog.show();
            int count = 0;
            int errorCount = 0;
            for (int i = 0; i < ExaminationActivity.questionlist.size(); i++) {
                if (dao.findanswer(i + 1).equals(ExaminationActivity.questionlist.get(i).getAnswer())) {
                    dao.upDate(1, "IsRight", i + 1);
                } else {
                    dao.upDate(0, "IsRight", i + 1);
                }
                if (((Integer) dao.getAnswer("Answer").get(i)).intValue() == 100) {
                    count++;
                } else if (((Integer) dao.getall("IsRight").get(i)).intValue() == 0) {
                    errorCount++;
                }
            }
            String str = time.getText().toString();// 提交试卷 获取用时时间
            String ss[] = str.split(":");
            int use = 0;
            for (int i = 0; i < ss.length; i++) {
                String h = ss[0].toString();
                String m = ss[1].toString();
                String s = ss[2].toString();
                int hours = Integer.parseInt(h);
                int minutes = Integer.parseInt(m);
                int seconds = Integer.parseInt(s);
                // 获取用时时间
                use = hours * 60 * 60 + minutes * 60 + seconds;
                use = totle - use * 1000;
            }

            String json = null;
            JSONArray jarray = new JSONArray();
            for (int j = 0; j < ExaminationActivity.questionlist.size(); j++) {

                JSONObject obj = new JSONObject(new LinkedHashMap());


                try {
                    JSONObject obj1 = new JSONObject(new LinkedHashMap());
                    obj1.put("member_id", ExaminationActivity.questionlist.get(j).getQuestionId());
                    obj1.put("answer", sub(dao.findanswer(j + 1)));
                    obj1.put("isok", dao.getall("IsRight").get(j));
                    obj1.put("sort", j + 1);
                    obj1.put("score", ExaminationActivity.questionlist.get(j).getScore() * ((Integer) dao.getall("IsRight").get(j)).intValue());
                    jarray.put(obj1);

                    obj.put("epId", ExaminationActivity.questionlist.get(0).getEqId());
                    obj.put("userid", 1);
                    obj.put("score", (ExaminationActivity.questionlist.size() - count - errorCount) * ExaminationActivity.questionlist.get(0).getScore());
                    obj.put("useTime", use / 1000);
                    obj.put("answerErrorNumber", errorCount);
                    obj.put("answerNumber", ExaminationActivity.questionlist.size() - count);
                    // State 0 here versus 1 from the submit button is the only difference in the
                    // posted payload.
                    obj.put("state", 0);
                    obj.put("eqSub", jarray);

                    json = obj.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            System.out.println("数据---》" + json);
            // The countdown is stopped before posting, so the clock no longer runs while the reply
            // is awaited.
            countDownTimerService.stopCountDown();
            Map submit = new HashMap();
            submit.put("content", json);
            RequestManager.requestData(3, 1, "http://192.168.0.112:8082/mobile_law/papers/Submission.do?json=",
                    Collection_ListData.class, submit,
                    "", new Response.Listener<Collection_ListData>() {
                        @Override
                        public void onResponse(Collection_ListData response) {
                            // The null and isShowing check lets both callbacks dismiss the dialog
                            // without failing when it is already gone.
                            if (Mdialog != null && Mdialog.isShowing()) {
                                Mdialog.dismiss();
                            }
                            if (response != null) {
                                if (response.msg != null && response.msg.equals("成功")) {
                                    // The main screen opens only on the exact success text. The
                                    // server message is toasted for any non-null reply.
                                    getActivity().startActivity(
                                            new Intent(getActivity(),
                                                    Main_FragmentManagers.class));
                                }
                                ExtUtils.shortToast(getActivity(), response.msg);
                                System.out.println("2342342-->"+response.msg);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The dialog is closed on a network error too, so it never stays up
                            // after a failed post.
                            if (Mdialog != null && Mdialog.isShowing()) {
                                Mdialog.dismiss();
                            }
                            ExtUtils.shortToast(getActivity(), "网络错误，请稍后再试...");
                            System.out.println(getClass() + " addNote  error    --> " + error);
                        }
                    });
        }

    }

}
