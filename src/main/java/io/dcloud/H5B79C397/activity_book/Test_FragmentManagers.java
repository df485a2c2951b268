/*
 * Hosts the exam screen's three tabs as fragments in the mytop container. A tab click recolours
 * the tab bar and calls getSelect. getSelect hides every fragment created so far, then adds the
 * chosen one on first use or shows it again, all in one transaction. Tabs 1 and 2 both use the
 * single Test_Fragment instance, and tab 3 uses Test_IntelligenceFragment. The Back button and the
 * hardware back key both open Main_FragmentManagers.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment_book.Test_Fragment;
import io.dcloud.H5B79C397.fragment_book.Test_IntelligenceFragment;
import io.dcloud.H5B79C397.util.ExtUtils;

public class Test_FragmentManagers extends FragmentActivity implements View.OnClickListener {
    private FragmentManager manager;
    private TextView t1, t2, t3;
    private RelativeLayout f1, f2, f3;
    private ImageView image1, image2, image3;
    private LinearLayout back;
    private Test_Fragment testFragment;
    private Test_IntelligenceFragment testIntelligenceFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test__fragment_managers);
        manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Fragments restored by the manager are not tracked by the fields, so they are dropped
            // and the tabs are built again.
            ExtUtils.removeAllFragments(manager);
        }
        initView();

    }
    private void initView() {
        back = (LinearLayout) findViewById(R.id.Back);
        back.setOnClickListener(this);
        f1 = (RelativeLayout) findViewById(R.id.f1);
        f2 = (RelativeLayout) findViewById(R.id.f2);
        f3 = (RelativeLayout) findViewById(R.id.f3);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        image1 = (ImageView) findViewById(R.id.img1);
        image2 = (ImageView) findViewById(R.id.img2);
        image3 = (ImageView) findViewById(R.id.img3);
        f1.setOnClickListener(this);
        f2.setOnClickListener(this);
        f3.setOnClickListener(this);
        // Opens on tab 1; here the tab bar colours come from the layout, since only onClick sets
        // them.
        getSelect(1);
    }
    /**
     * Last tab passed to getSelect: 1, 2 or 3.
     */
    private int State=1;
    /**
     * Any tab other than 1, 2 or 3 matches no branch, so all fragments are hidden and none is
     * shown.
     */
    public void getSelect(int tab) {
        FragmentTransaction ft = manager.beginTransaction();
        // Hiding first means only the fragment shown below stays visible, whichever one was
        // showing before.
        hideFragment(ft);
        if (tab == 1) {
            State=1;
            if (testFragment == null) {
                testFragment = Test_Fragment.newInstance(this);
                // Created and added once; later selections only show it again, so the fragment
                // keeps its state across tab switches.
                ft.add(R.id.mytop, testFragment);
            } else {
                ft.show(testFragment);
            }
            System.out.println("--------->homeFragment");
        }

        if (tab == 3) {
            State= 3;
            if (testIntelligenceFragment == null) {
                testIntelligenceFragment = Test_IntelligenceFragment.newInstance(this);
                ft.add(R.id.mytop, testIntelligenceFragment);
            } else {
                ft.show(testIntelligenceFragment);
            }
            System.out.println("-------->importFragment");
        }
        if (tab == 2) {
            State= 2;
            if (testFragment == null) {
                testFragment = Test_Fragment.newInstance(this);
                ft.add(R.id.mytop, testFragment);
            } else {
                ft.show(testFragment);
            }
            System.out.println("------>collectFragment");
        }
        ft.commit();
    }


    public void hideFragment(FragmentTransaction tran) {
        if (testFragment != null) {
            tran.hide(testFragment);
        }
        if (testIntelligenceFragment != null) {
            tran.hide(testIntelligenceFragment);
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Back:
                // Starts the main screen without finishing this one.
                Intent inr1 = new Intent(Test_FragmentManagers.this, Main_FragmentManagers.class);
                startActivity(inr1);
                break;
            case R.id.f1:
                // The chosen tab gets red text and a red indicator image, the other two grey text
                // and white indicators; the f2 and f3 cases follow the same pattern.
                t1.setTextColor(Color.parseColor("#FF5B5B"));
                t2.setTextColor(Color.parseColor("#6C6C6C"));
                t3.setTextColor(Color.parseColor("#6C6C6C"));
                image1.setBackgroundColor(Color.parseColor("#FF5B5B"));
                image2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                image3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                getSelect(1);
                break;
            case R.id.f2:
                t1.setTextColor(Color.parseColor("#6C6C6C"));
                t2.setTextColor(Color.parseColor("#FF5B5B"));
                t3.setTextColor(Color.parseColor("#6C6C6C"));
                image1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                image2.setBackgroundColor(Color.parseColor("#FF5B5B"));
                image3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                getSelect(2);
                break;
            case R.id.f3:
                t1.setTextColor(Color.parseColor("#6C6C6C"));
                t2.setTextColor(Color.parseColor("#6C6C6C"));
                t3.setTextColor(Color.parseColor("#FF5B5B"));
                image1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                image2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                image3.setBackgroundColor(Color.parseColor("#FF5B5B"));
                getSelect(3);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts, so holding back does not start the main
        // screen again and again; returning true keeps the default back handling from running.
        if(keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
            Intent inr1 = new Intent(Test_FragmentManagers.this, Main_FragmentManagers.class);
            startActivity(inr1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
