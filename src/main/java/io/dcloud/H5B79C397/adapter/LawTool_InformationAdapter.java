/*
 * Fills pull-to-load list rows for several kinds of compiled information, choosing the fields to
 * show from a flag given when the adapter is built. The same flag decides which views the row
 * holder looks up. On tap it is forwarded to the detail screen together with the item id.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.arrayadapter.PullLoadArrayAdaper;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.LawTool_Information_DetailActivity;
import io.dcloud.H5B79C397.pojo.LawTool_InformationData;

import java.util.List;

/**
 * 信息汇编列表适配器
 */
public class LawTool_InformationAdapter extends PullLoadArrayAdaper<LawTool_InformationData.objs> {
    private Context mContext;
    /**
     * mflag selects the row format: below 5 shows the name, 5 shows the organization and its city,
     * and 6 shows the person and work unit. It is set only in the constructor, so a recycled row
     * always carries a holder that matches the current format.
     */
    private int res, mflag;

    public LawTool_InformationAdapter(Context context, int resource, List<LawTool_InformationData.objs> objects, int flag) {
        super(context, resource, objects);
        this.mContext = context;
        this.res = resource;
        this.mflag = flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LawTool_InformationData.objs data = this.getItem(position);
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(this.res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }

        // Flag values above 6 match no branch, so the row keeps whatever text its views already
        // held.
        if (mflag < 5) {
            holder.Txt_title.setText(Html.fromHtml(data.name));
        } else if (mflag == 5) {
            holder.Txt_title.setText(Html.fromHtml(data.organization_name));
            holder.Txt_area.setText(Html.fromHtml(data.cityName));
        } else if (mflag == 6) {
            holder.Txt_area.setVisibility(View.GONE);
            // For example, compellation_name "A" and work_unit "B" render as "A — B". The area
            // view is hidden in this format.
            holder.Txt_title.setText(Html.fromHtml(data.compellation_name + " — " + data.work_unit));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LawTool_Information_DetailActivity.class)
                        .putExtra("id", data.id).putExtra("flag", mflag));
            }
        });
        return convertView;
    }

    public class InfoViewHold {
        private TextView Txt_title;
        private TextView Txt_area;

        public InfoViewHold(View single) {
            if (mflag < 5) {
                Txt_title = (TextView) single.findViewById(R.id.title);
            } else {
                Txt_title = (TextView) single.findViewById(R.id.title);
                Txt_area = (TextView) single.findViewById(R.id.area);
            }
        }

    }
}
