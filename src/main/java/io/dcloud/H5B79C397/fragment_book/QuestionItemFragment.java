/*
 * The page position and flag come from the arguments, and the question is read from the shared
 * ExaminationActivity.questionlist. onCreateView first grows the HistoryDAO_Book tables so every
 * question has a row. It then fills the header, text and options. In analysis mode it shows a
 * summary and returns early. Otherwise it restores the stored answer as checked options, writes
 * the answer back on every tap, and offers a mark toggle. Between onStart and onStop the page
 * follows font-size broadcasts and NightModelManager. The static mlist is shared by every page.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.adapter.OptionsListAdapter;
import io.dcloud.H5B79C397.bean.QuestionBean;
import io.dcloud.H5B79C397.pojo.Notes;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.util.NightModel.ModelChangeListener;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：试题页面 ViewPager
 * One question of ExaminationActivity.questionlist: single choice ("111") or multiple choice, its
 * answer kept in fae.db (row _id = position + 1, read by the answer sheet); with a flag (analysis)
 * it shows the right answer, the one given and the notes instead of taking answers.
 */
public class QuestionItemFragment extends FragmentBase {
    /** The positions answered in this exam. */
    public static List<String> mlist = new ArrayList<String>();
    private int position;
    private String flag;
    /**
     * One DAO per page, created in onCreateView and used by the click handlers.
     */
    private HistoryDAO_Book dao;
    private TextView content;
    private ListView options;
    /** A day/night switch re-colours the page in place from the resources of the new mode. */
    private final ModelChangeListener modelListener = new ModelChangeListener() {
        @Override
        public void onChanged(boolean nightModel) {
            rootView.setBackgroundColor(getResources().getColor(R.color.exam_page_bg));
            content.setTextColor(getResources().getColor(R.color.exam_page_text));
            // invalidateViews redraws the visible option rows with the new colours and leaves
            // their checked state alone.
            options.invalidateViews();
        }
    };
    private BroadcastReceiver fontReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Maps the broadcast action to a size in sp: small gives 14, big gives 18, and any
            // other action gives 16.
            setFont(intent.getAction().equals("com.fae.small") ? 14 : intent.getAction().equals("com.fae.big") ? 18 : 16);
        }
    };

    /**
     * The framework calls this no-argument constructor when it recreates the page, which then
     * reads its arguments.
     */
    public QuestionItemFragment() {
    }

    /** The position and flag go in the arguments, which a page that the system rebuilds gets back. */
    public QuestionItemFragment(int position, String flag, ViewPager vp, int test, int textfont, int background) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("flag", flag);
        setArguments(args);
    }

    /** How many questions have been answered. */
    public static int save() {
        // mlist holds each answered position at most once, because the click handler removes a
        // position before adding it.
        return mlist.size();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        flag = getArguments().getString("flag");
        dao = new HistoryDAO_Book(getActivity());
        // One row per question in each table, so the answer sheet finds row i + 1 for every question.
        for (int i = dao.getAnswer("Answer").size(); i < ExaminationActivity.questionlist.size(); i++) {
            dao.addanswer("Question");
            dao.addAll("Answer");
            dao.addAll("Flag");
            dao.addAll("IsRight");
        }
        rootView = inflater.inflate(R.layout.pager_item_question, container, false);
        // position must be inside questionlist, which every page shares.
        final QuestionBean question = ExaminationActivity.questionlist.get(position);
        final boolean single = "111".equals(question.getEqType());
        TextView type = (TextView) rootView.findViewById(R.id.tv_type);
        // "111" is labelled 单选题, "222" is labelled 多选题, and any other type 不定项选择题. The page number
        // is 1-based; for example, position 4 of 20 shows "5/20".
        type.setText((single ? "单选题" : "222".equals(question.getEqType()) ? "多选题" : "不定项选择题")
                + "  " + (position + 1) + "/" + ExaminationActivity.questionlist.size());
        content = (TextView) rootView.findViewById(R.id.tv_content);
        content.setText(question.getContent());
        // The size comes from book_fontSize, with ShowPopupWindow_Book.mSize as the default.
        // setFont treats 0 as 16.
        setFont(StaticData.sp.getInt("book_fontSize", ShowPopupWindow_Book.mSize));
        options = (ListView) rootView.findViewById(R.id.lv_options);
        options.setAdapter(new OptionsListAdapter(getActivity(), question.getOptions(), options, flag));
        // The stored letters for this question, read from row position + 1. "E" is written when
        // every choice has been cleared.
        String given = dao.findanswer(position + 1);
        if (flag != null) {
            TextView analysis = (TextView) rootView.findViewById(R.id.tv_analysis);
            StringBuilder text = new StringBuilder("正确答案：" + question.getAnswer() + "    你的答案："
                    + (given == null || given.equals("E") ? "未作答" : given));
            if (question.getExaminationPoints() != null) {
                text.append("\n考点：").append(question.getExaminationPoints());
            }
            for (Notes note : question.Notes) {
                text.append("\n笔记 ").append(note.getUsername()).append("：").append(note.getContent());
            }
            analysis.setText(text);
            analysis.setVisibility(View.VISIBLE);
            // Analysis pages return here without a choice mode, a tap handler or the mark button,
            // so they cannot change the stored answers.
            return rootView;
        }
        // The ListView keeps either one checked row or several, and the tap handler reads those
        // checks back.
        options.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; given != null && i < question.getOptions().size(); i++) {
            // An option is checked when the stored letters contain its name; for example, a stored
            // "AC" checks A and C.
            options.setItemChecked(i, given.contains(question.getOptions().get(i).getName()));
        }
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Rebuilds the whole answer from every checked row in option order, so checking C
                // and then A stores "AC".
                StringBuilder letters = new StringBuilder();
                for (int i = 0; i < question.getOptions().size(); i++) {
                    if (options.isItemChecked(i)) {
                        letters.append(question.getOptions().get(i).getName());
                    }
                }
                boolean answered = letters.length() > 0;
                dao.upAnswer(answered ? letters.toString() : "E", "Question", position + 1);
                // An empty selection stores "E" and 100 in the tables. Otherwise the letters and
                // the position are stored; for example, at position 4, row 5 gets "AC" and 4.
                dao.upDate(answered ? position : 100, "Answer", position + 1);
                // The key is the question number and the value is the 1-based index of the row
                // just tapped. For example, tapping the second option of question 5 stores "5" →
                // 2. Only the last tap is recorded, not every checked row.
                StaticData.sp.edit().putInt(String.valueOf(position + 1), index + 1).commit();
                // Removing before adding keeps each position in the list once. Clearing every
                // choice leaves the position out.
                mlist.remove(String.valueOf(position));
                if (answered) {
                    mlist.add(String.valueOf(position));
                }
                // Only single-choice pages send the jump-to-next broadcast. Multiple-choice pages
                // stay put so more options can be picked.
                if (single) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.leyikao.jumptonext"));
                }
            }
        });
        final TextView mark = (TextView) rootView.findViewById(R.id.tv_mark);
        mark.setVisibility(View.VISIBLE);
        mark.setText(marked() ? "已标记" : "标记");
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mark: a marked row is set to 100 and an unmarked one to its own
                // position. The label is then read back from the table.
                dao.upFlag(marked() ? 100 : position, "Flag", position + 1);
                mark.setText(marked() ? "已标记" : "标记");
            }
        });
        return rootView;
    }

    /** Marked questions keep their position in the Flag table, as the answer sheet reads it. */
    private boolean marked() {
        // Index position of getall's list is row position + 1. A row counts as marked when it
        // stores its own position.
        return ((Integer) dao.getall("Flag").get(position)).intValue() == position;
    }

    private void setFont(int size) {
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size == 0 ? 16 : size);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.fae.small");
        filter.addAction("com.fae.normal");
        filter.addAction("com.fae.big");
        // The receiver is registered here and unregistered in onStop, so only started pages react
        // to font changes.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(fontReceiver, filter);
        // modelListener uses rootView and content, which onCreateView has already set by the time
        // onStart runs.
        NightModelManager.getInstance().addModelChangeListener(modelListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(fontReceiver);
        NightModelManager.getInstance().removeModelChangeListener(modelListener);
    }
}
