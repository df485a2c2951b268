/*
 * Shows a pull-to-refresh list of papers for the volume saved in shared preferences under
 * "volume", requested with type 777 and ten rows per page. onCreateView starts the first request
 * and then attaches a PastExaminationAdapter over mList. The base class hands each parsed
 * PastExamData back through addArrayListData. getRequestUrl builds the first-load URL and
 * getRefDataUrl builds the paged URLs.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quatevik.vandalibnetwork.fragment.BaseListViewFragment;
import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.PastExaminationAdapter;
import io.dcloud.H5B79C397.pojo_book.PastExamData;

import java.util.Map;

public class PracticeFragment extends BaseListViewFragment<PastExamData,PastExamData.Data>{
    private Context mContext;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_past_exam,container,false);
        // A fragment made by newInstance already holds a context; any other instance falls back to
        // the host activity, which is attached by the time onCreateView runs.
        if (mContext == null) {
            mContext = getActivity();
        }
        startExecuteRequest(0,3);
        isBook(true);
        initView();
        return view;
    }

    private void initView() {
        //对PullToRefreshFragment的数据进行初始化
        initArrayListData();
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);;
        //设置上拉刷新的适配器
        mPullLoadArrayAdaper = new PastExaminationAdapter(mContext,R.layout.fragment_past_exam_lv_item,mList,2);
        mPullToRefreshListView.setAdapter(mPullLoadArrayAdaper);
    }

    /**
     * The context is kept for the adapter. A fragment the system re-creates without this factory
     * takes it from the host activity in onCreateView.
     */
    public static PracticeFragment newInstance(Context context,int flag) {
        PracticeFragment fragment = new PracticeFragment();
        fragment.mContext = context;
        return  fragment;
    }

    /** Loads the list again, for the volume now stored under "volume" (SimulationActivity's title). */
    public void reload() {
        startExecuteRequest(0, 3);
    }

    @Override
    protected void addArrayListData(PastExamData data) {
      // Only a non-null response with at least one row replaces the list, so an empty page leaves
      // the current rows and item count as they were. The count of 10 matches the size=10 sent in
      // the paged URLs.
      if (data!=null&&data.data.size()>0){
          setArrayListData(data.data);
          setDataItemCount(10);
      }
    }

    @Override
    protected String getRefDataUrl(int pageIndex, int pageNum) {
        // pageIndex 0 and 1 both ask for server page 0, and above that the server page is one
        // less, so pageIndex 3 requests page=2. The volume is read on every call and defaults to
        // 1, so a changed preference applies to the next request.
        if (pageIndex ==0){
            return "http://192.168.0.112:8082/mobile_law/papers/list.do?volume=" + StaticData.sp.getInt("volume", 1) + "&type=777&page=0"+ "&size=10";
        }else {
            return "http://192.168.0.112:8082/mobile_law/papers/list.do?volume=" + StaticData.sp.getInt("volume", 1) + "&type=777&page="+(pageIndex-1)+ "&size=10";
        }
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return "http://192.168.0.112:8082/mobile_law/papers/list.do?volume=" + StaticData.sp.getInt("volume", 1) + "&type=777";
    }

    @Override
    protected Class<PastExamData> getResponseDataClass() {
        return PastExamData.class;
    }
}
