/*
 * Shows the "联系我们" page; tapping the tel row starts the Main_FragmentManagers class from the
 * activity_book package.
 */
package io.dcloud.H5B79C397.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.util.ActionBarUtil;

public class Myself_ConnectUsActivity extends Activity {
    private LinearLayout tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_relation_us);
        new ActionBarUtil(this,R.id.actionbar,R.id.Back,R.id.Title,R.id.Activity,"联系我们","",2);
        tel = (LinearLayout) findViewById(R.id.tel);
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fully qualified name picks the activity_book Main_FragmentManagers, not the
                // class of the same name in this package.
                startActivity(new Intent(Myself_ConnectUsActivity.this, io.dcloud.H5B79C397.activity_book.Main_FragmentManagers.class));

            }
        });
    }
}
