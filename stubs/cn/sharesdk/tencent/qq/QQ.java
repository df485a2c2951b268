/*
 * Stand-in for the QQ platform of the ShareSDK share service, which no
 * registry serves: its name, for ShareSDK.getPlatform and OnekeyShare.setPlatform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
