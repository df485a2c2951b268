/*
 * Shows a list of Notes, one row per note, with the username, the add time as text, the good count
 * and the note content. getCount caps the list at three rows when the constructor's flag is 3,
 * giving a short preview of a longer list; any other flag shows every note. getView recycles rows
 * through a holder kept in each view's tag and reads each field straight from the list at the
 * row's position.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.Notes;

import java.util.List;

public class Notes_Adapter extends BaseAdapter {
    private Context mContext;
    private List<Notes> mList;
    /**
     * Row cap that getCount applies only when flag is 3.
     */
    private int itemCount = 3;
    private int flag;
    private int night;

    public Notes_Adapter(Context mContext, List<Notes> mList, int flag, int night) {
        this.mContext = mContext;
        this.mList = mList;
        this.flag = flag;
        this.night = night;
    }

    @Override
    public int getCount() {

        // Example: flag 3 with 5 notes gives 3 rows, flag 3 with 2 notes gives 2, and flag 0 with
        // 5 notes gives 5; an empty list gives 0 in every branch.
        if (flag == 3) {
            if (mList.size() > 3) {
                return itemCount;
            } else {
                return mList.size();

            }
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the Notes object itself; position must be below mList.size() or List.get throws.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.notesdapter_layout, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        // The title view gets the username, the content view gets the add time text, and the name
        // view further down gets the note text.
        holder.title.setText(mList.get(position).getUsername());
        holder.content.setText(mList.get(position).getAddtimeToString());
        // Alpha 0 makes the apha image fully transparent while it keeps its space in the layout.
        holder.apha.setAlpha(0);
        // Concatenating with "" turns the number into text; an int passed straight to setText
        // would be read as a string resource id.
        holder.count.setText("" + mList.get(position).getGoodNumber());
        holder.name.setText(mList.get(position).getContent());
        return convertView;
    }

    /**
     * Looks up every view of the row once per inflated row, so recycled rows skip the findViewById
     * calls.
     */
    public class InfoViewHold {
        private TextView title;
        private TextView content;
        private ImageView Image;
        private ImageView apha, yes;
        private TextView name, count;
        private LinearLayout item_layout;
        private LinearLayout line_layout;
        private View view;

        public InfoViewHold(View view) {
            title = (TextView) view.findViewById(R.id.test_item);
            content = (TextView) view.findViewById(R.id.content_item);
            Image = (ImageView) view.findViewById(R.id.image_item);
            apha = (ImageView) view.findViewById(R.id.apha);
            name = (TextView) view.findViewById(R.id.content_name);
            yes = (ImageView) view.findViewById(R.id.yes);
            count = (TextView) view.findViewById(R.id.count);
            item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
            this.view = view.findViewById(R.id.view);
            line_layout = (LinearLayout) view.findViewById(R.id.line_layout);
        }

    }


}
