/*
 * Lists past exam papers with their name, how many people took them and their question count; a
 * tap opens a dialog whose start button clears saved progress and opens ExaminationActivity for
 * that paper. Rows are recycled through a holder kept in the tag. Each getView creates a new
 * HistoryDAO_Book and stores it in the shared dao field, and the click handlers read that field
 * when they run, so they use the DAO from the latest bind. The start button deletes "Question",
 * "Answer", "Flag" and "IsRight" before launching with the paper id and an IsExam value of 3.
 */
package io.dcloud.H5B79C397.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.pojo_book.HistoryDAO_Book;
import io.dcloud.H5B79C397.pojo_book.PastExamData;

import java.util.List;

public class PastExaminationAdapter extends PullLoadArrayAdaper<PastExamData.Data> {

    private Context mContext;

    private int res;

    private int mFlag;
    /**
     * Shared by every row; it is reassigned on each bind and read later by the click handlers.
     */
    private HistoryDAO_Book dao;


    public PastExaminationAdapter(Context context, int resource, List<PastExamData.Data> datas, int flag) {
        super(context, resource, datas);
        this.mContext = context;
        this.res = resource;
        this.mFlag = flag;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final PastExamData.Data data = getItem(position);
        // A new DAO is built on every bind, including binds of recycled rows.
        dao = new HistoryDAO_Book(mContext);
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);

        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        // Concatenation turns the value into text; a null examName would show as "null".
        holder.txt_title.setText(data.examName + "");

        // Example: an anwerNum of 25 shows as "25人做过".
        holder.txt_person_sum.setText(data.anwerNum + "人做过");
        holder.txt_progress.setText(data.examNum + "");

        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is shown before its window content is replaced, because AlertDialog
                // installs its own layout when first shown and would overwrite an earlier
                // setContentView.
                final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                // A transparent window background leaves only the custom layout visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.layout_past_exam_alert_dialog);
                Button _Button = (Button) window.findViewById(R.id.btn_start);
                _Button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog is closed first; then the four saved entries are cleared so
                        // the exam starts with no leftover answers, and only then is the activity
                        // started.
                        dialog.dismiss();
                        dao.delete("Question");
                        dao.delete("Answer");
                        dao.delete("Flag");
                        dao.delete("IsRight");
                        mContext.startActivity(new Intent(mContext, ExaminationActivity.class).putExtra("id", data.id).putExtra("IsExam", 3)
                        );
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Looks up the title, person count, question count and top line views once per inflated row.
     */
    public class InfoViewHold {

        private TextView txt_title, txt_person_sum, txt_progress;
        private View mViewTopLine;

        public InfoViewHold(View view) {
            txt_title = (TextView) view.findViewById(R.id.title);
            txt_person_sum = (TextView) view.findViewById(R.id.person_sum);
            txt_progress = (TextView) view.findViewById(R.id.progress_left);
            mViewTopLine = view.findViewById(R.id.topline);
        }

    }

}
