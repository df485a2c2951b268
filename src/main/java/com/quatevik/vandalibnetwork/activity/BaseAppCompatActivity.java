package com.quatevik.vandalibnetwork.activity;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import java.util.Map;

/**
 * AppCompat activity that loads one T from getRequestUrl(). The answer comes later on the main
 * thread, to processData or errorData; requests are tagged with the activity and cancelled when
 * it is destroyed. onCreate sets no content and no window feature.
 */
public abstract class BaseAppCompatActivity<T> extends AppCompatActivity {

    protected abstract String getRequestUrl();

    protected abstract Class<T> getResponseDataClass();

    protected abstract Map<String, String> getParamMap();

    protected void processData(T result) {
    }

    protected void errorData(VolleyError error) {
        Log.w(getClass().getSimpleName(), "request failed: " + error);
    }

    protected void startExecuteRequest(int method) {
        startExecuteRequest(method, 0, null);
    }

    protected void startExecuteRequest(int method, int type) {
        startExecuteRequest(method, type, null);
    }

    /** url null means getRequestUrl(). */
    protected void startExecuteRequest(int method, int type, String url) {
        if (url == null) {
            url = getRequestUrl();
        }
        if (TextUtils.isEmpty(url)) {
            Log.w(getClass().getSimpleName(), "no request url");
            return;
        }
        RequestManager.requestData(type, method, url, getResponseDataClass(), getParamMap(), this,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T result) {
                        processData(result);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorData(error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancelAll(this);
        super.onDestroy();
    }
}
