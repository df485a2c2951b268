/*
 * Hosts three bottom tabs and switches the fragment shown in the R.id.mytop container. getSelect
 * does the switching: it resets every tab's icon and text color, hides each fragment already
 * created, then highlights the chosen tab. If that tab's fragment does not exist yet, it creates
 * and adds it; otherwise it shows it, all within one committed transaction. Tab clicks, startup
 * and a result code of 2 all go through getSelect. The back key uses a two-second window held in a
 * static flag: the first press shows a toast and arms the window. A second press inside it starts
 * another activity of the same name.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment_book.CircleFragment;
import io.dcloud.H5B79C397.fragment_book.HomeFragment;
import io.dcloud.H5B79C397.fragment_book.MyselfFragment;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Main_FragmentManagers extends FragmentActivity implements View.OnClickListener {


    /**
     * Each tab fragment stays null until its tab is first selected; while null, hideFragment skips
     * it and getSelect adds it instead of showing it.
     */
    private HomeFragment homeFragment;
    private CircleFragment circleFragment;
    private MyselfFragment myselfFragment;
    private FragmentManager manager;
    private View f1, f2, f3;
    private ImageView img1, img2, img3;
    private TextView t1, t2, t3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragmentmanagers);
        manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Fragments restored by the manager are not tracked by the fields, so they are dropped
            // and the tabs are built again.
            ExtUtils.removeAllFragments(manager);
        }
        initView();
        // Selecting tab 1 at start creates and adds the home fragment, so the screen never opens
        // empty.
        getSelect(1);
    }

    private void initView() {
        f1 = (View) findViewById(R.id.f1);
        f2 = (View) findViewById(R.id.f2);
        f3 = (View) findViewById(R.id.f3);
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

    //显示哪个页面
    public void getSelect(int index) {
        // All three tabs are set back to their unselected icon and color first, so only the tab
        // chosen below ends up highlighted.
        chageOld();
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);// 先隐藏所有的Fragment，再去显示需要显示的Fragment
        // An index other than 1, 2 or 3 leaves every created fragment hidden and every tab
        // unselected, and the transaction is still committed.
        if (index == 1) {
            img1.setImageResource(R.mipmap.home_icon_book);
            t1.setTextColor(getResources().getColor(R.color.home_text_color));
            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance(Main_FragmentManagers.this);
                transaction.add(R.id.mytop, homeFragment);// 若Frament未开始，则需添加
            } else {
                transaction.show(homeFragment);// 否则，只需显示
            }
        }
        if (index == 2) {
            img2.setImageResource(R.mipmap.circle_icon_book);
            t2.setTextColor(getResources().getColor(R.color.home_text_color));
            if (circleFragment == null) {
                circleFragment = CircleFragment.newInstance(this);
                transaction.add(R.id.mytop, circleFragment);// 若Frament未开始，则需添加
            } else {
                transaction.show(circleFragment);// 否则，只需显示
            }

        }
        if (index == 3) {
            img3.setImageResource(R.mipmap.myself_icon_book);
            t3.setTextColor(getResources().getColor(R.color.home_text_color));
            if (myselfFragment == null) {
                myselfFragment = MyselfFragment.newInstance(this);
                transaction.add(R.id.mytop, myselfFragment);// 若Frament未开始，则需添加
            } else {
                transaction.show(myselfFragment);// 否则，只需显示
            }
        }
        // 提交
        transaction.commit();

    }

    //图标重置
    public void chageOld() {
        img1.setImageResource(R.mipmap.home_icon_no_book);
        img2.setImageResource(R.mipmap.circle_icon_no_book);
        img3.setImageResource(R.mipmap.myself_icon_no_book);
        t1.setTextColor(getResources().getColor(R.color.text_default_color));
        t2.setTextColor(getResources().getColor(R.color.text_default_color));
        t3.setTextColor(getResources().getColor(R.color.text_default_color));


    }

    //判断页面隐藏则隐藏
    public void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (circleFragment != null) {
            transaction.hide(circleFragment);
        }
        if (myselfFragment != null) {
            transaction.hide(myselfFragment);
        }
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 from any started activity switches to the third tab; the request code
        // is not checked.
        if(resultCode==2){
            getSelect(3);
        }
    }

    /**
     * Static, so one flag is shared by every instance of this activity; a back press sets it and
     * the timer thread clears it two seconds later.
     */
    private static Boolean isExit = false;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // Returns false for every key, back included, so the back press is reported as unhandled
        // after exitBy2Click has run.
        return false;
    }

    // 两秒内连按两次返回键时打开另一个主页面
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ExtUtils.shortToast(Main_FragmentManagers.this, "双击进入法律家");
            // Each armed window gets its own Timer, which cancels itself after its single run so
            // its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            Intent intent =  new Intent();
            // The second press starts the activity of the same name in the activity package; this
            // activity is not finished.
            intent.setClass(this, io.dcloud.H5B79C397.activity.Main_FragmentManagers.class);
            startActivity(intent);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
