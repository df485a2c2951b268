/*
 * Renders a grid of numbered answer-sheet cells in one of two modes chosen by the flag string. In
 * "answer_sheet" mode the holder also finds a flag image, and the first four cells are drawn as
 * marked. In "result" mode each cell is coloured from the isok and id fields of its
 * LookGradeData.epeqAnswers entry. Both modes label each cell with its position plus one.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.LookGradeData;

import java.util.ArrayList;

public class Answer_SheetAdapter extends BaseAdapter {
    private Context mContext;
    private int res;
    private String mFlag;
    /**
     * This empty list is replaced by the constructor's argument.
     */
    private ArrayList<LookGradeData.epeqAnswers> mList = new ArrayList<LookGradeData.epeqAnswers>();

    public Answer_SheetAdapter(Context context, int res,
                               ArrayList<LookGradeData.epeqAnswers> list, String flag) {
        this.mContext = context;
        this.res = res;
        this.mList = list;
        this.mFlag = flag;
    }

    public class InfoViewHold {

        private ImageView mImageViewFlag;//标记
        private TextView mTextViewNum;//数字
        private ImageView mImageView; //背景

        public InfoViewHold(View view) {
            mTextViewNum = (TextView) view.findViewById(R.id.txt_num);
            mImageView = (ImageView) view.findViewById(R.id.img);

            // The flag image is looked up only in answer_sheet mode, so in any other mode
            // mImageViewFlag stays null; mFlag must be non-null because equals is called on it.
            if (mFlag.equals("answer_sheet")){
                mImageViewFlag = (ImageView) view.findViewById(R.id.img_flag);
            }

        }
    }

    @Override
    public int getCount() {

        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {

        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final InfoViewHold mInfoViewHold;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(res, null);
            mInfoViewHold = new InfoViewHold(view);
            view.setTag(mInfoViewHold);
        } else {
            mInfoViewHold = (InfoViewHold) view.getTag();
        }
        //答题卡
        if (mFlag.equals("answer_sheet")) {
            // Positions 0 to 3 get the flag, the marked background and wheat text. From position 4
            // onward, for example the cell labelled "5", the flag is hidden and the plain
            // background with normal text is used.
            if (position> 3) {
                mInfoViewHold.mImageViewFlag.setVisibility(View.GONE);
                mInfoViewHold.mImageView.setBackgroundResource(R.mipmap.answer_sheet_bg_no);
                mInfoViewHold.mTextViewNum.setTextColor(mContext.getResources().getColor(R.color.text_color));
            } else {
                mInfoViewHold.mImageViewFlag.setVisibility(View.VISIBLE);
                mInfoViewHold.mImageView.setBackgroundResource(R.mipmap.answer_sheet_bg);
                mInfoViewHold.mTextViewNum.setTextColor(mContext.getResources().getColor(R.color.wheat));
            }

            mInfoViewHold.mTextViewNum.setText(position + 1 + "");
        }
        // Checks run in order: isok 1 is drawn green, isok 0 red, and otherwise an id of 0 is
        // drawn as unanswered. A cell that matches none of these keeps the background and text
        // colour its recycled view already had, and a flag that is neither mode sets no number at
        // all.
        if (mFlag.equals("result")) {
        	// 正确结果
            if (mList.get(position).isok == 1) {
                mInfoViewHold.mImageView.setBackgroundResource(R.mipmap.answer_sheet_bg_green);
                mInfoViewHold.mTextViewNum.setTextColor(mContext.getResources().getColor(R.color.white));
                // 错误结果
            } else if (mList.get(position).isok == 0) {
                mInfoViewHold.mImageView.setBackgroundResource(R.mipmap.answer_sheet_bg_red);
                mInfoViewHold.mTextViewNum.setTextColor(mContext.getResources().getColor(R.color.white));
                //没有作答
            } else if (mList.get(position).id == 0 ){
                mInfoViewHold.mImageView.setBackgroundResource(R.mipmap.answer_sheet_bg_no);
                mInfoViewHold.mTextViewNum.setTextColor(mContext.getResources().getColor(R.color.text_color));
            }
            mInfoViewHold.mTextViewNum.setText(position + 1 + "");
        }

        return view;
    }

}
