package com.quatevik.vandalibnetwork.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import java.util.Map;

/**
 * Fragment that loads one T from getRequestUrl(). The answer comes later on the main thread, to
 * processData or errorData; requests are tagged with the fragment and cancelled when it is
 * destroyed.
 */
public abstract class BaseFragment<T> extends Fragment {

    /** Method and type of the last startExecuteRequest, reused by the list screens for paging. */
    int mMethod = Request.Method.GET;
    int mType = 0;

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
        mMethod = method;
        mType = type;
        request(url != null ? url : getRequestUrl(), new Response.Listener<T>() {
            @Override
            public void onResponse(T result) {
                processData(result);
            }
        });
    }

    /** Sends url with the last method and type; false when there is no url. */
    boolean request(String url, Response.Listener<T> listener) {
        if (TextUtils.isEmpty(url)) {
            Log.w(getClass().getSimpleName(), "no request url");
            return false;
        }
        RequestManager.requestData(mType, mMethod, url, getResponseDataClass(), getParamMap(), this,
                listener, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorData(error);
                    }
                });
        return true;
    }

    @Override
    public void onDestroy() {
        RequestManager.cancelAll(this);
        super.onDestroy();
    }
}
