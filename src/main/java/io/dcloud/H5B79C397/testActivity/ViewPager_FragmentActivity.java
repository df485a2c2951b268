/*
 * Hosts four fragments in a swipeable pager, with four text tabs above it and an indicator image
 * that slides beneath them. onCreate builds the views and the fragment list, then sizes the
 * indicator to a quarter of the screen width, which the scroll listener reuses. Tab clicks and
 * swipes both go through the ViewPager: clicks call setCurrentItem, and the pager's callbacks move
 * the indicator and recolor the tabs. currentIndex is the shared state: page selection updates it,
 * and both the indicator math and onPause read it.
 */
package io.dcloud.H5B79C397.testActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment.CollectFragment;
import io.dcloud.H5B79C397.fragment.HomeFragment;
import io.dcloud.H5B79C397.fragment.MyselfFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPager_FragmentActivity extends FragmentActivity implements  View.OnClickListener{
    private TextView mTabChatTv;
    private TextView mTabContactsTv;
    private TextView mTabFriendTv;
    private TextView mTabQuan;
    private ImageView mTabLineIv;
    private ViewPager mPageVp;
    private CollectFragment mChatFg;
    private CollectFragment mContactsFg;
    private MyselfFragment mFriendFg;
    private HomeFragment homeFragment;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Insertion order fixes the page positions: 0 mChatFg, 1 mFriendFg, 2 mContactsFg, 3
     * homeFragment. onClick and onPageSelected use the same numbers.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Holds the last selected page and keeps the old value while a swipe is in progress, which is
     * how onPageScrolled tells which way the user is dragging.
     */
    private int currentIndex=0;

    //屏幕宽度
    private int screenWidth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_fragment);
        // initView must run first, because initTabLineWidth reads the layout params of the
        // mTabLineIv that it finds.
        initView();
        initTabLineWidth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-applies the last selected page to the pager when the activity leaves the foreground.
        mPageVp.setCurrentItem(currentIndex);
    }

    private void initView() {
        mTabChatTv = (TextView) findViewById(R.id.id_chat_tv);
        mTabContactsTv = (TextView) findViewById(R.id.id_chat_info);
        mTabFriendTv = (TextView) findViewById(R.id.id_friend_tv);
        mTabQuan=(TextView)findViewById(R.id.id_chat_quan);
        mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
        mPageVp = (ViewPager) findViewById(R.id.ViewPage);
        mFriendFg = MyselfFragment.newInstance(this,0);
        mContactsFg = CollectFragment.newInstance(this);
        mChatFg = CollectFragment.newInstance(this);
        homeFragment=HomeFragment.newInstance(this);
        mFragmentList.add(mChatFg);
        mFragmentList.add(mFriendFg);
        mFragmentList.add(mContactsFg);
        mFragmentList.add(homeFragment);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        //设置当前的ViewPager显示第一个fragment
        mPageVp.setCurrentItem(0);
        // The page listener is registered after setCurrentItem(0), so the first tab's color is set
        // by hand here, and onPageSelected handles later changes.
        mTabChatTv.setTextColor(Color.RED);

        mTabContactsTv.setOnClickListener(this);
        mTabChatTv.setOnClickListener(this);
        mTabFriendTv.setOnClickListener(this);
        mTabQuan.setOnClickListener(this);
        //设置选项卡切换的监听器
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            //当ViewPager当前页面被滑动，同时有偏移像素时回调。
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is moved by changing its left margin, so its parent must be a
                // LinearLayout or this cast fails.
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)mTabLineIv.getLayoutParams();
                // When position equals currentIndex the user drags toward the next tab, and the
                // margin grows from currentIndex quarters. When position is one less, the user
                // drags back and the margin shrinks from there. For example, with screenWidth 1080
                // (quarter 270), currentIndex 1, position 0 and offset 0.25 give -(0.75*270)+270 =
                // 67.5, truncated to 67. Other combinations, such as a click jump from tab 0 to
                // tab 2, leave the margin unchanged for that frame.
                if(currentIndex==0&&position==0){
                    // The drag term uses floating-point division, but currentIndex*(screenWidth/4)
                    // uses integer division, so a width of 1082 gives a base step of 270 per tab
                    // rather than 270.5.
                    layoutParams.leftMargin=(int)(positionOffset*(screenWidth*1.0/4)+currentIndex*(screenWidth/4));
                }else if(currentIndex==1&&position==0){
                    layoutParams.leftMargin=(int)(-(1-positionOffset)*(screenWidth*1.0/4)+currentIndex*(screenWidth/4));
                }else if(currentIndex==1&&position==1){
                    layoutParams.leftMargin=(int)(positionOffset*(screenWidth*1.0/4)+currentIndex*(screenWidth/4));
                }else if(currentIndex==2&&position==1){
                    layoutParams.leftMargin=(int)(-(1-positionOffset)*(screenWidth*1.0/4)+currentIndex*(screenWidth/4));
                }else if(currentIndex==2&&position==2){
                    layoutParams.leftMargin=(int)(positionOffset*(screenWidth*1.0/4)+currentIndex*(screenWidth/4));
                }else if(currentIndex==3&&position==2){
                    layoutParams.leftMargin=(int)(-(1-positionOffset)*(screenWidth*1.0/4)+currentIndex*(screenWidth/4));
                }
                mTabLineIv.setLayoutParams(layoutParams);
            }

            //当新的页面被选中时调用
            public void onPageSelected(int position) {
                //每次切换完一个页面，需要将所有的TextView都设置成黑色，再将当前选中的设置成彩色
                resetTextView();
                // Positions follow the fragment list order, not the order the tab fields are
                // declared: 1 is mTabFriendTv and 2 is mTabContactsTv.
                switch (position) {
                    case 0:
                        mTabChatTv.setTextColor(Color.RED);
                        break;
                    case 1:
                        mTabFriendTv.setTextColor(Color.RED);
                        break;
                    case 2:
                        mTabContactsTv.setTextColor(Color.RED);
                        break;
                    case 3:
                        mTabQuan.setTextColor(Color.RED);
                }
                // Updated only once the selection completes, so during the next swipe
                // onPageScrolled compares against the page being left.
                currentIndex = position;
            }
            @Override
            //此方法是在状态改变的时候调用，其中arg0这个参数有三种状态（0，1，2）。arg0 ==1的时表示正在滑动，
            //arg0==2的时表示滑动完毕了，arg0==0的时表示什么都没做，就是停在那。这个在实际开发中很常用
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
    /**
     * 初始化图片的位移像素
     */
    private void initTabLineWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is read once here, and both the indicator width and every offset in
        // onPageScrolled derive from it.
        screenWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        //设置横线现的宽度为屏幕的1/4
        lp.width = screenWidth / 4;
        mTabLineIv.setLayoutParams(lp);
    }
    private void resetTextView() {
        mTabChatTv.setTextColor(Color.BLACK);
        mTabFriendTv.setTextColor(Color.BLACK);
        mTabContactsTv.setTextColor(Color.BLACK);
        mTabQuan.setTextColor(Color.BLACK);
    }
    @Override
    public void onClick(View view) {
        // Only the four tab views register this listener in initView, so the default branch is
        // reached only if some other view is pointed here.
        switch(view.getId()){
            case R.id.id_chat_tv:
                mPageVp.setCurrentItem(0);
                break;
            case R.id.id_friend_tv:
                mPageVp.setCurrentItem(1);
                break;
            case R.id.id_chat_info:
                mPageVp.setCurrentItem(2);
                break;
            case R.id.id_chat_quan:
                mPageVp.setCurrentItem(3);
                break;
            default:
                mPageVp.setCurrentItem(0);
                break;
        }
    }

    /**
     * Serves pages straight from the given list by position, with the page count equal to the list
     * size. The field initializer is replaced by the constructor argument, so the adapter shares
     * the activity's own list object.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> mFragmentList = new ArrayList<Fragment>();
        public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mFragmentList = list;
        }
        @Override
        public Fragment getItem(int arg0) {
            return mFragmentList.get(arg0);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
