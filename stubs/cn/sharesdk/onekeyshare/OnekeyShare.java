/*
 * Stand-in for OnekeyShare of the ShareSDK share service, which no registry serves. A plain
 * stand-in: show() shows no editor and shares straight through the named Platform, whose answer
 * goes to the callback; the title link is shared as the link.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final Platform.ShareParams mParams = new Platform.ShareParams();
    private String mPlatform;
    private PlatformActionListener mCallback;

    /** No authorisation screen in this stand-in. */
    public void disableSSOWhenAuthorize() {
    }

    /** No editor dialog in this stand-in. */
    public void setDialogMode(boolean dialogMode) {
    }

    public void setTitleUrl(String titleUrl) {
        mParams.setUrl(titleUrl);
    }

    public void setImageUrl(String imageUrl) {
        mParams.setImageUrl(imageUrl);
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(mPlatform);
        platform.setPlatformActionListener(mCallback);
        platform.share(mParams);
    }
}
