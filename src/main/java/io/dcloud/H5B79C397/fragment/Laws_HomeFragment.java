/*
 * Shows the law library home screen: twelve library entries, a search box and the titles of the
 * two latest laws. onCreateView starts the latest-laws request, and then initView binds the views
 * and makes this fragment the click listener for all of them. processData keeps the response in LR
 * and, when it holds two or more laws, copies the first two titles and ids into txtNew1, txtNew2,
 * New1id and New2id. onClick reads those ids, and onStart reads LR to decide whether to fetch
 * again. Taps on the search box or a library entry start an activity with fixed extras.
 */
package io.dcloud.H5B79C397.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Laws_DetailActivity;
import io.dcloud.H5B79C397.activity.Laws_SearchActivity;
import io.dcloud.H5B79C397.activity.Laws_SumSearchActivity;
import io.dcloud.H5B79C397.pojo.Laws_ResponseData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.Map;

/**
 * 
 * Function：法规首页
 */

public class Laws_HomeFragment extends BaseFragment<Laws_ResponseData> implements
        OnClickListener {


    /**
     * The request is started before initView. processData writes to txtNew1 and txtNew2, which
     * initView binds, so the response must not be handled before initView has finished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // 加载布局文件
        view = inflater.inflate(R.layout.fragment_laws_home, container, false);
        startExecuteRequest(0);
        initView();
        
        

        return view;
    }

    /**
     * errorData does not touch LR, so after a failed fetch the refetch condition still depends on
     * the last response that did arrive.
     */
    @Override
    public void onStart() {
        // LR holds the last response, so each start after one with laws has arrived fetches again.
        if (LR != null && LR.count > 0) {
            // This refetch leaves the view setup alone; processData simply overwrites the two
            // titles and ids.
            startExecuteRequest(0);
        }
        super.onStart();
    }

    /**
     * Root of the inflated layout; initView finds every other view through it.
     */
    private View view;
    private LinearLayout mlinearLayout1, mlinearLayout2, mlinearLayout3,
            mlinearLayout4, mlinearLayout5, mlinearLayout6, mlinearLayout7,
            mlinearLayout8, mlinearLayout9, mlinearLayout10, mlinearLayout11,
            mBack, mlinearLayout12;
    private Context mContext;
    private TextView mNotic, mTitle, txtNew1, txtNew2;
    private RelativeLayout home_search;

    /**
     * ActionBarUtil sets up the bar and its title. Then each of the twelve library entries, both
     * latest-law titles and the search box is wired to onClick.
     */
    private void initView() {


        new ActionBarUtil(view,
                R.id.laws_homeactionbar, R.id.Back, R.id.Title, R.id.Activity,
                "法律法规全库", getActivity(), 1);
        txtNew1 = (TextView) view.findViewById(R.id.home_new1);
        txtNew2 = (TextView) view.findViewById(R.id.home_new2);
        home_search = (RelativeLayout) view.findViewById(R.id.home_search);
        mlinearLayout1 = (LinearLayout) view.findViewById(R.id.laws_txt1);
        mlinearLayout2 = (LinearLayout) view.findViewById(R.id.laws_txt2);
        mlinearLayout3 = (LinearLayout) view.findViewById(R.id.laws_txt3);
        mlinearLayout4 = (LinearLayout) view.findViewById(R.id.laws_txt4);
        mlinearLayout5 = (LinearLayout) view.findViewById(R.id.laws_txt5);
        mlinearLayout6 = (LinearLayout) view.findViewById(R.id.laws_txt6);
        mlinearLayout7 = (LinearLayout) view.findViewById(R.id.laws_txt7);
        mlinearLayout8 = (LinearLayout) view.findViewById(R.id.laws_txt8);
        mlinearLayout9 = (LinearLayout) view.findViewById(R.id.laws_txt9);
        mlinearLayout10 = (LinearLayout) view.findViewById(R.id.laws_txt10);
        mlinearLayout11 = (LinearLayout) view.findViewById(R.id.laws_txt11);
        mlinearLayout12 = (LinearLayout) view.findViewById(R.id.laws_txt12);
        mlinearLayout1.setOnClickListener(this);
        mlinearLayout2.setOnClickListener(this);
        mlinearLayout3.setOnClickListener(this);
        mlinearLayout4.setOnClickListener(this);
        mlinearLayout5.setOnClickListener(this);
        mlinearLayout6.setOnClickListener(this);
        mlinearLayout7.setOnClickListener(this);
        mlinearLayout8.setOnClickListener(this);
        mlinearLayout9.setOnClickListener(this);
        mlinearLayout10.setOnClickListener(this);
        mlinearLayout11.setOnClickListener(this);
        mlinearLayout12.setOnClickListener(this);
        txtNew1.setOnClickListener(this);
        txtNew2.setOnClickListener(this);
        home_search.setOnClickListener(this);
    }

    /**
     * -1 means the latest laws have not loaded yet. processData sets both ids together from the
     * first two results.
     */
    private int New1id = -1;
    private int New2id = -1;

    @Override
    public void onClick(View v) {

        // Dispatches on the view id. The two titles open Laws_DetailActivity with an int id, the
        // search box opens Laws_SumSearchActivity, and each library entry opens
        // Laws_SearchActivity with its own title and a fixed library id given as a String.
        switch (v.getId()) {

            case R.id.home_new1:
                // A detail page opens only after both ids have loaded. A tap before that opens
                // nothing and leaves this title clickable.
                if (New1id != -1 && New2id != -1) {
                    txtNew1.setClickable(true);
                    getActivity()
                            .startActivity(
                                    new Intent(getActivity(),
                                            Laws_DetailActivity.class).putExtra(
                                            "id", New1id));
                }

                break;
            case R.id.home_new2:

                // Same rule as for the first title: both ids are required even though only New2id
                // is sent. Example: before any response both are -1, so a tap does nothing.
                if (New1id != -1 && New2id != -1) {

                    txtNew2.setClickable(true);
                    getActivity()
                            .startActivity(
                                    new Intent(getActivity(),
                                            Laws_DetailActivity.class).putExtra(
                                            "id", New2id));
                }

                break;
            case R.id.home_search:
                // The search screen needs no loaded data, so it opens at once.
                startActivity(new Intent(getActivity(),
                        Laws_SumSearchActivity.class));
                break;
            case R.id.laws_txt1:
                // The library cases differ only in their title and id extras. Adding a library
                // takes a view in the layout, a binding and listener in initView, and a case here.
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "全国人大法律库").putExtra("id",
                                        "232"));
                break;
            case R.id.laws_txt2:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "国务院行政法规库").putExtra("id",
                                        "3073"));
                break;
            case R.id.laws_txt3:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "立法、司法解释库").putExtra("id",
                                        "234"));
                break;
            case R.id.laws_txt4:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "国务院部委规章库").putExtra("id",
                                        "233"));
                break;
            case R.id.laws_txt5:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "国家规范性文件库").putExtra("id",
                                        "3074"));
                break;
            case R.id.laws_txt6:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "军事法规库").putExtra("id", "242"));
                break;
            case R.id.laws_txt7:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "团体、行业规范库").putExtra("id", "243"));
                break;
            case R.id.laws_txt8:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "地方人大法规库").putExtra("id", "244"));
                break;
            case R.id.laws_txt9:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "地方政府规章库").putExtra("id", "245"));
                break;
            case R.id.laws_txt10:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "地方规范性文件库").putExtra("id",
                                        "3075"));
                break;
            case R.id.laws_txt11:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "地方司法规范库").putExtra("id", "246"));
                break;
            case R.id.laws_txt12:
                getActivity().startActivity(
                        new Intent(getActivity(), Laws_SearchActivity.class)
                                .putExtra("title", "国际法、国际条约与惯例库").putExtra(
                                        "id", "237"));
                break;
            default:
                break;

        }

    }

    public static Laws_HomeFragment newInstance(Context context) {
        Laws_HomeFragment f = new Laws_HomeFragment();
        f.mContext = context;
        return f;
    }

    

    /**
     * Only logs the error. LR, the titles and both ids keep their earlier values, so a title
     * loaded before still opens its law.
     */
    @Override
    protected void errorData(VolleyError error) {
    	
    	super.errorData(error);
        ExtUtils.errorLog("VolleyError------->Laws_HomeFragment=", "" + error);
    }

    /**
     * The last response; onStart reads it as the refetch condition.
     */
    private Laws_ResponseData LR = new Laws_ResponseData();

    @Override
    protected void processData(Laws_ResponseData response) {
        super.processData(response);
        // Stored before any check, even when null. A null response stops onStart from refetching,
        // because nothing else resets LR until onCreateView fetches again.
        LR = response;

        // 需要两条最新法规才能填充两个标题
        if (response != null && response.objs != null && response.objs.size()>1 ) {

            // The title order matches the id order, so txtNew1 opens New1id and txtNew2 opens
            // New2id. With more than two results only the first two are used; with zero or one,
            // the titles and ids keep their previous values.
            txtNew1.setText(response.objs.get(0).title);
            txtNew2.setText(response.objs.get(1).title);
            New1id = response.objs.get(0).id;
            New2id = response.objs.get(1).id;
        }

    }

    @Override
    protected Class<Laws_ResponseData> getResponseDataClass() {
        // Tells the base class which type to build from the response; processData receives that
        // type.
        return Laws_ResponseData.class;
    }

    @Override
    protected String getRequestUrl() {

        // The query string selects the latest-laws request, and getParamMap adds no parameters.
        return "http://www.lawlib-server.example:11888/mobile_server/FlfgServlet?type=findNewTow";
    }

    @Override
    protected Map<String, String> getParamMap() {

        return null;
    }

}
