/*
 * Renders pull-to-load rows of numbered patent provisions, each with a number and a title. For
 * flags other than 1 and 3, rows also have an explanation view that pops up a dialog with the
 * item's note. The flag given at construction picks both the holder's view lookups and the binding
 * branch: 1 and 3 fill only the number and text, while any other value also switches between two
 * row layouts and styles the explanation view. Both branches tag the number view with the module
 * and the text view with the number and title joined by "&".
 */
package io.dcloud.H5B79C397.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.LawTool_PatentData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.List;

/**
 * 专利法规
 */
public class LawTool_PatentAdapter extends PullLoadArrayAdaper<LawTool_PatentData.objs> {
    private Context mContext;
    /**
     * mflag is set once per adapter. The holder finds the explanation and layout views only for
     * flags other than 1 and 3, so getView must test the same values.
     */
    private int res, mflag;

    public LawTool_PatentAdapter(Context context, int resource, List<LawTool_PatentData.objs> objects, int flag) {
        super(context, resource, objects);
        this.mContext = context;
        this.res = resource;
        this.mflag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LawTool_PatentData.objs data = this.getItem(position);
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(this.res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        if (mflag == 1 || mflag == 3) {
            holder.Txt_classfy.setText(data.bianhao);
            holder.Txt_text.setText(Html.fromHtml(data.title));
            holder.Txt_classfy.setTag(data.module);
            // The tag joins the two fields, so number "A1" and title "Scope" give "A1&Scope".
            holder.Txt_text.setTag(data.bianhao + "&" + data.title);
        } else {
            // A number that contains the full-width "（" switches the row to the number-only
            // layout. Both visibilities are set in each branch because a recycled row may still be
            // in the other state.
            if (data.bianhao != null && data.bianhao.indexOf("（") != -1) {
                holder.mLinearLayoutMain.setVisibility(View.GONE);
                holder.mLinearLayoutNumber.setVisibility(View.VISIBLE);
                holder.mLinearLayoutNumber.setClickable(true);
            } else {
                holder.mLinearLayoutMain.setVisibility(View.VISIBLE);
                holder.mLinearLayoutNumber.setVisibility(View.GONE);
            }
            holder.Txt_classfy.setText(data.bianhao);
            holder.Txt_sumclassfy.setText(data.bianhao);
            holder.Txt_text.setText(Html.fromHtml(data.title));
            holder.Txt_classfy.setTag(data.module);
            holder.Txt_text.setTag(data.bianhao + "&" + data.title);
            // Rows with a note get a maroon, clickable explanation view. Rows without one are
            // turned gray and unclickable, which also stops a listener left on a recycled view by
            // an earlier row from firing.
            if (ExtUtils.isNotEmpty(data.mark)) {
                holder.Txt_explain.setTextColor(mContext.getResources().getColor(R.color.maroon));
                holder.Txt_explain.setClickable(true);
                holder.Txt_explain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        final AlertDialog dialog = builder.create();
                        final View view = View.inflate(mContext, R.layout.layout_lawtool_patent_alertdialog, null);
                        builder.setView(view);
                        // The dialog is shown first and its window content is then replaced with
                        // the layout. For that reason the title, content and close views are
                        // looked up through the window.
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.layout_lawtool_patent_alertdialog);
                        //获取控件
                        ImageView txt_dismiss = (ImageView) window.findViewById(R.id.txt_dismiss);
                        TextView txt_title = (TextView) window.findViewById(R.id.txt_title);
                        TextView txt_content = (TextView) window.findViewById(R.id.txt_content);
                        txt_content.setMovementMethod(ScrollingMovementMethod.getInstance()); //上下滚动
                        txt_title.setText(data.bianhao);
                        // The note is trimmed of surrounding whitespace, and the content view
                        // scrolls vertically for long text. Tapping the close image dismisses the
                        // dialog.
                        txt_content.setText(data.mark.trim());
                        txt_dismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            } else {
                holder.Txt_explain.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.Txt_explain.setClickable(false);
            }
        }
        return convertView;
    }

    public class InfoViewHold {
        private TextView Txt_classfy, Txt_sumclassfy, Txt_text, Txt_explain;
        private LinearLayout mLinearLayoutNumber, mLinearLayoutMain;

        public InfoViewHold(View single) {
            if (mflag == 1 | mflag == 3) {
                Txt_classfy = (TextView) single.findViewById(R.id.txt_classfy);
                Txt_text = (TextView) single.findViewById(R.id.txt_text);
            } else {
                Txt_classfy = (TextView) single.findViewById(R.id.txt_classfy);
                Txt_text = (TextView) single.findViewById(R.id.txt_text);
                Txt_explain = (TextView) single.findViewById(R.id.txt_explain);
                Txt_sumclassfy = (TextView) single.findViewById(R.id.txt_sumclassfy);
                mLinearLayoutMain = (LinearLayout) single.findViewById(R.id.layout_main);
                mLinearLayoutNumber = (LinearLayout) single.findViewById(R.id.layout_number);
            }
        }

    }
}
