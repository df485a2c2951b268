/*
 * Each time setContentView(int) runs, swaps the action bar's built-in title for a centred TextView
 * and turns on the up arrow; onTitleChanged then copies every later title into that view.
 */
package com.quatevik.vandalibnetwork.fragmentactivity;

import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevik.vandalibnetwork.activity.BaseAppCompatActivity;

/**
 * Request activity with the theme's action bar: once the content is set, actionBar holds it, with
 * a back arrow and mActionBarTitle, a centred text that mirrors the activity title.
 */
public abstract class BaseFragmentActionBarActivity<T> extends BaseAppCompatActivity<T> {

    public ActionBar actionBar;
    public TextView mActionBarTitle;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The theme must provide an action bar, as the result is used below without a check.
        actionBar = getSupportActionBar();
        // Themed context, so the text takes the action bar's style.
        mActionBarTitle = new TextView(actionBar.getThemedContext());
        mActionBarTitle.setText(getTitle());
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(mActionBarTitle, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setTitles(String title, int textSizeSp) {
        setTitle(title);
        // setTitle has already updated the text through onTitleChanged; this line needs
        // setContentView(int) to have run.
        mActionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Titles can change before setContentView(int) has built the view.
        if (mActionBarTitle != null) {
            mActionBarTitle.setText(title);
        }
    }
}
