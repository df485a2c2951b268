/*
 * Lists salary search results as rows of year, province name and amount. getView inflates a row
 * only when none is recycled and keeps its three text views in a holder attached as the view's
 * tag. It then refills those views from the item at the requested position.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.LawTool_Staff_Data;

import java.util.List;

public class LawTool_Staff_SearchAdapter extends PullLoadArrayAdaper<LawTool_Staff_Data.objs> {
    private Context mContext;
    private int res;

    public LawTool_Staff_SearchAdapter(Context context, int resource, List<LawTool_Staff_Data.objs> objects, int flag) {
        super(context, resource, objects);
        this.mContext = context;
        this.res = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LawTool_Staff_Data.objs data = this.getItem(position);
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(this.res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }
        // Concatenating with "" turns the year and amount into strings whatever their field types,
        // so setText always receives text. A null object value would show as "null".
        holder.mTxt_year.setText(data.yyyy + "");
        holder.mTxt_area.setText(data.proName);
        holder.mTxt_salary.setText(data.money + "");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    public class InfoViewHold {
        private TextView mTxt_year, mTxt_area, mTxt_salary;

        /**
         * Looks up the three views once per inflated row, by the ids txt_years, txt_areas and
         * txt_salary.
         */
        public InfoViewHold(View single) {
            mTxt_year = (TextView) single.findViewById(R.id.txt_years);
            mTxt_area = (TextView) single.findViewById(R.id.txt_areas);
            mTxt_salary = (TextView) single.findViewById(R.id.txt_salary);
        }

    }
}
