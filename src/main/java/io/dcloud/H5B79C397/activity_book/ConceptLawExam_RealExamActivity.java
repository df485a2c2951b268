/*
 * Pages through exam questions in a ViewPager whose adapter gets four empty
 * RealExaminationData.Data items and the flag CheckBox. A page-change listener keeps the position
 * counter, the last-page flag and the drag flag up to date, and a drag on the last page opens
 * Answer_SheetActivity once. onRestart reapplies day or night mode, rebuilds the adapter, returns
 * to the saved page and re-arms the jump. In onCreate the activity attaches to NightModelManager
 * and registers a colour listener, and onDestroy undoes both.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.ConceptLawExam_RealExamVpgAdapter;
import io.dcloud.H5B79C397.pojo_book.RealExaminationData;
import io.dcloud.H5B79C397.util.NightModel.ModelChangeListener;
import io.dcloud.H5B79C397.util.NightModel.NightModelManager;
import io.dcloud.H5B79C397.util.ShowPopupWindow_Book;

import java.util.ArrayList;

public class ConceptLawExam_RealExamActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout mLinearLayoutBack;
    private RelativeLayout mRelativeLayoutMenu;
    //真题页
    private ViewPager mViewPager;
    /**
     * Filled once in initView with four items and shared with every adapter that initAdapter
     * builds.
     */
    private ArrayList<RealExaminationData.Data> mList;
    private ConceptLawExam_RealExamVpgAdapter mAdapter;
    private CheckBox mCheckBoxFlag;
    private TextView mTextViewMarker, mTextViewSum;
    //最后一页
    private boolean isLastPage = false;
    /**
     * True only while the user is dragging the pager.
     */
    private boolean isDragPage = false;
    //判断是否跳转到答题卡
    private boolean canJumpPage = true;
    //记录viewpager跳转的位置
    private int mPosition = 0;
    private ShowPopupWindow_Book mShowPopupWindow_Book;
    /**
     * Outline view whose background follows the current mode's colour_Outline.
     */
    private View outline;
    /** A day/night switch re-colours the outline in place, as onRestart does on return. */
    private final ModelChangeListener outlineColour = new ModelChangeListener() {
        @Override
        public void onChanged(boolean nightModel) {
            outline.setBackgroundColor(getResources().getColor(R.color.color_Outline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NightModelManager.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concept_lawexam_realexam);

        mList = new ArrayList<>();
        initView();
        // Registered after initView, so outline is already found when the listener first runs.
        NightModelManager.getInstance().addModelChangeListener(outlineColour);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The mode may have changed while another activity was in front, so it is applied again
        // before the views are recoloured.
        if (NightModelManager.getInstance().isCurrentNightModel(ConceptLawExam_RealExamActivity.this)) {
            NightModelManager.getInstance().applyNightModel(ConceptLawExam_RealExamActivity.this);
        } else {
            NightModelManager.getInstance().applyDayModel(ConceptLawExam_RealExamActivity.this);
        }
        outline.setBackgroundColor(this.getResources().getColor(R.color.color_Outline));

        //重新加载布局
        initAdapter();
        // setAdapter in initAdapter puts the pager back on page 0, so the saved mPosition is
        // restored here.
        mViewPager.setCurrentItem(mPosition);

        // Clearing the flags lets a later drag on the last page open the answer sheet again after
        // returning from it.
        isLastPage = false;
        isDragPage = false;
        //判断是否跳转到答题卡
        canJumpPage = true;
    }

    private void initAdapter() {
        mAdapter = new ConceptLawExam_RealExamVpgAdapter(this,
                R.layout.activity_everydayexam_viewpager_item,mList, mCheckBoxFlag);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mRelativeLayoutMenu = (RelativeLayout) findViewById(R.id.layout_menu);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mCheckBoxFlag = (CheckBox) findViewById(R.id.ckb_flag);
        mTextViewMarker = (TextView) findViewById(R.id.txt_marker);
        mTextViewSum = (TextView) findViewById(R.id.txt_sum);
        outline = findViewById(R.id.outline);

        for (int i = 0; i < 4; i++) {
            // Data is an inner class, so each item needs its own enclosing RealExaminationData
            // instance.
            mList.add(new RealExaminationData().new Data());
        }
        initAdapter();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // With four items, only position 3 counts as last.
                isLastPage = position == (mList.size() - 1);
                mPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Shows a 1-based number over the total; on page index 2 of 4 it reads 3 and /4.
                mTextViewMarker.setText(""+(position+1));
                mTextViewSum.setText("/"+mList.size());
                //如果最后一题，拖一下就跳转答题卡
                if (isLastPage && isDragPage && positionOffsetPixels == 0
                        && canJumpPage) {
                    // On the last page there is no next page, so a drag leaves the offset at 0
                    // pixels, which together with the drag flag means the user pulled past the
                    // end. canJumpPage then stays false until onRestart, so repeated callbacks
                    // during one drag start only one Answer_SheetActivity.
                    canJumpPage = false;
                    startActivity(new Intent(ConceptLawExam_RealExamActivity.this, Answer_SheetActivity.class));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING; the settling and idle states clear
                // the flag.
                isDragPage = state == 1;
            }
        });

        mLinearLayoutBack.setOnClickListener(this);
        mRelativeLayoutMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_back) {
            finish();
        } else if (id == R.id.layout_menu) {
            mShowPopupWindow_Book = new ShowPopupWindow_Book(this, ConceptLawExam_RealExamActivity.this, mRelativeLayoutMenu, 1);
            mShowPopupWindow_Book.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NightModelManager.getInstance().detach(this);
        // Removing the listener stops the manager from calling into this finished activity.
        NightModelManager.getInstance().removeModelChangeListener(outlineColour);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open menu popup and returns false; otherwise it finishes the
        // activity and returns true. Other keys return false, and super.onKeyDown is never called.
        if( keyCode == KeyEvent.KEYCODE_BACK){
            if (mShowPopupWindow_Book!= null && mShowPopupWindow_Book.isDisplay) {
                mShowPopupWindow_Book.destoryPop();
                return false;
            } else {
                finish();
            }
            return true;
        }
        return false;
    }
}
