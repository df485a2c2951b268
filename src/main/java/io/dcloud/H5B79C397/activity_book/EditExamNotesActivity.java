/*
 * Edits a note on an exam question and sends it to the server. The checkbox listener keeps isOpen
 * at 1 or 0, and onClick reads it with the typed text and eqid when submit is pressed. When
 * username equals "demo_user" the note goes to updateNote.do keyed by "id"; any other value,
 * including null, goes to insertNote.do keyed by "eqId". A reply whose msg is exactly "成功" closes
 * the screen. Any non-null reply has its msg shown as a toast, and a network failure shows a fixed
 * toast.
 */
package io.dcloud.H5B79C397.activity_book;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.pojo_book.BaseData_Book;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.util.HashMap;
import java.util.Map;

public class EditExamNotesActivity extends Activity implements View.OnClickListener {
    private EditText mEditText;
    private Button mButton;
    private CheckBox mCheckBox;
    private LinearLayout mLinearLayoutBack;
    /**
     * onCreate overwrites this default with the intent's "username" extra, which is null when the
     * extra is absent. This value alone decides between update and insert in onClick.
     */
    private String username = "demo_user";
    /**
     * Mirrors the checkbox as 1 (checked) or 0 and is sent as the string parameter "isopen". It
     * changes only through the listener set in initView.
     */
    private int isOpen = 0;
    /**
     * Question id from the intent, 1 when the "id" extra is missing. It is sent as "id" for an
     * update and as "eqId" for an insert.
     */
    private Integer eqid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_exam_notes);
        eqid = getIntent().getIntExtra("id", 1);
        // The author of the question's first note; the signed-in user's own note is listed first.
        username = getIntent().getStringExtra("username");
        System.out.println("username----" + username);
        initView();
    }

    private void initView() {
        mLinearLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mEditText = (EditText) findViewById(R.id.edt_context);
        mButton = (Button) findViewById(R.id.btn_submit);
        mCheckBox = (CheckBox) findViewById(R.id.ckb_isOrno);
        mButton.setOnClickListener(this);
        mLinearLayoutBack.setOnClickListener(this);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isOpen = 1;
                }else {
                    isOpen = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Empty text sends nothing and gives no feedback. The text is read again below for
                // the "content" parameter.
                if (ExtUtils.isNotEmpty(mEditText.getText().toString())) {
                    // Putting the constant first lets a null username compare safely; null falls
                    // through to the insert branch.
                    if ("demo_user".equals(username)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("content", mEditText.getText().toString());
                        map.put("isopen", "" + isOpen);
                        map.put("id",String.valueOf(eqid));
                        RequestManager.requestData(
                                3,
                                1,

                                "http://192.168.0.112:8082/mobile_law/question/updateNote.do",
                                BaseData_Book.class, map, "", new

                                        Response.Listener<BaseData_Book>() {

                                            @Override
                                            public void onResponse(BaseData_Book response)
                                            {
                                                if (response != null) {
                                                    if (response.msg != null && response.msg.equals("成功")) {
                                                        // Success clears the parameter map and finishes the
                                                        // activity. The toast below still runs, so the
                                                        // server's msg is shown on success and failure
                                                        // alike.
                                                        map.clear();
                                                        finish();
                                                    }

                                                    ExtUtils.shortToast(EditExamNotesActivity.this, response.msg);
                                                }
                                            }
                                        }

                                , new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error)
                                    {
                                        // Any Volley failure shows the same fixed message; the
                                        // error itself goes only to standard output.
                                        ExtUtils.shortToast(EditExamNotesActivity.this, "网络错误，请稍后再试...");
                                        System.out.println(getClass()+" addNote  error    --> "+error);
                                    }
                                });
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("content", mEditText.getText().toString());
                        map.put("isopen", "" + isOpen);
                        // eqId is the question the notes list was opened for.
                        map.put("eqId",""+eqid);
                        // Same request shape as the update branch, but the question is sent under
                        // "eqId" and no note id is sent.
                        RequestManager.requestData(
                                3,
                                1,

                                "http://192.168.0.112:8082/mobile_law/question/insertNote.do?",
                                BaseData_Book.class, map, "addNote", new

                                        Response.Listener<BaseData_Book>() {

                                            @Override
                                            public void onResponse(BaseData_Book response) {
                                                if (response != null) {
                                                    if (response.msg != null && response.msg.equals("成功")) {
                                                        map.clear();
                                                        finish();
                                                    }

                                                    ExtUtils.shortToast(EditExamNotesActivity.this, response.msg);
                                                }
                                            }
                                        }

                                , new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        ExtUtils.shortToast(EditExamNotesActivity.this, "网络错误，请稍后再试...");
                                        System.out.println(getClass() + " addNote  error    --> " + error);
                                    }
                                });
                    }
                }

                break;

            // Leaves without submitting, and the typed text is discarded.
            case R.id.layout_back:
                finish();
                break;
        }
    }

}
