/*
 * Loads statute entries for a detail screen from a URL that the host activity supplies, groups
 * them by chapter and shows the groups in an expandable list. onAttach stores the host as the
 * click listener and, one second later, copies the request URL from the host. onCreateView waits
 * two seconds before starting the request, so the URL is set before getRequestUrl reads it. The
 * base class passes the parsed response to processData, which wraps each row as a one-option
 * chapter bean, merges beans that share a chapter and binds the result to the adapter. The chapter
 * list is static and is emptied in onStop.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.quatevik.vandalibnetwork.fragment.BaseFragment;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_Activity;
import io.dcloud.H5B79C397.activity_book.EmphasisStatute_DetailActivity;
import io.dcloud.H5B79C397.adapter.EmphasisStatuteSlide_DetailAdapter;
import io.dcloud.H5B79C397.bean.ImportentBean;
import io.dcloud.H5B79C397.bean.ImportentOptionBean;
import io.dcloud.H5B79C397.pojo_book.EmphasisStatute_DetailData;
import io.dcloud.H5B79C397.pojo_book.StatueData;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmphasisStatuteSlide_DetailFragment extends BaseFragment<EmphasisStatute_DetailData> {

    /**
     * Shared by every instance and readable from outside. processData appends to it and onStop
     * empties it, so a load after stopping starts from an empty list instead of adding a second
     * copy of each chapter. The two static fields below hold whichever bean was built last.
     */
    public static List<ImportentBean> importentBeanList = new ArrayList<>();
    public static ImportentBean importentBean;
    public static ImportentOptionBean importentOptionBean;
    private static List mPopupWindowList;
    public ArrayList<StatueData> myList = new ArrayList<StatueData>();
    private View view;
    private Context mContext;
    private ExpandableListView mListView;
    private List<List<ImportentOptionBean>> mList = new ArrayList<List<ImportentOptionBean>>();
    private List<String> first = new ArrayList<String>();
    private List<ImportentOptionBean> optionList = new ArrayList<>();
    private List<List<ImportentOptionBean>> list = new ArrayList<>();
    private String Url;
    private OnFragmentInteractionListener mListener;
    private ListView_ScrollView listView_scrollView;
    private EmphasisStatute_Activity emphasisStatuteActivity;
    private EmphasisStatuteSlide_DetailAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emphasisstatute_slide_detail, container, false);
        initView();
        // onAttach always runs before this. Its one-second runnable is therefore due earlier than
        // this two-second one on the same main-thread queue, so Url has been assigned by the time
        // the request reads it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startExecuteRequest(0, 3);
            }
        }, 2000);
        return view;
    }


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The host must also be an EmphasisStatute_DetailActivity, because the context is cast to
        // it here. The cast runs only when the runnable fires, so a host of another type fails a
        // second after attaching, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Url = ((EmphasisStatute_DetailActivity) context).getTitles();
            }
        }, 1000);

    }

    private void initView() {
        mListView = (ExpandableListView) view.findViewById(R.id.explist_detail);
    }

    public static EmphasisStatuteSlide_DetailFragment newInstance(Context mContext, ListView_ScrollView listView_scrollView) {
        EmphasisStatuteSlide_DetailFragment fragment = new EmphasisStatuteSlide_DetailFragment();
        fragment.mContext = mContext;
        fragment.listView_scrollView = listView_scrollView;
        return fragment;
    }


    @Override
    protected void processData(EmphasisStatute_DetailData data) {
        super.processData(data);
        if (data != null) {
            // The first pass creates one empty option list per row. The second puts row i's option
            // into list i and wraps it in a bean carrying row i's chapter, so before merging there
            // is one bean per row, appended after any beans already in the static list.
            for (int i = 0; i < data.data.size(); i++) {
                ArrayList<ImportentOptionBean> list = new ArrayList<ImportentOptionBean>();
                mList.add(list);
            }
            for (int i = 0; i < data.data.size(); i++) {
                importentOptionBean = new ImportentOptionBean(data.data.get(i).klId, data.data.get(i).strip, data.data.get(i).collection, data.data.get(i).id);
                mList.get(i).add(importentOptionBean);
                importentBean = new ImportentBean(data.data.get(i).chapter, data.data.get(i).chapterName, mList.get(i));
                importentBeanList.add(importentBean);
            }
            // merge entries of the same chapter into the first one
            for (int i = 0; i < importentBeanList.size() - 1; i++) {
                // j counts down, so remove(j) shifts only entries already visited. For chapters
                // [1,2,1], item 2 joins item 0, leaving [1 with two options, 2]. Entry j still holds
                // only its own option (earlier removals shift data.data's indices), and each joins
                // right after the first, so the options keep their order.
                for (int j = importentBeanList.size() - 1; j > i; j--) {
                    if (importentBeanList.get(j).getChapter() == importentBeanList.get(i).getChapter()) {
                        importentOptionBean = importentBeanList.get(j).importentBeen.get(0);
                        System.out.println("id-->"+importentOptionBean.getId());
                        importentBeanList.get(i).importentBeen.add(1, importentOptionBean);
                        importentBeanList.remove(j);
                    }
                }
            }
            // A button tap in a row passes the position the adapter reports straight to the host
            // listener stored in onAttach.
            mAdapter = new EmphasisStatuteSlide_DetailAdapter(getActivity(), importentBeanList, new EmphasisStatuteSlide_DetailAdapter.OnButtonClicListener() {
                @Override
                public void onButtonClick(View v, int position) {
                    if (mListener != null) {
                        mListener.onFragmentInteraction(position);
                    }
                }
            });
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Returns the value copied from the host in onAttach; it is null until that delayed runnable
     * has run.
     */
    @Override
    protected String getRequestUrl() {
        return Url;
    }

    @Override
    protected Class<EmphasisStatute_DetailData> getResponseDataClass() {
        return EmphasisStatute_DetailData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        importentBeanList.clear();
    }

    public interface OnFragmentInteractionListener {

        public void onFragmentInteraction(int position);
    }
}
