/*
 * Stand-in for the Wechat platform of the ShareSDK share service, which no
 * registry serves: its name, for ShareSDK.getPlatform and OnekeyShare.setPlatform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
