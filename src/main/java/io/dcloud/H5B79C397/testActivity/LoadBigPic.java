package io.dcloud.H5B79C397.testActivity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import io.dcloud.H5B79C397.R;

/**
 * Shows the long screenshot that FourTest saved, its file path in the "picUrl" extra, in a
 * scrolling view.
 */
public class LoadBigPic extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_big_pic);
        ImageView pic = (ImageView) findViewById(R.id.big_pic);
        pic.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("picUrl")));
    }
}
