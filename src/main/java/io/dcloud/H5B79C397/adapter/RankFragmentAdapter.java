/*
 * Turns a list of ranking records into list rows, each showing a fixed logo, the user name, the
 * time used as hh:mm:ss, the share of correct answers, and either the rank number or a medal icon.
 * getView inflates a fresh row from the layout id given to the constructor, binds its child views
 * through InfoViewHold and fills them from the record at that position. formateTimer and
 * formateNumber build the time text.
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
import io.dcloud.H5B79C397.pojo_book.RankingData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RankFragmentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference. getCount and
     * getView read that list directly, so it must not be null.
     */
    private List<RankingData> myList = new ArrayList<RankingData>();
    private int res;
    private int mFlag;

    public RankFragmentAdapter(Context context, int res, List<RankingData> list,
                               int flag) {
        mContext = context;
        this.res = res;
        myList = list;
        mFlag = flag;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. No view state
            // carries over from an earlier row, so each branch below only has to set what it
            // changes.
            convertView = LayoutInflater.from(mContext).inflate(res, null);
            InfoViewHold hold = new InfoViewHold(convertView);
            //获取正确率
            String star = new DecimalFormat("0.00").format((float) (myList.get(
                    position).getAnswerNumber() - myList.get(position)
                    .getAnswerErrorNumber()) / myList.get(position).getExamNum());
            // The share of correct answers is (answered minus wrong) over the exam count,
            // formatted to two decimals. For 8 of 10 right this gives "0.80", and substring(2)
            // drops "0." to show "80%正确". For 10 of 10 it gives "1.00", which starts with "1" and
            // is shown as "100".
            hold.mImageViewLogo.setBackgroundResource(R.mipmap.ranking_logo_icon);
            hold.txt_UserName.setText(myList.get(position).getUsername());
            // Use time is a string of whole seconds; it is multiplied by 1000 because formateTimer
            // works in milliseconds. A non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            hold.txt_Use_Time.setText("用时"
                    + formateTimer(Long.parseLong(myList.get(position)
                    .getUseTime()) * 1000));
            //全部答对时显示100
            hold.txt_Percent.setText((star.startsWith("1") ? "100" : String.valueOf(star).substring(2))
                    + "%正确");
            // Rows from the fourth position on, or with a rank of 4 or more, show the rank as text
            // and hide the medal. The first three rows with a lower rank hide the text and show a
            // medal, and any rank there other than 1 or 2 gets the third-place icon.
            if (myList.get(position).getRanking() >= 4 || position >= 3) {
                hold.txt_Ranking_Num.setText(myList.get(position).getRanking()
                        + "");
                hold.mImageViewTop.setVisibility(View.GONE);

            } else {
                //显示前三名的图标
                if (myList.get(position).getRanking() == 1) {
                    hold.mImageViewTop
                            .setBackgroundResource(R.mipmap.rangking_top1_icon);
                    hold.txt_Ranking_Num.setVisibility(View.GONE);
                } else if (myList.get(position).getRanking() == 2) {
                    hold.mImageViewTop
                            .setBackgroundResource((R.mipmap.rangking_top2_icon));
                    hold.txt_Ranking_Num.setVisibility(View.GONE);
                } else {
                    hold.mImageViewTop
                            .setBackgroundResource((R.mipmap.rangking_top3_icon));
                    hold.txt_Ranking_Num.setVisibility(View.GONE);
                }
            }
        return convertView;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division, dropping leftover
     * milliseconds. For example, 3,725,000 ms gives 1 hour, the 125,000 ms left give 2 minutes,
     * and the last 5,000 ms give 5 seconds, so the result is "01:02:05".
     */
    private String formateTimer(long time) {
        int hour = 0;
        int minite = 0;
        int second;
        if (time >= 1000 * 60 * 60) {
            hour = (int) (time / (1000 * 60 * 60));
            time -= hour * 1000 * 60 * 60;
        }
        if (time >= 1000 * 60) {
            minite = (int) (time / (1000 * 60));
            time -= minite * 1000 * 60;
        }
        second = (int) (time / (1000));
        return formateNumber(hour) + ":" + formateNumber(minite) + ":"
                + formateNumber(second);
    }

    /**
     * Pads to at least two digits, so 5 becomes "05" while 123 stays "123".
     */
    private String formateNumber(int number) {
        return String.format("%02d", number);
    }


    /**
     * Looks up the row's child views once per inflated row, so getView can set them through
     * fields.
     */
    public class InfoViewHold {


        private TextView txt_Ranking_Num;                          //开始的名次
        private TextView txt_UserName;                            //用户名
        private TextView txt_Use_Time;                            //用时
        private TextView txt_Percent;                            //百分比
        private ImageView mImageViewTop;                        //前三名图标
        private ImageView mImageViewLogo;                        //Logo标示

        public InfoViewHold(View view) {                          //这里可以对定义的object进行初始化
            txt_Ranking_Num = (TextView) view.findViewById(R.id.txt_num);
            txt_UserName = (TextView) view.findViewById(R.id.txt_username);
            txt_Use_Time = (TextView) view.findViewById(R.id.txt_usetime);
            txt_Percent = (TextView) view.findViewById(R.id.txt_percent);
            mImageViewTop = (ImageView) view.findViewById(R.id.img_top);
            mImageViewLogo = (ImageView) view.findViewById(R.id.img_logo);

        }


    }
}
