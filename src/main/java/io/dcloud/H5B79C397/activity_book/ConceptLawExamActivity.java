/*
 * Lists the concept sections of one volume, loaded page by page through
 * BaseListViewFragmentActivity into a PullToRefreshListView backed by ConceptLawExamAdapter.
 * onCreate shows a loading dialog and starts the first request, and either addArrayListData or
 * errorData closes it. Both the initial URL and each page URL carry the current volume, which
 * starts at 1. Tapping the title opens a dropdown of volumes; picking one updates the title text
 * and starts the request again.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseListViewFragmentActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.wzl.vandan.dialog.QuatevikAlert;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.ConceptLawExamAdapter;
import io.dcloud.H5B79C397.pojo_book.ConceptLawExamData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConceptLawExamActivity extends BaseListViewFragmentActivity<ConceptLawExamData, ConceptLawExamData.Data> implements View.OnClickListener {

    /**
     * Built again every time the dropdown opens, over a fresh list of four maps.
     */
    private adapter mSpinnerAdapter;
    private TextView mTextViewTitleSpin;
    /**
     * Null until the title is first tapped; afterwards it is kept so the next tap can check
     * isShowing and close it.
     */
    private PopupWindow popupWindow = null;
    private LinearLayout mLinearLayoutBack;
    private Context mContext = ConceptLawExamActivity.this;
    private Dialog dialog;
    /**
     * 1-based volume number, 1 to 4, sent as the volume query parameter.
     */
    private int volume = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concept_lawexam);

        // 初始化加载框
        dialog = QuatevikAlert.createLoadingDialogforBook(mContext, "");
        dialog.show();

        startExecuteRequest(0, 0x3);
        isBook(true);
        initView();
    }

    private void initView() {
        mTextViewTitleSpin = (TextView) findViewById(R.id.txt_title);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);

        // Both inherited lists are replaced with empty ones before the adapter is built over
        // mList.
        mList = new ArrayList<>();
        mArrayList = new ArrayList<>();

        mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.listview);
        mPullLoadArrayAdaper = new ConceptLawExamAdapter(this, R.layout.activity_concept_lawexam_lv_item,mList,0);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);

        mTextViewTitleSpin.setOnClickListener(this);
        mLinearLayoutBack.setOnClickListener(this);
    }

    private void showPopupWindow() {
        // A tap while the dropdown is open closes it instead of building another one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            List mList = new ArrayList();
            // The loop bound 4 matches the four labels, and each label goes into a map under
            // "name", the key getView reads.
            String[] vlues = {"卷一", "卷二", "卷三", "卷四"};
            for (int i = 0; i < 4; i++) {
                Map map = new HashMap();
                map.put("name", vlues[i]);
                mList.add(map);
            }

            View view = LayoutInflater.from(ConceptLawExamActivity.this).inflate(R.layout.simulation_popupwindow, null);

            ListView mListView = (ListView) view.findViewById(R.id.sp_listview);
            mSpinnerAdapter = new adapter(ConceptLawExamActivity.this, R.layout.spinner_item_layout, mList, "");
            mListView.setAdapter(mSpinnerAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    // The label comes from the tag that getView set on the row's TextView, so it
                    // matches the displayed text.
                    String name = itemView.findViewById(R.id.spine_item).getTag().toString();
                    mTextViewTitleSpin.setText(name);
                    popupWindow.dismiss();
                    // The list is loaded again for the chosen volume.
                    volume = position + 1;
                    startExecuteRequest(0, 0x3);
                }
            });
            // Width is a sixth of StaticData.ScreenWidth and height wraps the rows; the final
            // false makes the window not focusable.
            popupWindow = new PopupWindow(view, StaticData.ScreenWidth/6,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // 设置PopupWindow外部区域是否可触摸
            popupWindow.setOutsideTouchable(true);
            // Anchored under the title and 9 dp lower, converted to pixels by ExtUtils.dp2px.
            popupWindow.showAsDropDown(mTextViewTitleSpin, 0, ExtUtils.dp2px(ConceptLawExamActivity.this, 9));
        }
    }

    /**
     * Dropdown adapter over a list of maps, showing each map's "name" in the spine_item TextView.
     */
    private class adapter extends BaseAdapter {

        private Context mContext;
        private List mList;
        private int res;
        private String mFlag;

        public adapter(Context context, int res, List list, String flag){
            mContext = context;
            this.res = res;
            mList = list;
            this.mFlag = flag;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows rather than failing.
            return (mList != null ? mList.size(): 0);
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
            InfoViewHold holder = null;
            // A new row is inflated only when no recycled view is offered. The holder is kept in
            // the view's tag, so later calls skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(res, null);
                holder = new InfoViewHold(convertView);
                convertView.setTag(holder);
            } else {
                holder = (InfoViewHold) convertView.getTag();
            }

            Map map = (Map) mList.get(position);
            String title = (String) map.get("name");

            // Text and tag both take the label, and the tag is what onItemClick reads. A null name
            // would show as "null" through the string concatenation.
            holder.context.setText("" + title);
            holder.context.setTag(""+title);
            return convertView;
        }

        public class InfoViewHold {

            private TextView context;

            public InfoViewHold(View view) {
                context = (TextView) view.findViewById(R.id.spine_item);
            }


        }

    }

    @Override
    protected Class<ConceptLawExamData> getResponseDataClass() {
        return ConceptLawExamData.class;
    }

    @Override
    protected void addArrayListData(ConceptLawExamData mListData) {
        // Any non-null response closes the dialog. Only a non-empty data list is handed to the
        // base class, with an item count of 10, so an empty page leaves the list as it was. A null
        // response leaves the dialog showing.
        if (mListData != null) {
            dialog.dismiss();
            if (mListData.data != null && mListData.data.size() > 0) {
                setArrayListData(mListData.data);
                setDataItemCount(10);
            }
        }

    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        // Closes the dialog when the request fails, so the screen does not stay covered.
        dialog.dismiss();
    }

    @Override
    protected String getRefDataUrl(int page, int pageSize) {
        // Pages 0 and 1 both ask the server for page 0, and page n asks for n-1; for example page
        // 3 sends page=2. The volume is the one chosen in the dropdown (1 at first).
        if (page == 0) {
            return "http://192.168.0.112:8082/mobile_law/knowledge/getConceptSectionList.do?volume=" + volume + "&page=0";
        }
        return "http://192.168.0.112:8082/mobile_law/knowledge/getConceptSectionList.do?volume=" + volume + "&page=" + (page - 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_back) {
            finish();
        } else if (id == R.id.txt_title) {
            showPopupWindow();
        }
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No extra parameters; everything goes in the URL.
        return null;
    }

    @Override
    protected String getRequestUrl() {
        // Initial request URL: the current volume with no page parameter.
        return "http://192.168.0.112:8082/mobile_law/knowledge/getConceptSectionList.do?volume=" + volume;
    }
}
