/*
 * Profile-editing screen that binds its name, job, email, password and confirmation fields and
 * reacts to two taps. Back closes the screen, and tapping the logo area opens MyCamera's photo
 * flow. The activity registers itself as the photo-path callback for that flow.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevik.vandalib.camera.MyCamera;
import com.quatevik.vandalibnetwork.uploadwithprogress.http.HttpMultipartPostForFae;

import io.dcloud.H5B79C397.R;

import java.util.ArrayList;

public class Myself_InformationActivity extends Activity implements View.OnClickListener, HttpMultipartPostForFae.ReturnImageUrl, MyCamera.UpdataUiForPhoto {
    private RelativeLayout mRelativeLayoutLogo;
    private LinearLayout mLinearLayoutBack;
    private EditText mEditTextName;
    /**
     * tv_nike and txt_phone are bound as TextView while the other inputs are EditText, so these
     * two values are shown rather than typed into.
     */
    private TextView mTextViewNike;
    private TextView mTextViewPhone;
    private EditText mEditTextJob;
    private EditText mEditTextEmail;
    private EditText mEditTextPassWord;
    private EditText mEditTextAffirm;
    /**
     * Bound to this activity by initView.
     */
    public MyCamera mMyCamera;
    private ArrayList<String> selectedPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_information);
        initView();
    }

    private void initView() {
        mRelativeLayoutLogo = (RelativeLayout) findViewById(R.id.layout_logo);
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mTextViewNike = (TextView) findViewById(R.id.tv_nike);
        mEditTextPassWord = (EditText) findViewById(R.id.edt_password);
        mEditTextAffirm = (EditText) findViewById(R.id.edt_affirm);
        mTextViewPhone = (TextView) findViewById(R.id.txt_phone);
        mEditTextName = (EditText) findViewById(R.id.edt_name);
        mEditTextJob = (EditText) findViewById(R.id.edt_job);
        mEditTextEmail = (EditText) findViewById(R.id.edt_email);
        mLinearLayoutBack.setOnClickListener(this);
        mRelativeLayoutLogo.setOnClickListener(this);
        // The activity is passed as both constructor arguments and also registered for photo-path
        // updates, so a picked photo reports back through updataUiForPhotoPath.
        mMyCamera = new MyCamera(this, this);
        mMyCamera.setUpdataUiForPhotoInterface(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_logo:
                // The list is created lazily on the first logo tap and kept for later taps.
                if (selectedPic == null) {
                    selectedPic = new ArrayList<String>();
                }
                // Uses showPhotoAndProcessForFae, whereas the notice screen uses
                // showPhotoAndProcess.
                mMyCamera.showPhotoAndProcessForFae();
                break;
        }
    }

    @Override
    public void returnImageUrl(String url) {

    }

    @Override
    public void updataUiForPhotoPath(String imgPath) {

    }
}
