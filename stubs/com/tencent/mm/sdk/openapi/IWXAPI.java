/*
 * Stand-in for IWXAPI of the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the
 * app's handle on WeChat sign-in and sharing (made by WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean isWXAppInstalled();

    void unregisterApp();

    /** Hands the request or response that the intent carries to the handler; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
