/*
 * Shows collected real-exam questions as pages of a ViewPager, filled here with four
 * default-constructed RealExaminationData.Data entries. onCreate inflates the layout, then
 * initView finds the views, fills mList, builds the adapter and routes the back and menu clicks to
 * onClick. The menu button creates a ShowPopupWindow_Book anchored on the menu layout, and the
 * Back key closes that popup before it closes the page. onRestart reapplies the night or day theme
 * and rebuilds the adapter, then returns the pager to the page that was showing.
 */
package io.dcloud.H5B79C397.activity_book;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.MySelf_Collection_RealExam_DetailAdapter;
import io.dcloud.H5B79C397.pojo_book.RealExaminationData;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

import java.util.ArrayList;

public class MySelf_Collection_RealExam_DetailActivity extends AppCompatActivity
        implements View.OnClickListener{

    private LinearLayout mLinearLayoutBack, mLinearLayoutMenu;    //返回和菜单逻辑
    private ViewPager mViewPager;
    private TextView mTextViewMarker;

    /**
     * The same list object is passed to every adapter that initAdapter builds.
     */
    private ArrayList<RealExaminationData.Data> mList = new ArrayList<>();
    private MySelf_Collection_RealExam_DetailAdapter adapter;

    /**
     * Stays null until the menu is first tapped, which is why onKeyDown checks for null before
     * reading isDisplay.
     */
    private ShowPopupWindow_Book mShowPopupWindow_Book;
    private boolean isLastPage = false;     //记录是否是最后一页
    private boolean isDragPage = false;     //记录是否拖动viewpage页面
    private boolean canJumpPage = true;     //是否可以上下页面滚动

    /**
     * Holds the page index read in onRestart so that the rebuilt adapter can return to it.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_realexam_detail);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mLinearLayoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
        mTextViewMarker = (TextView) findViewById(R.id.txt_sum);
        // Data is an inner class, so each entry needs a new outer RealExaminationData instance to
        // construct it.
        mList.add(new RealExaminationData().new Data());
        mList.add(new RealExaminationData().new Data());
        mList.add(new RealExaminationData().new Data());
        mList.add(new RealExaminationData().new Data());



        // initAdapter sets the adapter on mViewPager, so it must run after findViewById has
        // assigned the pager.
        initAdapter();

        mLinearLayoutBack.setOnClickListener(this);
        mLinearLayoutMenu.setOnClickListener(this);
    }

    /**
     * Each call builds a new adapter over mList and sets it on the pager, replacing any adapter
     * set by an earlier call.
     */
    private void initAdapter() {
        adapter = new MySelf_Collection_RealExam_DetailAdapter(
                MySelf_Collection_RealExam_DetailActivity.this,
                R.layout.activity_everydayexam_viewpager_item, mList);
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键：弹窗显示时先关闭弹窗，否则关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the popup reports isDisplay, Back only closes it and returns false, so the
            // activity stays open.
            if (mShowPopupWindow_Book != null && mShowPopupWindow_Book.isDisplay){
                mShowPopupWindow_Book.destoryPop();
                return false;
            }
            // When no popup is showing, Back finishes the page and returns true to mark the key as
            // handled. Other keys return false.
            finish();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                finish();
                break;

            case R.id.layout_menu:
        //弹出window的时候，需要给要弹出一次的view对象
                mShowPopupWindow_Book = new ShowPopupWindow_Book(this, this, mLinearLayoutMenu, 1);
                mShowPopupWindow_Book.show();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The theme is applied again here because the night setting may have changed while this
        // page was stopped.
        if (NightModelManager.getInstance().isCurrentNightModel(this)) {
            NightModelManager.getInstance().applyNightModel(this);
        } else {
            NightModelManager.getInstance().applyDayModel(this);
        }
        // Setting a new adapter resets the pager's position, so the current index is read first
        // and restored afterwards.
        mPosition = mViewPager.getCurrentItem();
        initAdapter();
        mViewPager.setCurrentItem(mPosition);
    }
}
