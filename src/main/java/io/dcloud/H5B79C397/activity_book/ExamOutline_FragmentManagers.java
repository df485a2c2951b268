/*
 * Hosts three tabs as fragments in the R.id.mytop container, and lets the user pick a year that is
 * stored in shared preferences. A tab click recolors the labels and underline images, then calls
 * getSelect. In one transaction, getSelect hides every fragment built so far and then adds or
 * shows the requested one, creating it only on first use. State keeps the current tab, so the year
 * popup can rebuild that same tab after it drops all fragments and clears the three fragment
 * fields.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Selectadpter;
import io.dcloud.H5B79C397.fragment_book.ExamSubjectFragment;
import io.dcloud.H5B79C397.fragment_book.IncreaChangeFragment;
import io.dcloud.H5B79C397.fragment_book.OutlineUnscrambleFragment;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamOutline_FragmentManagers extends FragmentActivity implements View.OnClickListener {
    private FragmentTransaction transaction;
    private OutlineUnscrambleFragment outlineUnscrambleFragment;
    private IncreaChangeFragment increaChangeFragment;
    private FragmentManager manager;
    private ExamSubjectFragment examSubjectFragment;
    private LinearLayout back, f1, f2, f3;
    private LinearLayout mytop;
    private TextView t1, t2, t3;
    /**
     * Current tab: 1 for the outline fragment, 2 for the change fragment, 3 for the exam subject
     * fragment. It starts at 1 to match the getSelect(1) call in initView.
     */
    private int State = 1;
    private LinearLayout select_time;
    private View question, view;
    private ImageView image1, image2, image3;

    private Selectadpter selectadpter;
    /**
     * Year labels for the popup, filled once in initView with ten entries.
     */
    private List<String> mList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outliner);
        manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Fragments restored by the manager are not tracked by the fields, so they are dropped
            // and the tabs are built again.
            ExtUtils.removeAllFragments(manager);
        }
        initView();
    }

    private void initView() {
        question = findViewById(R.id.question);
        back = (LinearLayout) findViewById(R.id.Back);
        back.setOnClickListener(this);
        mytop = (LinearLayout) findViewById(R.id.top);
        f1 = (LinearLayout) findViewById(R.id.f1);
        f2 = (LinearLayout) findViewById(R.id.f2);
        f3 = (LinearLayout) findViewById(R.id.f3);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        select_time = (LinearLayout) findViewById(R.id.select_time);
        view = findViewById(R.id.view);
        image1 = (ImageView) findViewById(R.id.img1);
        image2 = (ImageView) findViewById(R.id.img2);
        image3 = (ImageView) findViewById(R.id.img3);
        f1.setOnClickListener(this);
        f2.setOnClickListener(this);
        f3.setOnClickListener(this);
        select_time.setOnClickListener(this);
        // Shows the first tab at start, without the recoloring that a click on f1 does.
        getSelect(1);

        // Counts down from 2019 while i > 2009, giving ten years with the newest first: index 0 is
        // "2019" and index 9 is "2010". Filling after getSelect(1) is enough, because the list is
        // only read when the popup opens.
        for (int i = 2019; i > 2009; i--) {
            mList.add(i + "");
        }
    }

    public void getSelect(int state) {
        // A new transaction on each call, since a committed transaction cannot be committed again.
        transaction = manager.beginTransaction();
        // Hiding every existing fragment first leaves at most one visible, whichever one is added
        // or shown below.
        hideFragment(transaction);
        // Fragments are created lazily: the first selection of a tab adds a new instance, and
        // later selections only show it. A state other than 1, 2 or 3 matches no branch, so the
        // commit only hides everything and State keeps its old value.
        if (state == 1) {
            State = 1;
            if (outlineUnscrambleFragment == null) {
                outlineUnscrambleFragment = OutlineUnscrambleFragment.newInstance(this);
                transaction.add(R.id.mytop, outlineUnscrambleFragment);
            } else
                transaction.show(outlineUnscrambleFragment);
        }
        if (state == 3) {
            State = 3;
            if (examSubjectFragment == null) {
                examSubjectFragment = ExamSubjectFragment.newInstance(this);
                transaction.add(R.id.mytop, examSubjectFragment);
            } else
                transaction.show(examSubjectFragment);
        }
        //按变更内容
        if (state == 2) {
            State = 2;
            if (increaChangeFragment == null) {
                increaChangeFragment = IncreaChangeFragment.newInstance(this);
                transaction.add(R.id.mytop, increaChangeFragment);
            } else
                transaction.show(increaChangeFragment);
        }
        transaction.commit();
    }

    public void showPopupWindow(View view) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.select, null);
        ListView listView = (ListView) contentView
                .findViewById(R.id.list);
        selectadpter = new Selectadpter(ExamOutline_FragmentManagers.this, mList, 1);
        listView.setAdapter(selectadpter);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int widthPixels = dm.widthPixels;

        // Width is half the screen, e.g. 540 px on a 1080 px wide display; height wraps the list;
        // the last argument makes the window focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                widthPixels / 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The explicit ExamOutline_FragmentManagers.this.view reaches the dimmed overlay
                // field, not the anchor parameter that is also named view; clearing it here undoes
                // the dimming however the popup closes.
                ExamOutline_FragmentManagers.this.view.setBackgroundColor(Color.parseColor("#00000000"));
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the chosen year under "releaseTime" (e.g. position 3 gives "2016") with a
                // synchronous commit, so the value is stored before the tabs are rebuilt below.
                SharedPreferences.Editor editor = StaticData.sp.edit();
                editor.putString("releaseTime", mList.get(i));
                editor.commit();
                System.out.println("多少--->" + mList.get(i));
                popupWindow.dismiss();
                // The tabs are built again, so each one loads the chosen year.
                ExtUtils.removeAllFragments(manager);
                // Nulling the fields is needed: otherwise getSelect would try to show the removed
                // instances instead of creating new ones.
                outlineUnscrambleFragment = null;
                increaChangeFragment = null;
                examSubjectFragment = null;
                // Rebuilds the tab that was active before the popup opened, not tab 1, so the tab
                // colors still match.
                getSelect(State);
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Dims the overlay view while the popup is open; onDismiss clears it again.
            ExamOutline_FragmentManagers.this.view.setBackgroundColor(Color.parseColor("#80000000"));
            // The showAsDropDown overload that takes a gravity exists only from API 19, so older
            // devices use the three-argument form with the same 1 px offsets.
            if (Build.VERSION.SDK_INT >= 19) {
                popupWindow.showAsDropDown(view, 1, 1, 5);
            } else {
                popupWindow.showAsDropDown(view, 1, 1);
            }
        }
    }

    /**
     * 隐藏所有已创建的Fragment
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (outlineUnscrambleFragment != null) {
            transaction.hide(outlineUnscrambleFragment);
        }
        if (increaChangeFragment != null) {
            transaction.hide(increaChangeFragment);
        }
        if (examSubjectFragment != null) {
            transaction.hide(examSubjectFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                // Opens the main screen without finishing this activity.
                startActivity(new Intent(ExamOutline_FragmentManagers.this, Main_FragmentManagers.class));
                break;
            case R.id.select_time:
                // The popup drops down from the question view, not from the clicked select_time
                // view.
                showPopupWindow(question);
                break;
            case R.id.f1:
                // The active tab gets a red label and a red underline image; the other two get
                // gray text and a light gray underline.
                t1.setTextColor(Color.parseColor("#FF5B5B"));
                t2.setTextColor(Color.parseColor("#6C6C6C"));
                t3.setTextColor(Color.parseColor("#6C6C6C"));
                image1.setBackgroundColor(Color.parseColor("#FF5B5B"));
                image2.setBackgroundColor(Color.parseColor("#DBDBDB"));
                image3.setBackgroundColor(Color.parseColor("#DBDBDB"));
                getSelect(1);
                break;
            case R.id.f2:
                t1.setTextColor(Color.parseColor("#6C6C6C"));
                t2.setTextColor(Color.parseColor("#FF5B5B"));
                t3.setTextColor(Color.parseColor("#6C6C6C"));
                image1.setBackgroundColor(Color.parseColor("#DBDBDB"));
                image2.setBackgroundColor(Color.parseColor("#FF5B5B"));
                image3.setBackgroundColor(Color.parseColor("#DBDBDB"));
                getSelect(2);
                break;
            case R.id.f3:
                t1.setTextColor(Color.parseColor("#6C6C6C"));
                t2.setTextColor(Color.parseColor("#6C6C6C"));
                t3.setTextColor(Color.parseColor("#FF5B5B"));
                image1.setBackgroundColor(Color.parseColor("#DBDBDB"));
                image2.setBackgroundColor(Color.parseColor("#DBDBDB"));
                image3.setBackgroundColor(Color.parseColor("#FF5B5B"));
                getSelect(3);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键回到主界面
                // The back key opens the main screen and returns false without calling super, so
                // this activity is not finished here.
                startActivity(new Intent(ExamOutline_FragmentManagers.this, Main_FragmentManagers.class));
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
