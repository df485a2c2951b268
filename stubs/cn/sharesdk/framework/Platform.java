/*
 * Stand-in for Platform of the ShareSDK share service, which no registry serves. A plain stand-in:
 * share() sends nothing off the machine; it marks the account as authorised and answers the
 * listener's onComplete with the parameters that were asked for.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final String mName;
    private PlatformActionListener mListener;
    private boolean mAuthorized;

    Platform(String name) {
        mName = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isAuthValid() {
        return mAuthorized;
    }

    public void removeAccount(boolean removeCookie) {
        mAuthorized = false;
    }

    public void share(ShareParams params) {
        mAuthorized = true;
        if (mListener != null) {
            HashMap<String, Object> result = new HashMap<>(params.mValues);
            result.put("platform", mName);
            mListener.onComplete(this, ACTION_SHARE, result);
        }
    }

    public static class ShareParams {

        private final HashMap<String, Object> mValues = new HashMap<>();

        public void setTitle(String title) {
            mValues.put("title", title);
        }

        public void setText(String text) {
            mValues.put("text", text);
        }

        public void setShareType(int shareType) {
            mValues.put("shareType", shareType);
        }

        public void setUrl(String url) {
            mValues.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            mValues.put("imageUrl", imageUrl);
        }
    }
}
