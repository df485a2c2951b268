/*
 * Lists rows from an untyped list, each with a like checkbox whose text acts as a counter and a
 * divider drawn under every row but the last. Row views are recycled through an InfoViewHold kept
 * in the view tag. On each call getView reattaches the checkbox listener and sets the divider, but
 * writes no item data into the text fields.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;

import java.util.List;

public class AllAnalysis_ListViewAdapter extends BaseAdapter {

    private int res;
    private Context mContext;
    private List mList;
    private String mFlag;

    public AllAnalysis_ListViewAdapter(Context context, int res, List mList, String mFlag) {
        this.mContext = context;
        this.res = res;
        this.mList = mList;
        this.mFlag = mFlag;
    }

    @Override
    public int getCount() {
        // Yields the list size, since the conditional only chooses between the size and 0; mList
        // must be non-null.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an item's id changes if the list is reordered.
        return i;
    }

    public class InfoViewHold {

        private TextView mTextViewUserName;// 用户名
        private TextView mTextViewTime;// 时间
        private TextView mTextViewContent;// 内容
        private ImageView img_logo;// 用户头像
        private CheckBox mCheckBoxAssist;// 点赞
        private View mOutLine;// 分割线

        public InfoViewHold(View view) {

            mTextViewUserName = (TextView) view.findViewById(R.id.txt_username);
            mTextViewTime = (TextView) view.findViewById(R.id.txt_time);
            mTextViewContent = (TextView) view.findViewById(R.id.txt_content);
            img_logo = (ImageView) view.findViewById(R.id.img_logo);
            mCheckBoxAssist = (CheckBox) view.findViewById(R.id.ckb_assist);
            mOutLine = view.findViewById(R.id.line);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final InfoViewHold mInfoViewHold;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(res, null);
            mInfoViewHold = new InfoViewHold(view);
            view.setTag(mInfoViewHold);
        } else {
            mInfoViewHold = (InfoViewHold) view.getTag();
        }

        // Replacing the listener on each bind stops a recycled row from running a listener created
        // for an earlier row.
        mInfoViewHold.mCheckBoxAssist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // The checkbox label must hold an integer, or parseInt throws
                // NumberFormatException. For example, a label of "7" becomes "8" when checked and
                // goes back to "7" when unchecked.
                int mCount = Integer.parseInt(arg0.getText().toString());
                if (arg1) {
                    mCount++;

                } else {
                    mCount--;
                }
                mInfoViewHold.mCheckBoxAssist.setText(mCount + "");
            }
        });

        // With 5 items, position 4 hides its divider and positions 0 to 3 show it. The explicit
        // VISIBLE branch restores the divider on a recycled view that was once the last row.
        if (mList.size() > 0) {
            if (i == mList.size() - 1) {
                mInfoViewHold.mOutLine.setVisibility(View.GONE);
            } else {

                mInfoViewHold.mOutLine.setVisibility(View.VISIBLE);
            }
        }


        return view;
    }

}
