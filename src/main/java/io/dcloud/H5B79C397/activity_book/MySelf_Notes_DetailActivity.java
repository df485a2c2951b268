/*
 * Shows note contents as pages in a ViewPager. initView fills datas with four empty entries and
 * gives them to the pager adapter together with the page layout. The back layout closes the
 * screen.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.MySelf_NotesDetail_ViewPagerAdapter;
import io.dcloud.H5B79C397.pojo_book.MySelf_NotesData;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记内容 activity
 */
public class MySelf_Notes_DetailActivity extends Activity implements View.OnClickListener {
    private LinearLayout mLinearLayoutBack;//返回

    private MySelf_NotesDetail_ViewPagerAdapter mAdapter;//ViewPager适配器
    private ViewPager mViewPager;
    private List<MySelf_NotesData.Data> datas=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_notes_detail);
        initView();
    }

    private void initView() {
        mLinearLayoutBack = (LinearLayout)findViewById( R.id.layout_back);//返回键
        // The back layout takes focus when the screen opens, so no other view holds it at that
        // point.
        mLinearLayoutBack.setFocusable(true);
        mLinearLayoutBack.setFocusableInTouchMode(true);
        mLinearLayoutBack.requestFocus();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Data is an inner class, so each entry is built through a new outer MySelf_NotesData. The
        // four blank entries give the pager four pages.
        datas.add(new MySelf_NotesData().new Data());
        datas.add(new MySelf_NotesData().new Data());
        datas.add(new MySelf_NotesData().new Data());
        datas.add(new MySelf_NotesData().new Data());
        mAdapter = new MySelf_NotesDetail_ViewPagerAdapter(MySelf_Notes_DetailActivity.this,R.layout.activity_myself_notes_detail_viewpager_item,datas);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mLinearLayoutBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled; it finishes the activity.
        switch (v.getId()) {
            case R.id.layout_back://返回
                finish();
                break;
        }
    }

}
