/*
 * Collects search options and opens Rule_SearchActivity with flag 2 to show the results. The
 * dialogs and checkboxes store their choices in kind1Id, zdxId and searchkey, and the date views
 * hold the range as text until reset. InitSqliteForGridView keeps a keyword history shown in a
 * grid: a search adds to it and onStart refreshes it. The keyword is URL-encoded here before it is
 * passed on.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.util.InitSqliteForGridView;
import io.dcloud.H5B79C397.util.TimeUtil;
import io.dcloud.H5B79C397.view.GridViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class Rule_SumSearchActivity extends Activity implements View.OnClickListener{

    private LinearLayout mLayout_search_top,mLayout_back,mLayout_search_img;
    private TextView mTextView_search;
    private EditText mEditText;
    private ImageView imgDelete;  //清除搜索历史
    private Button mBtn_gone,mBtn_reset;
    private GridViewForScrollView mGridView;
    private LinearLayout mLayout_history;

    /**
     * 1 means the top filter panel is hidden and 2 means it is shown; only txt_chance flips it,
     * while btn_gone hides the panel without changing it.
     */
    private int State = 1;
    private Context context = this;

    private InitSqliteForGridView intiGridView;
    private TextView rule_select;  //法律版块
    private TextView rule_validity;  //星级
    private TextView start_time,end_time;  //起始时间  ，结束时间

    private CheckBox title,content;
    private TimeUtil timeUtil;
    /**
     * Stays at its last value when neither checkbox is ticked; initially "title".
     */
    private String searchkey="title";

    /**
     * Empty means no filter; set by the two dialogs and cleared by reset.
     */
    private String kind1Id="";
    private String  zdxId="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_sum_search);
        initView();


    }

    private void initView() {

        mLayout_search_top = (LinearLayout) findViewById(R.id.home_search_top);
        mLayout_back = (LinearLayout) findViewById(R.id.layout_back);
        mTextView_search = (TextView) findViewById(R.id.txt_chance);
        mEditText = (EditText) findViewById(R.id.edt_search);
        imgDelete = (ImageView) findViewById(R.id.img_delete);
        mLayout_search_img = (LinearLayout) findViewById(R.id.layout_search_img);
        mBtn_gone = (Button) findViewById(R.id.btn_gone);
        mBtn_reset = (Button) findViewById(R.id.btn_reset);
        mGridView = (GridViewForScrollView) findViewById(R.id.gv_history);
        mLayout_history = (LinearLayout) findViewById(R.id.Layout_history);
        rule_select=(TextView)findViewById(R.id.rule_select);
        rule_validity=(TextView)findViewById(R.id.rule_validity);
        start_time=(TextView)findViewById(R.id.start_time);
        end_time=(TextView)findViewById(R.id.end_time);
        title=(CheckBox)findViewById(R.id.ckb_title);
        content=(CheckBox)findViewById(R.id.ckb_content);
        rule_select.setOnClickListener(this);
        rule_validity.setOnClickListener(this);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);

        mTextView_search.setOnClickListener(this);
        mLayout_back.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        mLayout_search_img.setOnClickListener(this);
        mBtn_gone.setOnClickListener(this);
        mBtn_reset.setOnClickListener(this);
        // The history helper is given the grid, input and delete icon it works on, with
        // "rulesearch" as its key.
        intiGridView = new InitSqliteForGridView(13,this, context, mLayout_history, mGridView, mEditText, imgDelete,"rulesearch");

        // The date pickers in onClick use this object's listeners and its mCalendar for their
        // starting date.
        timeUtil=new TimeUtil(start_time, end_time);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also runs when returning from the results screen, so a keyword added by the last search
        // appears in the grid.
        intiGridView.UpdataUI();

    }
    private void ShowSelect() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The label and id arrays are parallel and indexed by which: tapping the third item shows
        // rule[2] and sets kind1Id to "1110".
        final String[] rule = {"民事审判规则","刑事审判规则","行政审判规则","国家赔偿审判规则","执行规则"};
        final int[] ruleId ={1747,994,1110,495,12448};  //法律版块
        builder.setItems(rule, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                rule_select.setText(rule[which]);
                kind1Id=ruleId[which]+"";   //法律板块类别id
            }
        });
        builder.show();
    }

    private void Showselect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String[] star = {"5星","4星","3星","2星","1星"};
        // The ids are not in label order: "5星" gives 4, "4星" gives 3 and "3星" gives 5, so a
        // reorder must move both arrays together.
        final int[] starId ={4,3,5,2,1};  //星级
        builder.setItems(star, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                rule_validity.setText(star[which] + "");
                zdxId=starId[which]+"" ;
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rule_select:
                ShowSelect();
                break;
            case R.id.rule_validity:  //星级
                Showselect();
                break;
            case R.id.start_time:
                // Both pickers open on mCalendar's date; the listener passed decides which date
                // view is filled.
                new DatePickerDialog(Rule_SumSearchActivity.this, timeUtil.startPicker, timeUtil.mCalendar.get(Calendar.YEAR), timeUtil
                        .mCalendar.get(Calendar.MONTH), timeUtil.mCalendar.get(Calendar.DAY_OF_MONTH)).show();

                break;
            case R.id.end_time:
                new DatePickerDialog(Rule_SumSearchActivity.this, timeUtil.endPicker, timeUtil.mCalendar.get(Calendar.YEAR), timeUtil
                        .mCalendar.get(Calendar.MONTH), timeUtil.mCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.txt_chance:
                if (State == 1) {
                    mLayout_search_top.setVisibility(View.VISIBLE);
                    State = 2;
                } else {
                    mLayout_search_top.setVisibility(View.GONE);
                    State = 1;
                }
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_gone:
                mLayout_search_top.setVisibility(View.GONE);

                break;
            case R.id.btn_reset:
                // Reset clears the board, star and dates only; the checkboxes, keyword and
                // searchkey stay as they are.
                rule_select.setText("");
                kind1Id="";
                rule_validity.setText("");
                zdxId="";
                start_time.setText("");
                end_time.setText("");

                break;


            case R.id.layout_search_img:
                // Only a non-empty keyword goes into the history; the search below runs either
                // way.
                if (ExtUtils.isNotEmpty(mEditText.getText().toString())) {

                    intiGridView.AddData();
                }


                // Both boxes give "titlecontent", one gives its own key, and none keeps the
                // previous searchkey.
                if (title.isChecked()&& content.isChecked()) {
                    searchkey="titlecontent";
                }else if (title.isChecked()) {
                    searchkey="title";

                }else if (content.isChecked()) {
                    searchkey="content";
                }


                // The dates go out as displayed text and are empty after reset;
                // Rule_SearchActivity then falls back to its empty defaults. If encoding throws,
                // no screen is opened.
                try {

                    //文本框不用输入内容

                    startActivity(new Intent(Rule_SumSearchActivity.this,Rule_SearchActivity.class)
                            .putExtra("flag", 2)
                            .putExtra("title", "审判规则精选库")
                            .putExtra("kind1Id", kind1Id)
                            .putExtra("zdxId",  zdxId)
                            .putExtra("keyword", ExtUtils.toURLEncoder(mEditText.getText().toString()))
                            .putExtra("searchkey", searchkey)
                            .putExtra("sDate", start_time.getText().toString())
                            .putExtra("eDate", end_time.getText().toString())

                    );

                }catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
