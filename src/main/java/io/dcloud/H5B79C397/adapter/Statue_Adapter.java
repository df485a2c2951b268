/*
 * Shows statute entries in a list, one row per entry, with its chapter number, chapter name,
 * article number, content, related law and legal parsing. Chapter and article numbers go through
 * foematInteger, which spells an int in Chinese numerals. Rows are recycled through an
 * InfoViewHold kept in each view's tag.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.EmphasisStatute_DetailData;

import java.util.ArrayList;
import java.util.List;

public class Statue_Adapter extends BaseAdapter {

    private Context mContext;
    private List<EmphasisStatute_DetailData.data> mList;
    private int flag;

    public Statue_Adapter(Context context, ArrayList<EmphasisStatute_DetailData.data> data, int flag) {
        mContext = context;
        mList = data;
        this.flag = flag;

    }

    @Override
    public int getCount() {

        // The list passed to the constructor is used as is, so a null list makes this throw.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InfoViewHold hold = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.tatue_item, null);
            hold = new InfoViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (InfoViewHold) convertView.getTag();
        }
        // For example, chapter 12 is shown as 第十二章 and chapter 105 as 第一百零五章.
        hold.statue_capter.setText("第" + foematInteger(mList.get(position).chapter) + "章");//第1章
        hold.statue_name.setText(mList.get(position).chapterName);//章名
        hold.statue_number.setText("第" + foematInteger(mList.get(position).strip) + "条");//第1条

        hold.statue_cotent.setText(mList.get(position).content);//内容
        hold.statue_about.setText(mList.get(position).relevant);//相关法律
        hold.statue_alilse.setText(mList.get(position).lawParsing);//法律解析

        return convertView;
    }

    public class InfoViewHold {

        private TextView statue_capter, statue_name, statue_number, statue_cotent, statue_about, statue_alilse;

        public InfoViewHold(View convertView) {

            statue_capter = (TextView) convertView.findViewById(R.id.statue_capter);//第1章
            statue_name = (TextView) convertView.findViewById(R.id.statue_name);//章名
            statue_number = (TextView) convertView.findViewById(R.id.statue_number);//第1条
            statue_cotent = (TextView) convertView.findViewById(R.id.statue_cotent);//内容
            statue_about = (TextView) convertView.findViewById(R.id.statue_about);//相关法律
            statue_alilse = (TextView) convertView.findViewById(R.id.statue_alilse);//法律解析
        }


    }

    /**
     * Indexed by a digit's place counted from the right: 0 is the ones place with no unit, 1 is 十,
     * and so on up to 12, which covers every digit count an int can have.
     */
    static String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿",
            "十亿", "百亿", "千亿", "万亿"};
    static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    // Converts a number to Chinese numerals; consecutive zeros collapse into one
    static String foematInteger(int num) {

        // A negative number keeps its '-' sign here, and Integer.valueOf then throws
        // NumberFormatException on it.
        char[] val = String.valueOf(num).toCharArray();

        int len = val.length;

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < len; i++) {

            String m = val[i] + "";

            int n = Integer.valueOf(m);

            boolean isZero = n == 0;

            // For 105, len is 3, so the first digit takes units[2] = 百 and the last takes units[0]
            // = "".
            String unit = units[(len - 1) - i];

            // A zero digit never gets a unit, only "零", and only when a digit follows it and that
            // digit is not also zero.
            if (isZero) {

                // The end check comes first, so val[i + 1] is never read past the last digit. For
                // 105 the zero is followed by '5' and gives 零, for 一百零五; for 0 the only digit is
                // skipped and the result is an empty string.
                if (i == len - 1 || '0' == val[i + 1]) {

                    continue;
                } else {

                    sb.append(numArray[n]);
                }
            } else {

                sb.append(numArray[n]);
                sb.append(unit);
            }
        }

        // 10 to 19 are written without the leading 一: 十, 十一 ... 十九.
        return len == 2 && val[0] == '1' ? sb.substring(1) : sb.toString();
    }

}
