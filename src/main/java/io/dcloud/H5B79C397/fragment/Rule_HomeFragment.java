/*
 * Builds the home screen of the trial-rule library from string and integer resource arrays. It
 * shows two flat lists through Rule_Home_ListViewAdapter and a four-group expandable list through
 * the inner ListViewadapter, and both adapters read the lists held in this fragment's fields.
 * onCreateView fills those lists before binding the adapters. Taps on the five category tiles and
 * on the search box start search activities with fixed extras, while taps on expandable-list
 * children pass that child's own id and title. The BaseFragment hooks supply a fixed URL and no
 * parameters, and on error they only add a log line.
 */
package io.dcloud.H5B79C397.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Rule_SearchActivity;
import io.dcloud.H5B79C397.activity.Rule_SumSearchActivity;
import io.dcloud.H5B79C397.adapter.Rule_Home_ListViewAdapter;
import io.dcloud.H5B79C397.pojo.Laws_ResponseData;
import io.dcloud.H5B79C397.pojo.Rule_HomeData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.ExpandableListView_ScrollView;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 审判规则精选库
 */
public class Rule_HomeFragment extends BaseFragment<Laws_ResponseData> implements View.OnClickListener {
    private View view;
    private RelativeLayout layout_search;//搜索框
    private LinearLayout mLinearLayout1, mLinearLayout2, mLinearLayout3, mLinearLayout4, mLinearLayout5;//民事，刑事，行政，国赔，执行
    private ListView_ScrollView firstListView;//第一个ListView
    private ExpandableListView_ScrollView secondlistView;//二级ListView
    private ListView_ScrollView thirdListView;//第三个Listview
    private Rule_Home_ListViewAdapter ftAdapter;//第一，三个ListView的Adapter
    private ListViewadapter adapter;//二级ListView的Adapter
    private List<Rule_HomeData> firstList = new ArrayList<Rule_HomeData>();//第一个Listview list
    private List<Rule_HomeData> thirdList = new ArrayList<Rule_HomeData>();//第三个Listview list
    private List<Rule_HomeData> secondList = new ArrayList<Rule_HomeData>();//二级ListView list
    private Context mContext;

    /**
     * Holds the four child lists in group order, so group i of the expandable list reads
     * childLists.get(i) through setSecond.
     */
    private ArrayList<ArrayList<Rule_HomeData>> childLists = new ArrayList<ArrayList<Rule_HomeData>>();

    /**
     * sevenList, eightList, nineList and tenList are filled from their matching resource arrays
     * and become the children of groups 0 to 3.
     */
    private ArrayList<Rule_HomeData> sevenList = new ArrayList<Rule_HomeData>();

    private ArrayList<Rule_HomeData> eightList = new ArrayList<Rule_HomeData>();

    private ArrayList<Rule_HomeData> nineList = new ArrayList<Rule_HomeData>();

    private ArrayList<Rule_HomeData> tenList = new ArrayList<Rule_HomeData>();

    /**
     * Stores the given context in the fragment, and the adapters and the child tap handler use it,
     * so an instance built without this factory leaves mContext null.
     */
    public static Rule_HomeFragment newInstance(Context mContext) {
        Rule_HomeFragment mRule_HomeFragment = new Rule_HomeFragment();
        mRule_HomeFragment.mContext = mContext;
        return mRule_HomeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rule_home, container, false);
        inintData();
        initView();
        return view;
    }

    /**
     * Each item re-reads the whole resource array, and title, title_id and title_star are indexed
     * in parallel, so they must stay the same length and in the same order.
     */
    private void inintData() {
        // firstList takes the first title.length - 15 entries: with 21 titles that is indices 0 to
        // 5, and with 15 or fewer titles it stays empty.
        for (int i = 0; i < this.getResources().getStringArray(R.array.title).length - 15; i++) {
            Rule_HomeData mRule_HomeData = new Rule_HomeData();
            mRule_HomeData.setTitle(this.getResources().getStringArray(R.array.title)[i]);
            mRule_HomeData.setId(this.getResources().getIntArray(R.array.title_id)[i]);
            mRule_HomeData.setNumber(this.getResources().getIntArray(R.array.title_star)[i]);
            firstList.add(mRule_HomeData);
        }

        // thirdList always takes indices 10 through 19, so the three title arrays need at least 20
        // entries. This range overlaps firstList's once title has more than 25 entries.
        for (int i = 0; i < 10; i++) {
            Rule_HomeData mRule_HomeData = new Rule_HomeData();
            mRule_HomeData.setTitle(this.getResources().getStringArray(R.array.title)[i + 10]);
            mRule_HomeData.setId(this.getResources().getIntArray(R.array.title_id)[i + 10]);
            mRule_HomeData.setNumber(this.getResources().getIntArray(R.array.title_star)[i + 10]);
            thirdList.add(mRule_HomeData);
        }


        // The loop bound comes only from the string array, so each matching _id array must be at
        // least as long as it. Every child gets a fixed rating of 3, unlike groups, whose rating
        // comes from title_star.
        for (int i = 0; i < this.getResources().getStringArray(R.array.seven).length; i++) {
            Rule_HomeData mRule_HomeData = new Rule_HomeData();
            mRule_HomeData.setTitle(this.getResources().getStringArray(R.array.seven)[i]);
            mRule_HomeData.setId(this.getResources().getIntArray(R.array.seven_id)[i]);
            mRule_HomeData.setNumber(3);
            sevenList.add(mRule_HomeData);
        }


        for (int i = 0; i < this.getResources().getStringArray(R.array.eight).length; i++) {
            Rule_HomeData mRule_HomeData = new Rule_HomeData();
            mRule_HomeData.setTitle(this.getResources().getStringArray(R.array.eight)[i]);
            mRule_HomeData.setId(this.getResources().getIntArray(R.array.eight_id)[i]);
            mRule_HomeData.setNumber(3);
            eightList.add(mRule_HomeData);
        }

        for (int i = 0; i < this.getResources().getStringArray(R.array.nine).length; i++) {
            Rule_HomeData mRule_HomeData = new Rule_HomeData();
            mRule_HomeData.setTitle(this.getResources().getStringArray(R.array.nine)[i]);
            mRule_HomeData.setId(this.getResources().getIntArray(R.array.nine_id)[i]);
            mRule_HomeData.setNumber(3);
            nineList.add(mRule_HomeData);
        }

        for (int i = 0; i < this.getResources().getStringArray(R.array.ten).length; i++) {
            Rule_HomeData mRule_HomeData = new Rule_HomeData();
            mRule_HomeData.setTitle(this.getResources().getStringArray(R.array.ten)[i]);
            mRule_HomeData.setId(this.getResources().getIntArray(R.array.ten_id)[i]);
            mRule_HomeData.setNumber(3);
            tenList.add(mRule_HomeData);
        }

        // The order of these adds decides which child list each group gets: group i below takes
        // childLists.get(i), so title[6] pairs with seven, title[7] with eight, and so on.
        childLists.add(sevenList);
        childLists.add(eightList);
        childLists.add(nineList);
        childLists.add(tenList);
        // The count of 4 must match the number of lists added to childLists; a fifth group would read
        // past its end.
        for (int i = 0; i < 4; i++) {
            Rule_HomeData mRule_HomeData = new Rule_HomeData();
            // Group rows use title indices 6 to 9 together with their title_star ratings, which
            // places them between firstList's and thirdList's default ranges.
            mRule_HomeData.setTitle(this.getResources().getStringArray(R.array.title)[i + 6]);
            mRule_HomeData.setId(this.getResources().getIntArray(R.array.title_id)[i + 6]);
            mRule_HomeData.setNumber(this.getResources().getIntArray(R.array.title_star)[i + 6]);
            mRule_HomeData.setSecond(childLists.get(i));
            secondList.add(mRule_HomeData);
        }


    }

    private void initView() {
        // The helper sets up the shared action bar views with this screen's title, and its result
        // is not kept in a field.
        ActionBarUtil mActionBarUtil = new ActionBarUtil(this.view, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity,
                "审判规则精选库", getActivity(), 1);

        mLinearLayout1 = (LinearLayout) view.findViewById(R.id.layout1);
        mLinearLayout2 = (LinearLayout) view.findViewById(R.id.layout2);
        mLinearLayout3 = (LinearLayout) view.findViewById(R.id.layout3);
        mLinearLayout4 = (LinearLayout) view.findViewById(R.id.layout4);
        mLinearLayout5 = (LinearLayout) view.findViewById(R.id.layout5);
        layout_search = (RelativeLayout) view.findViewById(R.id.home_search);

        firstListView = (ListView_ScrollView) view.findViewById(R.id.first_lv);
        secondlistView = (ExpandableListView_ScrollView) view.findViewById(R.id.second_lv);
        thirdListView = (ListView_ScrollView) view.findViewById(R.id.third_lv);


        mLinearLayout1.setOnClickListener(this);
        mLinearLayout2.setOnClickListener(this);
        mLinearLayout3.setOnClickListener(this);
        mLinearLayout4.setOnClickListener(this);
        mLinearLayout5.setOnClickListener(this);
        layout_search.setOnClickListener(this);

        // The first flat list and the third one share the same item layout and adapter class but
        // get separate adapter instances.
        ftAdapter = new Rule_Home_ListViewAdapter(mContext, R.layout.fragment_rule_item, firstList);
        firstListView.setAdapter(ftAdapter);
        ftAdapter.notifyDataSetChanged();

        // ftAdapter is reassigned here, so afterwards it refers only to the third list's adapter,
        // while the first ListView keeps its own adapter through setAdapter.
        ftAdapter = new Rule_Home_ListViewAdapter(mContext, R.layout.fragment_rule_item, thirdList);
        thirdListView.setAdapter(ftAdapter);
        ftAdapter.notifyDataSetChanged();

        // The expandable adapter takes only a context and reads secondList directly from the
        // enclosing fragment.
        adapter = new ListViewadapter(mContext);
        secondlistView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // Each category tile opens Rule_SearchActivity with flag 1, a display title and a category
        // id passed as a String under kind1Id. Clicks from views with other ids match no case and
        // do nothing.
        switch (v.getId()) {
            case R.id.layout1://民事
                startActivity(new Intent(getActivity(), Rule_SearchActivity.class).
                        putExtra("flag", 1).putExtra("title", "民事审判规则").putExtra("kind1Id", "1747"));
                break;
            case R.id.layout2://刑事
                startActivity(new Intent(getActivity(), Rule_SearchActivity.class).putExtra("flag", 1).
                        putExtra("title", "刑事审判规则").putExtra("kind1Id", "994"));

                break;
            case R.id.layout3://行政
                startActivity(new Intent(getActivity(), Rule_SearchActivity.class).
                        putExtra("flag", 1).putExtra("title", "行政审判规则")
                        .putExtra("kind1Id", "1110"));
                break;
            case R.id.layout4://国家赔偿
                startActivity(new Intent(getActivity(), Rule_SearchActivity.class).
                        putExtra("flag", 1).putExtra("title", "国家赔偿审判规则")
                        .putExtra("kind1Id", "495"));
                break;
            case R.id.layout5://执行
                startActivity(new Intent(getActivity(), Rule_SearchActivity.class).
                        putExtra("flag", 1).putExtra("title", "执行规则")
                        .putExtra("kind1Id", "12448"));
                break;
            case R.id.home_search:
                // The search box opens the combined search screen with no extras.
                startActivity(new Intent(getActivity(), Rule_SumSearchActivity.class));
                break;
        }
    }

    /**
     * Groups are the entries of secondList, and each group's children are the list given to it by
     * setSecond, so counts and items are read from those lists every time they are asked for.
     */
    public class ListViewadapter extends BaseExpandableListAdapter {

        private Context context;

        public ListViewadapter(Context context) {
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return secondList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // This needs every group to have a child list set, and each group built in inintData
            // gets one.
            return secondList.get(groupPosition).getSecond().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return secondList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return secondList.get(groupPosition).getSecond().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so hasStableIds returning true depends on secondList and
            // its child lists staying the same after binding.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder viewHolder;
            if(convertView == null){
                // The holder is stored as the view's tag so that a recycled row skips the
                // findViewById lookups.
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_rule_item, null);
                viewHolder = new GroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (GroupViewHolder)convertView.getTag();
            }
            viewHolder.icon.setVisibility(View.VISIBLE);
            // The icon swaps between the two mipmaps on each bind to match whether the group is
            // expanded. Child rows use the same layout, but their holder never touches the icon.
            if (isExpanded) {
                viewHolder.icon.setBackgroundResource(R.mipmap.rule_home_listview_icon_no);
            } else {
                viewHolder.icon.setBackgroundResource(R.mipmap.rule_home_listview_icon);
            }
            viewHolder.title.setText(secondList.get(groupPosition).getTitle());
            // getNumber must be non-null here, and its int value becomes the star count, e.g. a
            // stored 4 shows four stars.
            viewHolder.ratingBar.setRating(secondList.get(groupPosition).getNumber().intValue());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_rule_item, null);
                viewHolder = new ChildViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(secondList.get(groupPosition).getSecond().get(childPosition).getTitle());
            viewHolder.ratingBar.setRating(secondList.get(groupPosition).getSecond().get(childPosition).getNumber().intValue());
            // A new listener is set on every bind so that it captures the current group and child
            // positions. Otherwise a recycled row would open the item it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the category tiles, a child sends its numeric id as a String under
                    // spt instead of kind1Id, and it starts the activity through mContext.
                    mContext.startActivity(new Intent(mContext, Rule_SearchActivity.class).
                            putExtra("spt", "" + secondList.get(groupPosition).getSecond().get(childPosition).getId()).
                            putExtra("title", secondList.get(groupPosition).getSecond().get(childPosition).getTitle()).
                            putExtra("flag", 1));
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            private ImageView icon;
            private TextView title;
            private RatingBar ratingBar;

            public GroupViewHolder(View convertView) {
                icon = (ImageView) convertView.findViewById(R.id.icon);
                title = (TextView) convertView.findViewById(R.id.title);
                ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
            }
        }

        class ChildViewHolder {
            private TextView title;
            private RatingBar ratingBar;

            public ChildViewHolder(View convertView) {
                title = (TextView) convertView.findViewById(R.id.title);
                // setPadding takes raw pixels, so the 20-pixel indent looks narrower on denser
                // screens.
                title.setPadding(20, 0, 0, 0);// 子项标题左侧缩进
                ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
            }
        }
    }

    @Override
    protected Class<Laws_ResponseData> getResponseDataClass() {
        return Laws_ResponseData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        // No request parameters are supplied to the base class.
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return "http://server.example:11888/mobile_server/";
    }

    @Override
    protected void errorData(VolleyError mVolleyError) {
        super.errorData(mVolleyError);
        // The base class handles the error first, and this adds a log line carrying the error's
        // text.
        ExtUtils.errorLog("VolleyError------->Laws_HomeFragment=", mVolleyError + "");
    }

    @Override
    protected void processData(Laws_ResponseData data) {
        super.processData(data);
    }

}
