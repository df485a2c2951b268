/*
 * Hosts three bottom tabs. The home and "me" tabs are fragments that share the container mytop;
 * each is added the first time its tab is chosen and then only hidden or shown, so it keeps its
 * state. The middle tab is not a fragment: it starts the search screen for a result. Every
 * selection first resets all three icons and labels to the unselected look, then highlights one
 * tab.
 */
package io.dcloud.H5B79C397.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment.GuideCase_HomeFragment;
import io.dcloud.H5B79C397.fragment.MyselfFragment;

/**
 * 指导性案例: bottom-tab host of the guiding-case home, the advanced search (opened for a result,
 * any result returns to the home tab) and the "me" tab.
 */
public class GuideCase_FragmentManager extends FragmentActivity implements View.OnClickListener {
    private View f1, f2, f3;
    private ImageView img1, img2, img3;
    private TextView t1, t2, t3;
    private FragmentManager manager;
    private GuideCase_HomeFragment homeFragment;
    private MyselfFragment myselfFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_manager_guide_case);
        manager = getSupportFragmentManager();
        initView();
        // The screen always opens on the home tab.
        getSelect(1);
    }

    private void initView() {
        f1 = findViewById(R.id.f1);
        f2 = findViewById(R.id.f2);
        f3 = findViewById(R.id.f3);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        f1.setOnClickListener(this);
        f2.setOnClickListener(this);
        f3.setOnClickListener(this);
    }

    /**
     * 1 is home, 2 is search, 3 is "me". Any other value only resets the highlights and hides both
     * fragments.
     */
    private void getSelect(int type) {
        chageOld();
        FragmentTransaction ft = manager.beginTransaction();
        // Both fragments are hidden before one is shown, so at most one of the two is visible in
        // mytop.
        hideFragment(ft);
        if (type == 1) {
            img1.setImageResource(R.mipmap.home);
            t1.setTextColor(getResources().getColor(R.color.crimson));
            // The fragment is created once; later selections show that same instance.
            if (homeFragment == null) {
                homeFragment = GuideCase_HomeFragment.newInstance(this);
                ft.add(R.id.mytop, homeFragment);
            } else {
                ft.show(homeFragment);
            }
        }
        if (type == 2) {
            img2.setImageResource(R.mipmap.guide_search_icon);
            t2.setTextColor(getResources().getColor(R.color.crimson));
            // The transaction still hides both fragments for this tab, so mytop is empty behind
            // the search screen until its result returns.
            startActivityForResult(new Intent(this, GuideCase_SumSearchActivity.class).putExtra("flag", 1), 2);
        }
        if (type == 3) {
            img3.setImageResource(R.mipmap.myself);
            t3.setTextColor(getResources().getColor(R.color.crimson));
            if (myselfFragment == null) {
                myselfFragment = MyselfFragment.newInstance(this, 2);
                ft.add(R.id.mytop, myselfFragment);
            } else {
                ft.show(myselfFragment);
            }
        }
        // The commit runs for every type, including search, where it only applies the hides.
        ft.commit();
    }

    public void chageOld() {
        img1.setImageResource(R.mipmap.home_no);
        img2.setImageResource(R.mipmap.guide_search_icon_no);
        img3.setImageResource(R.mipmap.myself_no);
        t1.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t2.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t3.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
    }

    public void hideFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (myselfFragment != null) {
            ft.hide(myselfFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any request and result code, back press included, so returning from the
        // search screen always selects and shows the home tab again.
        getSelect(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f1:
                getSelect(1);
                break;
            case R.id.f2:
                getSelect(2);
                break;
            case R.id.f3:
                getSelect(3);
                break;
            default:
                break;
        }
    }

    /**
     * super is not called, so the fragment manager saves no fragments and nothing is restored into
     * mytop beside the fragments this screen adds again itself.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存fragment的状态
    }
}
