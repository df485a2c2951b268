package io.dcloud.H5B79C397.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.fragment.CollectFragment;

/**
 * 收藏夹: the favourites tab (CollectFragment) on a screen of its own, opened from the "me" tab of the
 * judgement, instrument, contract and rule managers. The tab's title bar hides its back arrow, so this
 * screen shows it again and lets it close the screen.
 */
public class Collect_Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        getSupportFragmentManager().beginTransaction().add(R.id.mytop, CollectFragment.newInstance(this)).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the fragment's view exists from here on
        LinearLayout back = (LinearLayout) findViewById(R.id.Back);
        back.getChildAt(0).setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // nothing kept: the fragment is built anew with its context (CollectFragment.newInstance)
    }
}
