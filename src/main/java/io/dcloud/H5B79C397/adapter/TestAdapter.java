/*
 * Binds guide-case items to a pull-to-load list whose rows can be swiped. A row fills its views
 * only when the item's zg is a positive number: a number title cut from title, and tempTitle
 * rendered from HTML. Rows are recycled through an InfoViewHold kept in each view's tag.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.SwipeMenuListView.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.GuideCase_ResopnseData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.List;

public class TestAdapter extends PullLoadArrayAdaper<GuideCase_ResopnseData.objs> {

    private Context mContext;
    private int res;

    public TestAdapter(Context context, int resource, List<GuideCase_ResopnseData.objs> objects) {
        super(context, resource, objects);
        mContext = context;
        res = resource;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returns true for any position, so every row allows swiping.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideCase_ResopnseData.objs data = getItem(position);
        InfoViewHold hold = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(res, null);
            hold = new InfoViewHold(convertView);
            convertView.setTag(hold);
        } else {

            hold = (InfoViewHold) convertView.getTag();
        }
        // Only rows with a non-null, positive zg fill the views. Other rows get cleared views,
        // so a recycled view keeps nothing from its last row.
        hold.txt_numtitle.setText("");
        hold.txt_title.setText("");
        hold.txt_numtitle.setVisibility(View.GONE);
        // zg is checked for null first because it is a boxed number, and calling intValue on null
        // would throw.
        if (data.zg!=null){
            if (data.zg.intValue()>0){
                // Passes the full-width colon '：' to ExtUtils.cutStringtoBefore as the cut marker.
                hold.txt_numtitle.setText(ExtUtils.cutStringtoBefore(data.title,"："));
                // Html.fromHtml turns the markup in tempTitle into styled text instead of showing
                // the tags.
                hold.txt_title.setText(Html.fromHtml(data.tempTitle));
                hold.txt_numtitle.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public class InfoViewHold {

        private TextView txt_numtitle,txt_title;

        public InfoViewHold(View convertView) {

            txt_numtitle = (TextView) convertView.findViewById(R.id.numtitle);
            txt_title = (TextView) convertView.findViewById(R.id.title);

        }


    }

}
