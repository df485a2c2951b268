/*
 * Binds a custom action bar found inside a parent view, made of a back container, a title and a
 * right-hand action view, and wires their behavior by an integer type. The Activity constructor
 * passes the activity on, so the back button finishes it and types 1 to 4 set the right view's
 * look. The View constructor, used with a FragmentActivity, hides the back container's first child
 * and takes the fragment branch. Both constructors call initActionBar last, because it reads the
 * fields they have just found.
 */
package io.dcloud.H5B79C397.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.NoticeActivity;

public class ActionBarUtil {
    private LinearLayout mImgBack;
    private TextView mTxtTitle;
    private TextView mTxtActivity;
    private LinearLayout mLayout;
    public ActionBarUtil(Activity rv, int parent, int mImgBackId, int mTxtTitleId, int mTxtActivityId, String title, String infor, int type) {
        mImgBack = (LinearLayout) rv.findViewById(parent).findViewById(mImgBackId);
        mTxtTitle = (TextView) rv.findViewById(parent).findViewById(mTxtTitleId);
        mTxtActivity = (TextView) rv.findViewById(parent).findViewById(mTxtActivityId);
        mTxtTitle.setText(title);
        mTxtTitle.setFocusable(true);
        mTxtTitle.setFocusableInTouchMode(true);
        // Focusable in touch mode is set before requestFocus because, in touch mode, a view that
        // is only focusable cannot take focus.
        mTxtTitle.requestFocus();
        mLayout=(LinearLayout)rv.findViewById(parent);
        initActionBar(rv, null, type,infor);
    }

    public ActionBarUtil(View rv, int parent, int mImgBackId, int mTxtTitleId, int mTxtActivityId, String title, FragmentActivity fgt, int type) {
        mImgBack = (LinearLayout) rv.findViewById(parent).findViewById(mImgBackId);
        mImgBack.getChildAt(0).setVisibility(View.GONE);
        mTxtTitle = (TextView) rv.findViewById(parent).findViewById(mTxtTitleId);
        mTxtActivity = (TextView) rv.findViewById(parent).findViewById(mTxtActivityId);
        mTxtTitle.setText(title);
        mTxtTitle.setFocusable(true);
        mTxtTitle.setFocusableInTouchMode(true);
        mTxtTitle.requestFocus();
        mLayout=(LinearLayout)rv.findViewById(parent);
        initActionBar(null, fgt, type,"");
    }

    private void initActionBar(final Activity at, final FragmentActivity fgt, int type,final String infor) {
        if (at != null) {
            mImgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An infor of "2" gives the caller result code 2 before finishing, and a null
                    // infor just finishes.
                    if(infor!=null&&infor.equals("2")){
                        at.setResult(2);
                    }
                    at.finish();
                }
            });
            // Types 1 and 3 show the notice icon, which opens NoticeActivity, type 2 hides the
            // view, type 3 also applies theme colors, and type 4 recolors the parent layout. Any
            // other value leaves the right view as laid out.
            if (type == 1){
                mTxtActivity.setBackgroundResource(R.mipmap.actionbar_notic_icon);
                mTxtActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        at.startActivity(new Intent(at, NoticeActivity.class));
                    }
                });
            } else if (type == 2) {
                mTxtActivity.setVisibility(View.GONE);
            } else if (type == 3) {
                mTxtActivity.setBackgroundResource(R.mipmap.actionbar_notic_icon);
                mTxtActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        at.startActivity(new Intent(at, NoticeActivity.class));
                    }
                });
                ((LinearLayout) at.findViewById(R.id.actionbar)).setBackgroundColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.backgroundColor)));
                mTxtTitle.setTextColor(at.getResources().getColor(ThemeManager.getCurrentThemeRes(at,R.color.textColor)));
            } else if (type == 4) {
                mLayout.setBackgroundColor(at.getResources().getColor(R.color.actionbar));
            }
        } else if (fgt != null) {
            // In this branch, the right view opens NoticeActivity for every type, including type
            // 2, where it is also hidden.
            mTxtActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fgt.startActivity(new Intent(fgt, NoticeActivity.class));
                }
            });
            if (type == 1)
                mTxtActivity.setBackgroundResource(R.mipmap.actionbar_notic_icon);
            else if (type == 2)
                mTxtActivity.setVisibility(View.GONE);
            else if (type == 3) {
                // Result codes 2 and 3 are set on the host activity at construction time, not on a
                // click.
                fgt.setResult(2);
            } else if (type == 4) {
                fgt.setResult(3);
            }
        }
    }

}
