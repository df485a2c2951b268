/*
 * Stand-in for WXAPIFactory of the old WeChat SDK (com.tencent.mm.sdk), which no registry serves. A
 * plain stand-in: it cannot reach WeChat, so WeChat counts as not installed. handleIntent reads an
 * intent as WeChat's answer when it carries the int extra "wx_resp_errcode" (a BaseResp with that
 * errCode goes to onResp) and as a request when it carries the extra "wx_req" (onReq).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static final String EXTRA_RESP_ERRCODE = "wx_resp_errcode";
    private static final String EXTRA_REQ = "wx_req";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                if (intent.hasExtra(EXTRA_RESP_ERRCODE)) {
                    BaseResp resp = new BaseResp();
                    resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, BaseResp.ErrCode.ERR_COMM);
                    handler.onResp(resp);
                    return true;
                }
                if (intent.hasExtra(EXTRA_REQ)) {
                    handler.onReq(new BaseReq());
                    return true;
                }
                return false;
            }
        };
    }
}
