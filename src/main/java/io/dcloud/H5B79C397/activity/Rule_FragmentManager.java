/*
 * Hosts three tab fragments (home, search and "myself") in one container and switches between them
 * with three bottom buttons. getSelect first resets all tab icons and colours through chageOld,
 * then hides every fragment already added. It then adds the chosen fragment on first use or shows
 * the existing one, in one committed transaction per switch. Fragments are created lazily and kept
 * afterwards, so a tab keeps its state while the user switches away. onSaveInstanceState does not
 * call the superclass, so the activity saves no instance state.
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
import io.dcloud.H5B79C397.fragment.MyselfFragment;
import io.dcloud.H5B79C397.fragment.Rule_HomeFragment;
import io.dcloud.H5B79C397.fragment.Rule_SearchPartment_Fragment;

public class Rule_FragmentManager extends FragmentActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_manager_rule);
        // Must be set before getSelect, which begins its transaction on this manager.
        manager = getSupportFragmentManager();
        initView();
        // The home tab is shown first.
        getSelect(1);
    }

    private View f1, f2, f3;

    private ImageView img1,img2,img3;

    private TextView t1,t2,t3;

    private void initView(){
        f1 =findViewById(R.id.f1);
        f2 =findViewById(R.id.f2);
        f3 =findViewById(R.id.f3);
        img1=(ImageView)findViewById(R.id.img1);
        img2=(ImageView)findViewById(R.id.img2);
        img3=(ImageView)findViewById(R.id.img3);

        t1=(TextView)findViewById(R.id.t1);
        t2=(TextView)findViewById(R.id.t2);
        t3=(TextView)findViewById(R.id.t3);

        f1.setOnClickListener(this);
        f2.setOnClickListener(this);
        f3.setOnClickListener(this);
    }

    // 不保存实例状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private FragmentManager manager;

    /**
     * Values other than 1 to 3 hide every fragment and leave all tabs unhighlighted.
     */
    private void getSelect(int select){
        chageOld();
        FragmentTransaction ft=manager.beginTransaction();
        // Hiding all added fragments first ensures that only the selected one is visible after the
        // commit.
        hideFragment(ft);
        if(select==1){
            img1.setImageResource(R.mipmap.home);
            t1.setTextColor(getResources().getColor(R.color.crimson));
            // The first selection adds the fragment to the container; later selections only show
            // it again.
            if(homeFragment==null){
                homeFragment =Rule_HomeFragment.newInstance(Rule_FragmentManager.this);
                ft.add(R.id.mytop,homeFragment);
            }else{
                ft.show(homeFragment);
            }
        }
        if(select==2){
            img2.setImageResource(R.mipmap.guide_search_icon);
            t2.setTextColor(getResources().getColor(R.color.crimson));
            if(classifyFragment==null){
                classifyFragment =Rule_SearchPartment_Fragment.newInstance(Rule_FragmentManager.this);
                ft.add(R.id.mytop,classifyFragment);
            }else{
                ft.show(classifyFragment);
            }
        }
        if(select==3){
            img3.setImageResource(R.mipmap.myself);
            t3.setTextColor(getResources().getColor(R.color.crimson));
            if(myselfFragment==null){
                myselfFragment =MyselfFragment.newInstance(Rule_FragmentManager.this,2);
                ft.add(R.id.mytop,myselfFragment);
            }else{
                ft.show(myselfFragment);
            }
        }
        ft.commit();
    }

    public void chageOld(){
        img1.setImageResource(R.mipmap.home_no);
        img2.setImageResource(R.mipmap.guide_search_icon_no);
        img3.setImageResource(R.mipmap.myself_no);
        t1.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t2.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
        t3.setTextColor(getResources().getColor(R.color.color_dialog_cancel));
    }

    /**
     * Each stays null until its tab is first selected, which is why hideFragment checks for null.
     */
    private Rule_HomeFragment homeFragment;
    private Rule_SearchPartment_Fragment classifyFragment;
    private MyselfFragment myselfFragment;
    public void hideFragment(FragmentTransaction ft){
        if(homeFragment!=null){
            ft.hide(homeFragment);
        }
        if(classifyFragment!=null){
            ft.hide(classifyFragment);
        }
        if(myselfFragment!=null){
            ft.hide(myselfFragment);
        }

    }



    @Override
    public void onClick(View view) {
        // Buttons f1, f2 and f3 map to tabs 1, 2 and 3.
        switch (view.getId()){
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
}
