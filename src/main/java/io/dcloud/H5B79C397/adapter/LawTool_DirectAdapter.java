/*
 * Binds each item of a pull-to-load list to a row that shows its title, and opens that item's
 * detail screen on tap. getView inflates the row layout only when no view is recycled. It caches
 * the title view in a holder stored as the view's tag, then fills the view from the item at the
 * given position.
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
import io.dcloud.H5B79C397.activity.LawTool_Direct_DetailActivity;
import io.dcloud.H5B79C397.pojo.LawTool_DirectData;

import java.util.List;

public class LawTool_DirectAdapter extends PullLoadArrayAdaper<LawTool_DirectData.objs> {
    private Context mContext;
    private int res;

    public LawTool_DirectAdapter(Context context, int resource, List<LawTool_DirectData.objs> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.res = resource;
    }

    /**
     * A new listener is set on every bind, so a recycled row opens the item it now shows. The
     * detail screen receives the id together with a flag extra of 1.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LawTool_DirectData.objs data = this.getItem(position);
        InfoViewHold holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(this.res, null);
            holder = new InfoViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHold) convertView.getTag();
        }

        holder.Txt_title.setText(Html.fromHtml(data.title));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LawTool_Direct_DetailActivity.class).putExtra("id", data.id).putExtra("flag", 1));
            }
        });
        return convertView;
    }

    public class InfoViewHold {
        private TextView Txt_title;

        public InfoViewHold(View single) {
            Txt_title = (TextView) single.findViewById(R.id.title);
        }

    }
}
