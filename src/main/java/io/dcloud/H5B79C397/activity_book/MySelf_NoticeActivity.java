/*
 * Shows a chat-style notice thread seeded with sixteen sample messages, and appends whatever the
 * user types as a new row when the send text is tapped. initView wires the list, the adapter, a
 * text watcher and the camera helper in one pass. The adapter is built over the same `data` list
 * that onClick later appends to, so notifyDataSetChanged is enough to show a new row. The send
 * control is clickable only while the trimmed input is non-empty. Activity results go to the base
 * class's request path for one result code and to MyCamera for every other code.
 */
package io.dcloud.H5B79C397.activity_book;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevik.vandalib.camera.MyCamera;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.quatevik.vandalibnetwork.uploadwithprogress.http.HttpMultipartPostForFae;
import com.quatevik.vandalibnetwork.utils.CacheUtils;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.adapter.MySelf_NoticeMessageAdapter;
import io.dcloud.H5B79C397.pojo_book.MySelf_NoticeData;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Typed on MySelf_NoticeData so that the base class and getResponseDataClass agree on the response
 * type.
 */
public class MySelf_NoticeActivity  extends BaseFragmentActivity<MySelf_NoticeData> implements
View.OnClickListener, HttpMultipartPostForFae.ReturnImageUrl, MyCamera.UpdataUiForPhoto {
    /**
     * Backing list shared with mAdapter; any change to it must be followed by
     * notifyDataSetChanged. In the seed rows the last constructor argument alternates between 1
     * and 2, and rows added from this screen always use 2.
     */
    private List<MySelf_NoticeData.Data> data = new ArrayList<MySelf_NoticeData.Data>();
    private LinearLayout mLinearLayoutBack, mLinearLayoutImgLoad;
    private TextView mTextViewSendMSg;
    private EditText mEditTextImput;
    private ListView mListView;
    private MySelf_NoticeMessageAdapter mAdapter;
    private MyCamera mMyCamera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_notice);
        initView();
    }

    private void initView() {
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mLinearLayoutImgLoad = (LinearLayout) findViewById(R.id.layout_loadImg);
        mTextViewSendMSg = (TextView) findViewById(R.id.txt_send);
        mEditTextImput = (EditText) findViewById(R.id.edt_message_input);
        // Seeds ids 1 to 16 in order, each row with the same image string; the last row, id 16,
        // uses that same string as its text too.
        data.add(new MySelf_NoticeData().new Data(1, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","大家好,请让我听到你们的声音",1));
        data.add(new MySelf_NoticeData().new Data(2, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","您好！",2));
        data.add(new MySelf_NoticeData().new Data(3, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","这么随便的吗？可不可以反应强烈一点",1));
        data.add(new MySelf_NoticeData().new Data(4, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","你好，完全无感",2));
        data.add(new MySelf_NoticeData().new Data(5, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","这样就不好玩了",1));
        data.add(new MySelf_NoticeData().new Data(6, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","那该怎么玩",2));
        data.add(new MySelf_NoticeData().new Data(7, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","好吧！就这样",1));
        data.add(new MySelf_NoticeData().new Data(8, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","对了，这个软件有什么值得我去继续保留的优势？",2));
        data.add(new MySelf_NoticeData().new Data(9, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","有没有优势，自己心里没有一点B数吗？",1));
        data.add(new MySelf_NoticeData().new Data(10, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","完全不知道",2));
        data.add(new MySelf_NoticeData().new Data(11, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","这样敷衍的吗？",1));
        data.add(new MySelf_NoticeData().new Data(12, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","作为一个用户，我该怎样建议才是恰到好处",2));
        data.add(new MySelf_NoticeData().new Data(13, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","请尽情发挥你的想象，开始你的表演",1));
        data.add(new MySelf_NoticeData().new Data(14, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","万事从人、百年皆客",2));
        data.add(new MySelf_NoticeData().new Data(15, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg",".......",1));
        data.add(new MySelf_NoticeData().new Data(16, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg","http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg",2));
        mListView = (ListView) findViewById(R.id.listview);
        // A ColorDrawable with color 0 is fully transparent, so a tapped row shows no highlight.
        mListView.setSelector(new ColorDrawable(0));
        // Stacking from the bottom fills the list upward. TRANSCRIPT_MODE_ALWAYS_SCROLL jumps to
        // the last row on every data change, so a message appended in onClick comes into view
        // without an explicit scroll.
        mListView.setStackFromBottom(true);
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new MySelf_NoticeMessageAdapter(this, data);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mEditTextImput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming first makes whitespace-only input count as empty. For example, "  "
                // disables send, while " hi" enables it.
                if (ExtUtils.isNotEmpty(s.toString().trim())) {
                    mTextViewSendMSg.setClickable(true);
                    // The listener is attached again each time the text becomes non-empty. The
                    // same instance is set each time, so repeating it is harmless.
                    mTextViewSendMSg.setOnClickListener(MySelf_NoticeActivity.this);
                    mTextViewSendMSg.setTextColor(getResources().getColor(R.color.text_color));
                } else {
                    mTextViewSendMSg.setTextColor(getResources().getColor(R.color.text_default_color));
                    // Only clickability and color change here; the listener stays attached, so a
                    // later setOnClickListener call re-enables taps.
                    mTextViewSendMSg.setClickable(false);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The activity is passed as both constructor arguments and is also registered as the
        // photo-path callback, so photo results come back to updataUiForPhotoPath.
        mMyCamera = new MyCamera(this, this);
        mMyCamera.setUpdataUiForPhotoInterface(this);
        mLinearLayoutBack.setOnClickListener(this);
        mLinearLayoutImgLoad.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode. A result of 10086 triggers
        // startExecuteRequest(0) in the base class, and any other result is handed to MyCamera.
        if (resultCode == 10086) {
            startExecuteRequest(0);
        } else {
            mMyCamera.processonActivityResult(requestCode, resultCode, data, new MyCamera.TakePhotoInterface() {
                @Override
                public String getTakingPicturePath() {
                    // Both photo paths resolve to the same faceimage.jpg in the external cache
                    // directory, so each new picture overwrites the previous one.
                    return CacheUtils.getExternalCachePath(MySelf_NoticeActivity.this) + "faceimage.jpg";
                }

                @Override
                public String getTakingCellPicturePath() {
                    return CacheUtils.getExternalCachePath(MySelf_NoticeActivity.this) + "faceimage.jpg";
                }
            });
        }
    }

    @Override
    protected Class<MySelf_NoticeData> getResponseDataClass() {
        return MySelf_NoticeData.class;
    }

    @Override
    protected Map<String, String> getParamMap() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return null;
    }

    @Override
    public void returnImageUrl(String url) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids other than these three fall through and do nothing.
        switch (v.getId()) {
            case R.id.layout_back:
                finish();

                break;
            case R.id.layout_loadImg:
                mMyCamera.showPhotoAndProcess();
                break;
            case R.id.txt_send:
                // Every message sent from here gets id 17 and the raw, untrimmed input text.
                // Clearing the field afterwards fires afterTextChanged with an empty string, which
                // turns the send control grey and unclickable again.
                data.add(new MySelf_NoticeData().new Data(17, "http://img1.dzwww.com:8080/tupian_pl/20150813/16/7858995348613407436.jpg",mEditTextImput.getText().toString(),2));
                mAdapter.notifyDataSetChanged();
                mEditTextImput.setText("");
                break;
        }
    }

    @Override
    public void updataUiForPhotoPath(String imgPath) {

    }
}
