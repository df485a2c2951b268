package com.quatevik.vandalibnetwork.fragmentactivity;

import android.os.Bundle;
import android.view.Window;

import com.quatevik.vandalibnetwork.activity.BaseAppCompatActivity;

/**
 * Request activity without title or action bar; subclasses draw their own top bar.
 */
public abstract class BaseActivityNoActionBarActivity<T> extends BaseAppCompatActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
