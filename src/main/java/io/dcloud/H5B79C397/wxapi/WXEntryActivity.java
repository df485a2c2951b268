/*
 * Receives results from the WeChat client. onCreate builds the API object and passes it the
 * launching intent, and the SDK calls back onReq or onResp. onResp stores a response in the shared
 * BaseApplication.resp, shows a toast for its error code and closes the activity. onNewIntent
 * repeats this for an intent sent to a running instance.
 */
package io.dcloud.H5B79C397.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.dcloud.H5B79C397.BaseApplication;

// 微信客户端回调Activity
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private static BaseResp resp;
    private Context context = this;
    private String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建微信API
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        //接受微信信息
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        System.out.println("xxxx");
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the first response is kept; while BaseApplication.resp is non-null, later responses
        // get a toast but are not stored.
        if(BaseApplication.resp == null){
            BaseApplication.resp = resp;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                finish();
                break;
        }
        // Runs after every branch, so the activity closes once any response is handled.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one instead of the
        // launching intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }
}
