/*
 * Lets the user share a link through a two-step bottom dialog. Construction immediately shows the
 * first dialog, which offers sharing the given link or a fixed app-download link; either choice
 * closes it and opens a second dialog with QQ, WeChat friends, WeChat Moments, a system chooser
 * and cancel. Every share path reads the shared title and ShareUrl fields, and the download choice
 * overwrites them, so any later share from the same instance uses the fixed values. QQ goes
 * through OnekeyShare, both WeChat targets first check through IWXAPI that WeChat is installed and
 * then share a webpage through ShareSDK, and the last option hands "title:url" to Android's
 * chooser.
 */
package io.dcloud.H5B79C397.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.dcloud.H5B79C397.R;

import java.util.HashMap;

public class ShareUtil {

    private Context mContext;
    /**
     * Created only in ShareWeChat, and unregistered either there when WeChat is missing or in
     * Destory.
     */
    private IWXAPI api;
    private String ShareUrl = "";
    private String title = "";
    /**
     * Passed to WXAPIFactory when api is built.
     */
    public String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * The dialog appears as a side effect of construction, so mContext must be able to show a
     * dialog at that moment.
     */
    public ShareUtil(Context mContext, String ShareUrl, String title) {
        this.mContext = mContext;
        this.ShareUrl = ShareUrl;
        this.title = title;
        LoadingFile();
    }


    private void LoadingFile() {
        final Dialog dialog = new Dialog(mContext, R.style.photo_dialog);
        View inflate = View.inflate(mContext, R.layout.activity_detail_savefile_menu, null);
        dialog.setContentView(inflate);

        // The gravity and y settings place the dialog at the bottom, 20 pixels up from the edge.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 20;
        // The window's content is set again from the same layout and the buttons are looked up on
        // the window, so the listeners attach to the views that are actually displayed.
        window.setContentView(R.layout.activity_detail_savefile_menu);
        Button btn_html = (Button) window.findViewById(R.id.save_html);
        Button word = (Button) window.findViewById(R.id.save_word);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_back);
        word.setText("分享正文链接");
        btn_html.setText("分享App下载链接");
        word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getShareMune();
            }
        });
        // Overwrites both fields instead of passing values along, which is why the download link
        // stays in place for later shares on this instance.
        btn_html.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                title = "法律家";
                ShareUrl = "http://app.example:11888/mobile_server/downflfg.html?key=d1503399183481";
                getShareMune();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /* 分享至QQ好友
     *
     */
    @SuppressWarnings("deprecation")
    private void ShareQQ(String name) {
        // MobSDK is initialised on every QQ share before the share is built.
        MobSDK.init(mContext);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setDialogMode(true);
        // Sets the link, image, title, text and target platform, then show opens the share for
        // that one platform; the callback only reports the outcome in a toast.
        oks.setTitleUrl(ShareUrl);
        oks.setImageUrl("http://app.example:11888/mobile_server_is/upload/share-icon.jpg");
        oks.setTitle(title);
        oks.setText("法律法规、审判规则、指导性案例、法律文书、合同范本、法律工具库查询为一体的手机客户端软件");
        oks.setPlatform(name);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ExtUtils.shortToast(mContext, "分享失败");
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ExtUtils.shortToast(mContext, "分享成功");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ExtUtils.shortToast(mContext, "已返回");
            }
        });
        oks.show(mContext);
    }

    private void ShareWeChat(String platform) {
        api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
        // When WeChat is missing the method shows a toast, unregisters api at once and returns,
        // because Destory is not reached on this path.
        if (!api.isWXAppInstalled()) {
            ExtUtils.shortToast(mContext, "请安装微信!");
            api.unregisterApp();
            return;
        }
        MobSDK.init(mContext);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText("法律法规、审判规则、指导性案例、法律文书、合同范本、法律工具库查询为一体的手机客户端软件");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(ShareUrl);
        sp.setImageUrl("http://app.example:11888/mobile_server_is/upload/share-icon.jpg");
        Platform wechat = ShareSDK.getPlatform(platform);
        // Only the listener registration is inside the try; share itself runs outside it.
        try {
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ExtUtils.shortToast(mContext, "分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ExtUtils.shortToast(mContext, "分享失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ExtUtils.shortToast(mContext, "分享取消");
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        wechat.share(sp);
        // Runs right after share returns, clearing the MobSDK user and unregistering api.
        Destory(mContext);
    }


    private void shareMore() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Joins title and link with a colon, so title "A" and link "u" give "A:u".
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + ":" + ShareUrl);
        shareIntent = Intent.createChooser(shareIntent, "分享");
        mContext.startActivity(shareIntent);
    }

    /**
     * Built like LoadingFile: a bottom dialog whose content is reset on the window, with the
     * buttons looked up there.
     */
    private void getShareMune() {
        final Dialog mdialog = new Dialog(mContext, R.style.photo_dialog);
        View inflate = View.inflate(mContext, R.layout.layout_popwindow, null);
        mdialog.setContentView(inflate);

        Window window = mdialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 20;
        window.setContentView(R.layout.layout_popwindow);
        Button btn_qq = (Button) window.findViewById(R.id.btn_QQ);
        Button btn_wechat = (Button) window.findViewById(R.id.btn_wechatfirend);
        Button btn_circleof_friends = (Button) window.findViewById(R.id.btn_wechatfirend1);
        Button btn_more = (Button) window.findViewById(R.id.btn_more);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        // Each button starts its share before dismissing the menu; ShareWeChat receives
        // Wechat.NAME or WechatMoments.NAME to choose friends or Moments.
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareQQ(QQ.NAME);
                mdialog.dismiss();
            }
        });
        btn_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeChat(Wechat.NAME);
                mdialog.dismiss();
            }
        });
        btn_circleof_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeChat(WechatMoments.NAME);
                mdialog.dismiss();
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMore();
                mdialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });
        mdialog.show();
    }


    /**
     * The null check lets this run whether or not api was ever created; the mContext parameter is
     * not used.
     */
    public void Destory(Context mContext) {
        MobSDK.clearUser();
        if (api != null) {
            api.unregisterApp();
        }
    }
}
