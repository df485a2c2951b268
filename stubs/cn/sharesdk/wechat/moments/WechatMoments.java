/*
 * Stand-in for the WechatMoments platform of the ShareSDK share service, which no
 * registry serves: its name, for ShareSDK.getPlatform and OnekeyShare.setPlatform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
