/*
 * Hosts a three-tab bottom bar that swaps three fragments inside one container. onCreate picks the
 * starting tab from the "State" intent extra, and every tab click goes through getSelect.
 * getSelect greys all icons and labels with chageOld, hides each fragment that already exists,
 * then highlights the chosen tab. It then either adds that tab's fragment to R.id.mytop on first
 * use or shows the existing one. The three fragment fields are the shared state: null means not
 * yet added, so each fragment is created at most once per activity instance.
 */
package io.dcloud.H5B79C397.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment.Judge_HomeFragment;
import io.dcloud.H5B79C397.fragment.Judge_TerritoryFragment;
import io.dcloud.H5B79C397.fragment.MyselfFragment;

public class Judge_FragmentManager extends FragmentActivity implements View.OnClickListener {
    private View f1, f2, f3;//三个标签
    private ImageView img1, img2, img3;
    private TextView t1, t2, t3;//文字
    /**
     * Starting-tab code read from the intent: 2 opens the third tab, while 0, a missing extra or
     * any other value opens the first.
     */
    private int State;
    private FragmentManager manager;
    private Judge_HomeFragment homeFragment;//首页
    private Judge_TerritoryFragment classifyFragment;//地域
    private MyselfFragment myselfFragment;//我的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge_fragment_manager);
        State = 0;
        manager = getSupportFragmentManager();
        // Must run before getSelect, which dereferences img1 to img3 and t1 to t3.
        initView();
        State = getIntent().getIntExtra("State", 0);
        if (State == 2) {
            getSelect(3);

        } else {
            getSelect(1);
        }

    }

    /**
     * 在这里获取到每个需要用到的控件的实例，并给它们设置好必要的点击事件。
     */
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
     * 底部标签点击切换
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.f1://首页

                getSelect(1);
                break;
            case R.id.f2://地域

                getSelect(2);
                break;
            case R.id.f3://我的

                getSelect(3);
                break;
            default:
                break;


        }

    }

    //重写onSaveInstanceState(Bundle outState)
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存fragment状态（重写方法，内容为空）
    }

    /**
     * View在这里进行切换
     */
    private void getSelect(int i) {
        // All three tabs are reset first so that only the one highlighted below looks active; a
        // value other than 1, 2 or 3 leaves every tab inactive and commits only the hides, so the
        // container shows nothing.
        chageOld();
        FragmentTransaction transaction = manager.beginTransaction();//事务
        // Hiding every existing fragment first means the add or show below leaves only the chosen
        // fragment visible.
        hideFragment(transaction);
        if (i == 1) {
            img1.setImageResource(R.mipmap.home);
            t1.setTextColor(getResources().getColor(R.color.crimson));
            // A null field means this fragment was never added; it is added once here, and later
            // selections of the tab only show it.
            if (homeFragment == null) {
                homeFragment = Judge_HomeFragment.newInstance(this);
                transaction.add(R.id.mytop, homeFragment);

            } else {
                transaction.show(homeFragment);
            }
        }
        if (i == 2) {
            img2.setImageResource(R.mipmap.judge_arae);
            t2.setTextColor(getResources().getColor(R.color.crimson));
            if (classifyFragment == null) {
                classifyFragment = Judge_TerritoryFragment.newInstance(this);
                transaction.add(R.id.mytop, classifyFragment);
            } else {
                transaction.show(classifyFragment);
            }
        }
        if (i == 3) {
            img3.setImageResource(R.mipmap.myself);
            t3.setTextColor(getResources().getColor(R.color.crimson));
            if (myselfFragment == null) {
                myselfFragment = MyselfFragment.newInstance(this, 2);
                transaction.add(R.id.mytop, myselfFragment);
            } else {
                transaction.show(myselfFragment);
            }
        }

        // Nothing switches until this commit, so the resets, hides and the single add or show take
        // effect together.
        transaction.commit();
    }

    /**
     * 还原图标颜色
     */
    public void chageOld() {

        img1.setImageResource(R.mipmap.home_no);
        img2.setImageResource(R.mipmap.judge_arae_no);
        img3.setImageResource(R.mipmap.myself_no);
        t1.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t2.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t3.setTextColor(getResources().getColor(R.color.color_dialog_cancel));


    }

    /**
     * 隐藏所有的Fragment
     */
    public void hideFragment(FragmentTransaction transaction) {

        // The null checks skip fragments not created yet; on the first call in onCreate nothing is
        // hidden and only the chosen fragment is added.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        }

        if (myselfFragment != null) {
            transaction.hide(myselfFragment);
        }
    }

}
