/*
 * Lists contract search results as single titles and opens the contract's detail screen for a
 * tapped row. Titles are parsed as HTML, and their colour is looked up through ThemeManager on
 * every bind, so recycled rows follow the current theme. Rows reuse a tagged holder, and each bind
 * replaces the click listener with one for its own item.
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
import io.dcloud.H5B79C397.activity.Contract_DetailActivity;
import io.dcloud.H5B79C397.pojo.ContractData;
import io.dcloud.H5B79C397.util.ThemeManager;

import java.util.List;

/**
 * 合同检索适配器
 */
public class Contract_SearchAdapter extends PullLoadArrayAdaper<ContractData.objs> {
    private Context mContext;
    private int res;

    /**
     * The flag argument is accepted but not stored, so it has no effect on the rows.
     */
    public Contract_SearchAdapter(Context context, int layOutId, List<ContractData.objs> objects,int flag) {
        super(context, layOutId, objects);
        mContext = context;
        res = layOutId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContractData.objs data = getItem(position);
        InfoViewHold infoViewHold=null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(res,null);
            infoViewHold=new InfoViewHold(convertView);
            convertView.setTag(infoViewHold);
        } else {
            infoViewHold=(InfoViewHold)convertView.getTag();
        }
        // Parsing the title as HTML renders any markup in it as styled text rather than showing
        // the tags.
        infoViewHold.Txt_title.setText(Html.fromHtml(data.title));
        // ThemeManager maps the text colour to the resource for the current theme, and the colour
        // is set on every bind so a reused row picks up a theme change.
        infoViewHold.Txt_title.setTextColor(mContext.getResources().getColor(ThemeManager.getCurrentThemeRes(mContext,R.color.textColor)));

        //设置点击查看详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext,Contract_DetailActivity.class).putExtra("id",data.id));
            }
        });
        return convertView;
    }

    public class InfoViewHold{
        private TextView Txt_title;

        public InfoViewHold(View view){
            Txt_title = (TextView) view.findViewById(R.id.lv_txt);
        }
    }
}
