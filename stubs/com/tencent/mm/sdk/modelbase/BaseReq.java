/*
 * Stand-in for BaseReq of the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: a
 * request that WeChat sends to the app, handed to IWXAPIEventHandler.onReq.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
