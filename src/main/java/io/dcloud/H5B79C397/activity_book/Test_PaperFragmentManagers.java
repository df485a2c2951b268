/*
 * Shows a tabbed screen of question fragments with a drop-down for picking a volume. onCreate
 * reads the "flag" extra and stores Volume 1 in the shared preferences, then initView wires the
 * three tab views and opens tab 1 through getSelect. Each tab click recolours the labels and
 * underline images, then calls getSelect, which hides every created fragment and shows or lazily
 * adds the chosen one in a single transaction. The drop-down from showPopupWindow writes the
 * picked volume to the shared preferences and reloads the chapter fragment, which initView creates
 * at start-up, so it already exists whenever a row is tapped.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.staticdata.StaticData;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.Selectadpter;
import io.dcloud.H5B79C397.fragment_book.Chapter_Fragment;
import io.dcloud.H5B79C397.fragment_book.Test_IntelligenceFragment;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the tabs, the volume bar and the back view; its
 * PopupMenu and options-menu handlers only change the title text.
 */
public class Test_PaperFragmentManagers extends FragmentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private View view;
    private RelativeLayout f1;
    private RelativeLayout f2;
    private RelativeLayout f3;
    /**
     * Copied from the launching intent's "flag" extra, 0 when absent; the value 1 hides the middle
     * tab.
     */
    private int flag;
    private View question;
    private LinearLayout back;
    private LinearLayout mLinearLayoutSelect_paper;
    private ImageView select;
    private TextView Title;
    private ImageView back_img, image1, image2, image3;
    private TextView t1, t2, t3;
    /**
     * Created lazily by getSelect and shared by tabs 1 and 2, which differ only in the State value
     * they record.
     */
    private Chapter_Fragment testFragment;
    private Test_IntelligenceFragment testIntelligenceFragment;
    private Selectadpter selectadpter;
    private int State = 1;//默认为1，取值与 getSelect 的参数一致
    private FragmentManager manager;
    /**
     * Names for the volume list; filled each time the drop-down is built and cleared when it is
     * dismissed, so later openings do not stack duplicate rows.
     */
    private List<String> mList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test__fragment_managers);
        // Used by every transaction in getSelect, so it must be set before initView, which calls
        // getSelect(1).
        manager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Fragments restored by the manager are not tracked by the fields, so they are dropped
            // and the tabs are built again.
            ExtUtils.removeAllFragments(manager);
        }
        flag = getIntent().getIntExtra("flag", 0);
        // Each visit starts on 卷一, as the title shows.
        StaticData.sp.edit().putInt("Volume", 1).commit();
        initView();
    }

    private void initView() {
        question = findViewById(R.id.actionbar);
        view = findViewById(R.id.view);
        back = (LinearLayout) findViewById(R.id.Back);
        mLinearLayoutSelect_paper = (LinearLayout) findViewById(R.id.select_paper);
        mLinearLayoutSelect_paper.setOnClickListener(this);
        select = (ImageView) findViewById(R.id.select);
        Title = (TextView) findViewById(R.id.Title);
        f1 = (RelativeLayout) findViewById(R.id.f1);
        f2 = (RelativeLayout) findViewById(R.id.f2);
        f3 = (RelativeLayout) findViewById(R.id.f3);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        // With flag 1 the middle tab is removed from the layout (GONE), so only tabs 1 and 3 can
        // be tapped.
        if (flag == 1) {
            f2.setVisibility(View.GONE);
        } else {
            f2.setVisibility(View.VISIBLE);
        }
        image1 = (ImageView) findViewById(R.id.img1);
        image2 = (ImageView) findViewById(R.id.img2);
        image3 = (ImageView) findViewById(R.id.img3);
        f1.setOnClickListener(this);
        f2.setOnClickListener(this);
        f3.setOnClickListener(this);
        back.setOnClickListener(this);
        // Opens the first tab without recolouring anything; the starting colours are the layout's
        // own.
        getSelect(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f1:
                t1.setTextColor(Color.parseColor("#FF5B5B"));
                t2.setTextColor(Color.parseColor("#555555"));
                t3.setTextColor(Color.parseColor("#555555"));
                image2.setBackgroundColor(Color.WHITE);
                image1.setBackgroundColor(Color.parseColor("#FF5B5B"));
                image3.setBackgroundColor(Color.parseColor("#DBDBDB"));
                getSelect(1);
                break;
            // The list is anchored below the action bar view, not the view that was tapped.
            case R.id.select_paper:
                showPopupWindow(question);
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
                t1.setTextColor(Color.parseColor("#555555"));
                t2.setTextColor(Color.parseColor("#555555"));
                t3.setTextColor(Color.parseColor("#FF5B5B"));
                image1.setBackgroundColor(Color.parseColor("#DBDBDB"));
                image2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                image3.setBackgroundColor(Color.parseColor("#FF5B5B"));
                getSelect(3);
                break;
            // The back view closes only this activity, while the hardware back key opens the main
            // screen instead.
            case R.id.Back:
                finish();
                break;
        }
    }


    /**
     * Hides whatever fragments exist, then adds the chosen one on first use or shows it later, all
     * in one committed transaction, so R.id.mytop shows one fragment at a time. Positions other
     * than 1, 2 or 3 only hide. Example: tab 1 then tab 3 adds the chapter fragment, then hides it
     * and adds the intelligence fragment; tab 1 again hides that one and shows the chapter
     * fragment.
     */
    public void getSelect(int position) {
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        if (position == 1) {
            State = 1;
            if (testFragment == null) {
                testFragment = Chapter_Fragment.newInstance(this);
                transaction.add(R.id.mytop, testFragment);

            } else {
                transaction.show(testFragment);
            }
        }
        if (position == 3) {
            State = 3;
            if (testIntelligenceFragment == null) {
                testIntelligenceFragment = Test_IntelligenceFragment.newInstance(this);
                transaction.add(R.id.mytop, testIntelligenceFragment);
            } else {
                transaction.show(testIntelligenceFragment);
            }
            System.out.println("-------->importFragment");
        }

        // Tab 2 reuses the chapter fragment from tab 1 instead of a separate one; only State
        // changes.
        if (position == 2) {
            State = 2;
            if (testFragment == null) {
                testFragment = Chapter_Fragment.newInstance(this);
                transaction.add(R.id.mytop, testFragment);
            } else {
                transaction.show(testFragment);
            }
            System.out.println("------>collectFragment");
        }
        transaction.commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key: the main screen is started and the key is not passed on to
        // the superclass.
        if (keyCode == 4) {
            startActivity(new Intent(this, Main_FragmentManagers.class));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only fragments already created are hidden; fields that are still null are skipped.
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (testFragment != null) {
            transaction.hide(testFragment);
        }
        if (testIntelligenceFragment != null) {
            transaction.hide(testIntelligenceFragment);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_paper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.paper_one:
                Title.setText("卷一");
                break;
            case R.id.paper_two:
                Title.setText("卷二");
                break;
            case R.id.paper_three:
                Title.setText("卷三");
                break;
            case R.id.paper_four:
                Title.setText("卷四");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.paper_one:
                Title.setText("卷一");
                break;
            case R.id.paper_two:
                Title.setText("卷二");
                break;
            case R.id.paper_three:
                Title.setText("卷三");
                break;
            case R.id.paper_four:
                Title.setText("卷四");
                break;
        }
        return false;
    }


    /**
     * 展示popWindow
     */
    public void showPopupWindow(View v) {
        // The list layout is inflated anew for each opening. This local view shadows the field of
        // the same name, which is reached as Test_PaperFragmentManagers.this.view.
        View view = LayoutInflater.from(this).inflate(R.layout.select, null);
        ListView listView1 = (ListView) view.findViewById(R.id.list);
        mList.add("卷一");
        mList.add("卷二");
        mList.add("卷三");
        mList.add("卷四");
        // The adapter is built over the four volume names, with 1 passed as its third argument.
        selectadpter = new Selectadpter(this, mList, 1);
        listView1.setAdapter(selectadpter);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        // The width is a third of the screen in pixels, for example 360 on a display 1080 pixels
        // wide. The last argument makes the window focusable, so together with the background set
        // below, a touch outside closes it.
        PopupWindow popupWindow = new PopupWindow(view, width / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Semi-transparent black backdrop with alpha 0xb0.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the names here is what keeps the next opening at four rows; the
                // remaining lines undo the dimming applied when the window was shown.
                mList.clear();
                Test_PaperFragmentManagers.this.view.setBackgroundColor(Color.parseColor("#00000000"));
                f1.setBackgroundResource(R.drawable.base_click_component_gray_white);
                f2.setBackgroundResource(R.drawable.base_click_component_gray_white);
                f3.setBackgroundResource(R.drawable.base_click_component_gray_white);
                image1.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
            }
        });

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor edit = StaticData.sp.edit();
                // The row index starts at zero, so tapping 卷三 at position 2 stores Volume 3.
                edit.putInt("Volume", position + 1);
                edit.commit();
                // The title shows the chosen volume and the chapters are loaded again for it.
                Title.setText(mList.get(position));
                testFragment.reload();
                // The fourth volume also opens the exam screen with the extras test4 = 4 and
                // IsExam = 1.
                if (position == 3) {
                    startActivity(new Intent(Test_PaperFragmentManagers.this, ExaminationActivity.class)
                            .putExtra("test4", 4)
                            .putExtra("IsExam", 1));
                }
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // While the list is open, the content view and the three tabs are dimmed and the outer
            // underline images are hidden; onDismiss restores them.
            this.view.setBackgroundColor(Color.parseColor("#80000000"));
            f1.setBackgroundColor(Color.parseColor("#80000000"));
            f2.setBackgroundColor(Color.parseColor("#80000000"));
            f3.setBackgroundColor(Color.parseColor("#80000000"));
            image1.setVisibility(View.GONE);
            image3.setVisibility(View.GONE);
            // Shown shifted right of the anchor by a third of the screen width.
            popupWindow.showAsDropDown(v, width / 3, 0);
        }
    }
}
