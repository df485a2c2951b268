/*
 * Shows twelve business-category tiles plus a search tile, and opens a search screen for whichever
 * is tapped. onCreate reads the "title" extra, then initView passes it to the action bar helper
 * and registers this activity as the one click listener for every tile. onClick dispatches on the
 * view id: each category tile launches LawTool_Direct_SearchActivity with a display title, a
 * string businessId and flag 1, while the search tile opens LawTool_Direct_SumSearchActivity with
 * no extras.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

public class LawTool_DirectActivity extends Activity implements View.OnClickListener{

    /**
     * Taken from the launching intent's "title" extra; getStringExtra returns null when the caller
     * sets none.
     */
    private String mTitle;
    /**
     * Twelve category tiles, ly_direct_a to ly_direct_l, plus the search tile; all share this
     * activity as their click listener.
     */
    private LinearLayout lya,lyb,lyc,lyd,lye,lyf,lyg,lyh,lyi,lyj,lyk,lyl,lySearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct);
        // Must be read before initView, which hands it to the action bar helper.
        mTitle=getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        // The helper receives the action bar, back, title and activity view ids together with
        // mTitle; the instance is not stored in any field.
        new ActionBarUtil(this, R.id.actionBar, R.id.Back, R.id.Title, R.id.Activity, mTitle, "", 1);
        lya= (LinearLayout) findViewById(R.id.ly_direct_a);
        lyb= (LinearLayout) findViewById(R.id.ly_direct_b);
        lyc= (LinearLayout) findViewById(R.id.ly_direct_c);
        lyd= (LinearLayout) findViewById(R.id.ly_direct_d);
        lye= (LinearLayout) findViewById(R.id.ly_direct_e);
        lyf= (LinearLayout) findViewById(R.id.ly_direct_f);
        lyg= (LinearLayout) findViewById(R.id.ly_direct_g);
        lyh= (LinearLayout) findViewById(R.id.ly_direct_h);
        lyi= (LinearLayout) findViewById(R.id.ly_direct_i);
        lyj= (LinearLayout) findViewById(R.id.ly_direct_j);
        lyk= (LinearLayout) findViewById(R.id.ly_direct_k);
        lyl= (LinearLayout) findViewById(R.id.ly_direct_l);
        lySearch= (LinearLayout) findViewById(R.id.ly_search);
        // Each tile routes to onClick below, which tells them apart by view id.
        lya.setOnClickListener(this);
        lyb.setOnClickListener(this);
        lyc.setOnClickListener(this);
        lyd.setOnClickListener(this);
        lye.setOnClickListener(this);
        lyf.setOnClickListener(this);
        lyg.setOnClickListener(this);
        lyh.setOnClickListener(this);
        lyi.setOnClickListener(this);
        lyj.setOnClickListener(this);
        lyk.setOnClickListener(this);
        lyl.setOnClickListener(this);
        lySearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id not listed here falls through the switch and nothing happens.
        switch (view.getId()){
            case R.id.ly_direct_a:
                // Every category tile sends the same three extras: a display title, the category's
                // businessId as a string, and flag 1. Only the title and businessId differ between
                // tiles.
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","民事业务").
                        putExtra("businessId","1").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_b:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","商事业务").
                        putExtra("businessId","2").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_c:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","行政业务").
                        putExtra("businessId","3").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_d:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","刑事业务").
                        putExtra("businessId","4").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_e:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","知识产权业务").
                        putExtra("businessId","5").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_f:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","海事海商业务").
                        putExtra("businessId","6").
                        putExtra("flag",1));
                break;
            // The businessId values are not consecutive: after 6 this tile sends 8, and the last
            // tile sends 14, so each tile's id cannot be derived from its position.
            case R.id.ly_direct_g:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","劳动争议业务").
                        putExtra("businessId","8").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_h:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","环境侵权业务").
                        putExtra("businessId","9").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_i:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","法律顾问业务").
                        putExtra("businessId","10").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_j:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","法律援助问业务").
                        putExtra("businessId","11").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_k:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","诉讼及非诉讼业务").
                        putExtra("businessId","12").
                        putExtra("flag",1));
                break;
            case R.id.ly_direct_l:
                startActivity(new Intent(this,LawTool_Direct_SearchActivity.class)
                        .putExtra("title","仲裁业务").
                        putExtra("businessId","14").
                        putExtra("flag",1));
                break;
            case R.id.ly_search:
                // Unlike the category tiles, this starts the combined search screen without any
                // extras.
                startActivity(new Intent(this,LawTool_Direct_SumSearchActivity.class));
                break;
        }
    }
}
