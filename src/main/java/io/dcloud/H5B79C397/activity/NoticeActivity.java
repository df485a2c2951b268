/*
 * Shows a chat-style list of messages for the current user, reloads it every 25 seconds, and lets
 * the user send text or upload a photo. The overrides supply the URL and response class for the
 * inherited startExecuteRequest, and parsed replies come back through processData, which replaces
 * the data list that messageAdapter reads. The user id chosen in onCreate (login name, third-party
 * openId or device id) goes into every request URL. The "MaxId" preference holds the newest
 * message id already shown, so the adapter is rebuilt only when a newer message appears. Photos
 * flow from MyCamera into updataUiForPhotoPath, are uploaded with HttpMultipartPostForFae, and
 * returnImageUrl then triggers a reload.
 */
package io.dcloud.H5B79C397.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalib.camera.MyCamera;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragmentactivity.BaseFragmentActivity;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.quatevik.vandalibnetwork.uploadwithprogress.http.HttpMultipartPostForFae;
import com.quatevik.vandalibnetwork.utils.CacheUtils;
import com.quatevik.vandalibnetwork.view.CircularImage;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo.NoticeData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公告
 */
public class NoticeActivity extends BaseFragmentActivity<NoticeData> implements View.OnClickListener, HttpMultipartPostForFae.ReturnImageUrl, MyCamera.UpdataUiForPhoto {
    private EditText mEditText;
    private ListView mListView;
    private messageAdapter adapter;

    private TextView mTextView;
    /**
     * Backing list for messageAdapter. Each non-empty fetch replaces it wholesale, and onKeyDown
     * sets it to null, which getCount treats as zero rows.
     */
    private List<NoticeData.list> data = new ArrayList<NoticeData.list>();
    private LinearLayout mTextViewLoadImg;
    private Context mContext;
    /**
     * userId identifies the sender in every request; VERSION_CODE holds the app's version name,
     * sent as the tel parameter.
     */
    private String userId = "", VERSION_CODE = "";
    private HttpMultipartPostForFae post;
    private MyCamera mMyCamera;

    private String sendMessage = "";
    /**
     * Position of the row that was long-pressed, saved in onCreateContextMenu because
     * onContextItemSelected receives no position.
     */
    private int item_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        mContext = this;
        // Logged-in users are identified by openId for third-party logins and by the stored user
        // name otherwise.
        if (StaticData.sp.getBoolean("Login", false)) {
            if (StaticData.sp.getBoolean("thirdlogin", false)) {
                userId = StaticData.sp.getString("openId", "");
            } else {
                userId = StaticData.sp.getString("user", "");
            }
        } else {
            // Without a login the device id is used, unless ExtUtils returns its error marker, in
            // which case userId stays empty.
            if (!ExtUtils.getDeviceId(getApplicationContext()).equals("错误！！！")) {
                userId = ExtUtils.getDeviceId(getApplicationContext());
            }
        }
        try {
            VERSION_CODE = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initView();
        // The first timed reload is queued WAITTIME ms out, while startExecuteRequest(0) loads the
        // list right away.
        handler.sendEmptyMessageDelayed(0, WAITTIME);
        startExecuteRequest(0);
        registerForContextMenu(mListView);
    }

    private void initView() {
        new ActionBarUtil(this, R.id.actionbar, R.id.Back, R.id.Title, R.id.Activity, "公告建议", "2", 2);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setSelector(new ColorDrawable(0));
        mListView.setStackFromBottom(true);
        // Stacking from the bottom and always scrolling keep the newest message visible at the
        // bottom, as in a chat.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mTextView = (TextView) findViewById(R.id.txt_send);
        mTextViewLoadImg = (LinearLayout) findViewById(R.id.txt_loadImg);
        // While the input is empty, the send control shows only an icon and has no text.
        mTextView.setBackgroundResource(R.mipmap.notic_send_icon);
        mEditText = (EditText) findViewById(R.id.txt_Message_input);

        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is trimmed, so whitespace-only text counts as empty and leaves the send
                // control unclickable.
                if (ExtUtils.isNotEmpty(s.toString().trim().toString())) {
                    mTextView.setClickable(true);
                    mTextView.setOnClickListener(NoticeActivity.this);
                    mTextView.setText("发送");
                    mTextView.setBackgroundResource(0);
                } else {
                    mTextView.setClickable(false);
                    mTextView.setText("");
                    mTextView.setBackgroundResource(R.mipmap.notic_send_icon);
                }
            }
        });
        SharedPreferences.Editor editor = StaticData.sp.edit();
        editor.putInt("MaxId", 0);
        // Resetting MaxId to 0 forces the first processData call to build the adapter, even if an
        // old stored id matches the newest message.
        editor.commit();

        mMyCamera = new MyCamera(this, this);
        mMyCamera.setUpdataUiForPhotoInterface(this);

        mTextViewLoadImg.setOnClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        item_id = info.position;
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_copy:
            // Copies the text of the row saved in item_id.
            CopyToClipboard(this, data.get(item_id).content);
            adapter.notifyDataSetChanged();
            return true;
        default:
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Places the text on the clipboard as a plain-text clip labelled "simple text".
     */
    public static void CopyToClipboard(Context context, String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", textToCopy);
        clipboard.setPrimaryClip(clip);
    }

    public static void pasteToClipboard(Context context, String textToPaste) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // Gets the data from the clipboard as an object.
        clipboard.getPrimaryClip();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.txt_loadImg:
            mMyCamera.showPhotoAndProcess();
            break;
        case R.id.txt_send:
            try {
                // Encoded before the field is cleared, for use in the query string.
                sendMessage = ExtUtils.toURLEncoder(mEditText.getText().toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The raw text is kept so the error listener can put it back into the input.
            final String input = mEditText.getText().toString();
            // Clearing fires afterTextChanged, which turns the send control back into the icon.
            mEditText.setText("");
            String url = "http://www.server.example:11888/mobile_server/FlfgServlet?type=yijian&tel=" + VERSION_CODE + "&userId=" + userId + "&content=" + sendMessage;
            System.out.println("shuju--->" + "http://www.server.example:11888/mobile_server/FlfgServlet?type=yijian&tel=" + VERSION_CODE + "&userId=" + userId + "&content=" + sendMessage);
            RequestManager.requestData(Request.Method.GET, url, NoticeData.class, null, "sendMessage", new Response.Listener<NoticeData>() {
                @Override
                public void onResponse(NoticeData response) {
                    if (response.msg != null && response.msg.equals("意见提交成功！")) {
                        SharedPreferences.Editor editor = StaticData.sp.edit();
                        // Storing the new message's id means that if the reloaded list ends with
                        // it (say id 42), processData takes the notify branch instead of
                        // rebuilding the adapter.
                        editor.putInt("MaxId", response.id);
                        editor.commit();
                        mListView.setStackFromBottom(true);
                        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                        startExecuteRequest(0);
                    } else {
                        ExtUtils.shortToast(NoticeActivity.this, response.msg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ExtUtils.errorLog("---sendMessage--------NoticeActivity------>", error + "");
                    // On failure the typed text is restored so the user can resend it.
                    mEditText.setText(input);
                    ExtUtils.shortToast(NoticeActivity.this, "发送失败");
                }
            });
            break;
        }
    }

    @Override
    protected void processData(NoticeData response) {
        super.processData(response);
        if (response != null) {
            if (response.list != null) {
                if (response.list.size() > 0) {
                    data = response.list;
                    // Rebuilds when no id is stored or the newest fetched id differs. For example,
                    // with MaxId 40 and a list ending in 43, a new adapter is set and 43 is
                    // stored; the next poll still ending in 43 only refreshes.
                    if ((StaticData.sp.getInt("MaxId", 0) == 0) || (StaticData.sp.getInt("MaxId", 0) != response.list.get(response.list.size() - 1).id)) {

                        adapter = new messageAdapter();
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        SharedPreferences.Editor editor = StaticData.sp.edit();
                        editor.putInt("MaxId", response.list.get(response.list.size() - 1).id);
                        editor.commit();

                    } else if (adapter == null) {
                        adapter = new messageAdapter();
                        mListView.setAdapter(adapter);
                    } else {
                        // The adapter reads the data field directly, so after data is reassigned
                        // above, notifying is enough to show the new list.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void errorData(VolleyError error) {
        super.errorData(error);
        if (error != null) {
            ExtUtils.errorLog("-------NoticeActivity----VolleyError-->", error + "");
        }
    }

    @Override
    protected String getRequestUrl() {
        System.out.println("-----------NoticeActivity--------->" + "http://www.server.example:33888/mobile_message/MessageServlet?type=all&userId=" + userId);
        // The user id picks whose messages are returned.
        return "http://www.server.example:33888/mobile_message/MessageServlet?type=all&userId=" + userId;
    }

    @Override
    protected Class<NoticeData> getResponseDataClass() {
        return NoticeData.class;
    }

    private class messageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Guards against data being nulled in onKeyDown while the list is still drawn.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows whose sender is "zs" use the left layout with text only; all others use the
            // right layout with the avatar plus text or an image.
            if (data.get(position).sender.equals("zs")) {
                // A fresh view is inflated on every call and convertView is ignored, so each row
                // gets a new holder.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_message_lv_left, null);
                InfoViewHold holder = new InfoViewHold(view);
                view.setTag(holder);
                holder.txt_message.setText(data.get(position).content);
                return view;
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_message_lv_right, null);
                InfoViewHold holder = new InfoViewHold(view);
                view.setTag(holder);

                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                // The image is a square a quarter of the screen wide: on a 1080-pixel screen it is
                // 270 by 270.
                layoutParams.width = StaticData.ScreenWidth / 4;
                layoutParams.height = layoutParams.width;
                holder.imageView.setLayoutParams(layoutParams);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                String imgUrl = StaticData.sp.getString("userImg", "");
                // The avatar comes from the stored "userImg" URL, with the same drawable used as
                // placeholder and error image.
                RequestManager.loadImage(imgUrl, RequestManager.getImageListener(holder.img_logo, 0, mContext.getResources().getDrawable(R.mipmap.notic_logo_right), mContext.getResources().getDrawable(R.mipmap.notic_logo_right)));

                if (data.get(position).content.indexOf("http://") == -1) {
                    holder.txt_message.setVisibility(View.VISIBLE);
                    holder.txt_message.setText(data.get(position).content);
                    holder.imageView.setVisibility(View.GONE);
                } else {
                    holder.txt_message.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    RequestManager.loadImage(data.get(position).content, RequestManager.getImageListener(holder.imageView, StaticData.ScreenWidth / 4, mContext.getResources().getDrawable(R.mipmap.notic_default_img), mContext.getResources().getDrawable(R.mipmap.notic_default_img)));
                    holder.imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens ShowImagesActivity with a one-item URL list, this row's
                            // position and type 1.
                            Bundle bundle = new Bundle();
                            ArrayList<String> values = new ArrayList<String>();
                            values.add(data.get(position).content);

                            bundle.putStringArrayList("url", values);
                            bundle.putInt("position", position);
                            bundle.putInt("type", 1);
                            Intent intent = new Intent(mContext, ShowImagesActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            values.clear();
                        }
                    });
                }
                return view;
            }
        }

        public class InfoViewHold {
            private TextView txt_message;
            private ImageView imageView;
            private CircularImage img_logo;

            public InfoViewHold(View view) {
                txt_message = (TextView) view.findViewById(R.id.txt_message);
                img_logo = (CircularImage) view.findViewById(R.id.img_userlogo);
                imageView = (ImageView) view.findViewById(R.id.img_content);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 10086 reloads the list; every other result is passed to MyCamera for
        // photo handling.
        if (resultCode == 10086) {
            startExecuteRequest(0);
        } else {
            mMyCamera.processonActivityResult(requestCode, resultCode, data, new MyCamera.TakePhotoInterface() {

                @Override
                public String getTakingPicturePath() {
                    // Both path callbacks return the same file in the external cache, so each new
                    // photo overwrites the last one.
                    return CacheUtils.getExternalCachePath(NoticeActivity.this) + "faceimage.jpg";
                }

                @Override
                public String getTakingCellPicturePath() {
                    return CacheUtils.getExternalCachePath(NoticeActivity.this) + "faceimage.jpg";
                }
            });

        }
    }

    @Override
    protected Map<String, String> getParamMap() {
        // The list request takes no extra parameters, since everything is in the URL.
        return null;
    }

    @Override
    public void updataUiForPhotoPath(String filePath) {
        File file = new File(filePath);
        // The uploader takes an array, so the single file is wrapped in one, and the upload starts
        // only if the file exists.
        File myFile[] = new File[] { file };
        if (file.exists()) {
            post = new HttpMultipartPostForFae(NoticeActivity.this, "http://www.server.example:11888/mobile_server_is/uploadServlet", "file", myFile, userId);
            post.setmReturnImageUrl(NoticeActivity.this);
            post.execute();
        } else {
            ExtUtils.shortToast(NoticeActivity.this, "文件不存在");
        }
    }

    @Override
    public void returnImageUrl(String imgUrl) {
        // Reloads only when the upload reported a non-empty image URL, so the new image appears as
        // a message.
        if (ExtUtils.isNotEmpty(imgUrl)) {
            startExecuteRequest(0);
        }
    }

    private boolean OpenOrClose = true;// 是否继续自动刷新消息

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On back, result 2 is set, polling stops, pending requests tagged with this activity
            // are cancelled and the list is dropped before super handles the key.
            setResult(2);
            OpenOrClose = false;
            RequestManager.cancelAll(NoticeActivity.this);
            data = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        OpenOrClose = false;
        // Removing queued messages keeps the handler from reloading after the activity is gone.
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Polling interval in milliseconds: 25000 ms is 25 seconds between reloads.
     */
    private final static int WAITTIME = 25000;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (OpenOrClose) {
                    // Each tick reloads and then queues the next tick, so reloads repeat every 25
                    // seconds until OpenOrClose becomes false.
                    startExecuteRequest(0);
                    handler.sendEmptyMessageDelayed(0, WAITTIME);
                } else {
                    handler.removeMessages(0);
                }
            }
        }
    };
}
