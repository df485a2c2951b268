/*
 * Builds the personal-center screen: a header whose login row, login text and register text each
 * open an activity, and a fixed nine-row menu list served by the inner adapter. Each menu row
 * opens its own activity, except the share row, which checks the network and then opens a bottom
 * dialog offering QQ, WeChat, WeChat Moments, a system share chooser or cancel. QQ sharing goes
 * through OnekeyShare, WeChat sharing through a ShareSDK Platform after a WXAPIFactory
 * installation check, and every share result is reported with a toast. When the view is destroyed,
 * the ShareSDK cache and the MobSDK user are cleared.
 */
package io.dcloud.H5B79C397.fragment_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import io.dcloud.H5B79C397.activity.LoginActivity;
import io.dcloud.H5B79C397.activity.Myself_About_FaeActivity;
import io.dcloud.H5B79C397.activity.Myself_ConnectUsActivity;
import io.dcloud.H5B79C397.activity.Myself_QR_Invitation;
import io.dcloud.H5B79C397.activity.Myself_SetActivity;
import io.dcloud.H5B79C397.activity.NoticeActivity;
import io.dcloud.H5B79C397.activity.RegisterActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_CollectionActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_DynamicActivity;
import io.dcloud.H5B79C397.activity_book.MySelf_NotesActivity;
import io.dcloud.H5B79C397.activity_book.Myself_InformationActivity;
import io.dcloud.H5B79C397.util.ExtUtils;
import io.dcloud.H5B79C397.view.ListView_ScrollView;

import java.util.HashMap;

public class MyselfFragment extends Fragment implements
		View.OnClickListener {
	private View view;
	private ListView_ScrollView mListView;
	private RelativeLayout mRelativeLayoutLogin, mRelativeLayoutUnLogin;
	private adapter mAdapter;
	private Context mContext;
	private TextView mTextViewLogin, mTextViewRegister;
	// 微信分享
	public String WX_APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Falls back to the hosting activity when the fragment was re-created by the system and
		// newInstance never set mContext.
		if (mContext == null) {
			mContext = getActivity();
		}
		view = inflater.inflate(R.layout.fragment_myself, container, false);
		initView();
		return view;
	}

	private void initView() {
		mListView = (ListView_ScrollView) view.findViewById(R.id.listview);
		mRelativeLayoutLogin = (RelativeLayout) view
				.findViewById(R.id.layout_top_login);
		mRelativeLayoutUnLogin = (RelativeLayout) view
				.findViewById(R.id.layout_top_unlogin);
		mTextViewLogin = (TextView) view.findViewById(R.id.txt_login);
		mTextViewRegister = (TextView) view.findViewById(R.id.txt_register);
		// The adapter's rows are fixed arrays, so it holds all of its data as soon as it is set on
		// the list.
		mAdapter = new adapter();
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mTextViewLogin.setOnClickListener(this);
		mTextViewRegister.setOnClickListener(this);
		mRelativeLayoutLogin.setOnClickListener(this);
	}

	public static MyselfFragment newInstance(Context mContext) {
		MyselfFragment fragment = new MyselfFragment();
		// mContext is assigned here, or from the host activity in onCreateView when the system
		// re-creates this fragment; the adapter inflates its rows with it.
		fragment.mContext = mContext;
		return fragment;

	}

	@Override
	public void onClick(View v) {
		// The switch only handles the login row, the login text and the register text, because
		// these three are the only views registered with this listener in initView.
		switch (v.getId()) {
		case R.id.layout_top_login:
			startActivity(new Intent(getActivity(),
					Myself_InformationActivity.class));
			break;
		case R.id.txt_login:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.txt_register:
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;
		}
	}

	/**
	 * Serves the menu from two parallel arrays, where index i of mTitle and mImgIcon describe the
	 * same row; both hold nine entries, so the position cases 0 to 8 in getView line up with them.
	 */
	public class adapter extends BaseAdapter {
		private String[] mTitle = { "意见建议反馈", "我的收藏", "我的笔记", "我的动态", "关于我们",
				"分享", "二维码邀请", "系统设置", "联系我们" };
		private int[] mImgIcon = { R.mipmap.myself_advice_icon,
				R.mipmap.myself_collect_icon, R.mipmap.myself_notes_icon,
				R.mipmap.myself_dynamic_icon, R.mipmap.myself_about_icon,
				R.mipmap.myself_share_icon, R.mipmap.myself_qrcode_icon,
				R.mipmap.myself_set_icon, R.mipmap.myself_connect_us_icon };

		@Override
		public int getCount() {
			// The row count comes from the icon array, so mTitle must stay the same length or
			// mTitle[position] in getView goes out of range.
			return mImgIcon.length;
		}

		@Override
		public Object getItem(int i) {
			return mImgIcon[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and a new HoldView instead of reusing convertView, and
			// stores the holder as the row's tag.
			View MyselfView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_myself_lv_item, null);
			HoldView mHoldView = new HoldView(MyselfView);
			MyselfView.setTag(mHoldView);
			
			// The divider is hidden only under the last row (position 8 of 9) and shown on every
			// other row, because rows are not reused and each must set its own state.
			if (position == mTitle.length - 1) {
				mHoldView.line.setVisibility(View.GONE);
			} else {
				mHoldView.line.setVisibility(View.VISIBLE);
			}
			
			MyselfView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each position maps to the title at the same index; for example, position 5
					// ("分享") opens the share dialog only when ExtUtils reports a network
					// connection, and otherwise shows a toast.
					switch (position) {
						case 0:
							startActivity(new Intent(mContext, NoticeActivity.class));
							break;
						case 1:
							startActivity(new Intent(mContext, MySelf_CollectionActivity.class));
							break;
						case 2:
							startActivity(new Intent(mContext, MySelf_NotesActivity.class));
							break;
						case 3:
							startActivity(new Intent(mContext, MySelf_DynamicActivity.class));
							break;
						case 4:
							startActivity(new Intent(getActivity(), Myself_About_FaeActivity.class));
							break;
						case 5:
							if (ExtUtils.isNetworkConnected(mContext)) {
								getShareMune();
							} else {
								ExtUtils.shortToast(mContext, "请检查网络");
							}
							break;
						case 6:
							startActivity(new Intent(getActivity(), Myself_QR_Invitation.class));
							break;
						case 7:
							startActivity(new Intent(getActivity(), Myself_SetActivity.class));
							break;
						case 8:
							startActivity(new Intent(getActivity(), Myself_ConnectUsActivity.class));
							break;
					}
				}
			});
			
			mHoldView.mIcon.setBackgroundResource(mImgIcon[position]);
			mHoldView.mTitle.setText("" + mTitle[position]);
			return MyselfView;
		}

		/**
		 * Holds the icon, title and divider views looked up once from a freshly inflated row.
		 */
		public class HoldView {
			private ImageView mIcon;
			private TextView mTitle;
			private View line;
			HoldView(View MyselfView) {
				mTitle = (TextView) MyselfView.findViewById(R.id.content);
				mIcon = (ImageView) MyselfView.findViewById(R.id.img);
				line = (View) MyselfView.findViewById(R.id.line);
		}
	}
	}

	/**
	 * Builds the share dialog; each share button first starts its share and then dismisses the
	 * dialog, while cancel only dismisses it.
	 */
	private void getShareMune() {

		final Dialog mdialog = new Dialog(getActivity(), R.style.photo_dialog);
		View view = View.inflate(getActivity(), R.layout.layout_popwindow, null);
		mdialog.setContentView(view);
		Window window = mdialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Anchors the dialog to the bottom of the screen, 20 pixels up from the edge.
		params.gravity = Gravity.BOTTOM;
		params.y = 20;
		// The buttons are looked up through the window after its content is set from
		// layout_popwindow, so they belong to the layout the dialog actually displays.
		window.setContentView(R.layout.layout_popwindow);
		Button btn_qq = (Button) window.findViewById(R.id.btn_QQ);
		Button btn_weixin = (Button) window.findViewById(R.id.btn_wechatfirend);
		Button btn_wechatMoments = (Button) window.findViewById(R.id.btn_wechatfirend1);
		Button btn_more = (Button) window.findViewById(R.id.btn_more);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);

		btn_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareQQ(QQ.NAME);
				mdialog.dismiss();
			}
		});
		btn_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareWeChat(Wechat.NAME);
				mdialog.dismiss();
			}
		});

		btn_wechatMoments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareWeChat(WechatMoments.NAME);
				mdialog.dismiss();
			}
		});
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareMore();
				mdialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mdialog.dismiss();
			}
		});
		mdialog.show();
	}

	/**
	 * Shares a titled text, link and image through OnekeyShare in dialog mode for the given
	 * platform name, after MobSDK is initialised with mContext.
	 */
	private void ShareQQ(String Name) {
		MobSDK.init(mContext);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setDialogMode(true);
		// titleUrl是标题的网络链接，QQ和QQ空间等使用
		oks.setTitleUrl("http://www.share-host.example/");

		oks.setImageUrl("http://www.share-host.example:11888/mobile_server_is/upload/share_image.jpg");

		oks.setTitle("法律家");
		oks.setText("法律法规、审判规则、指导性案例、法律文书、合同范本、法律工具库查询为一体的手机客户端软件");
		// Presetting the platform sends the share straight to it, so no platform picker is shown.
		oks.setPlatform(Name);
		// 分享结果的监听
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				ExtUtils.shortToast(getActivity(), "分享失败");
			}

			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				ExtUtils.shortToast(getActivity(), "分享成功");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				ExtUtils.shortToast(getActivity(), "已返回");
			}
		});
		oks.show(getActivity());
	}

	/**
	 * Creates the WeChat API each time; when WeChat is missing it shows a toast, unregisters the
	 * API and stops.
	 */
	private void ShareWeChat(String Name) {
		api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
		if (!api.isWXAppInstalled()) {
			ExtUtils.shortToast(mContext, "请安装微信!");
			api.unregisterApp();
		} else {
			MobSDK.init(mContext);
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle("法律家");
			sp.setText("法律法规、审判规则、指导性案例、法律文书、合同范本、法律工具库查询为一体的手机客户端软件");
			// SHARE_WEBPAGE sends the title, text, URL and image together as one web-page card.
			sp.setShareType(Platform.SHARE_WEBPAGE);

			sp.setUrl("http://www.share-host.example/");
			sp.setImageUrl("http://www.share-host.example:11888/mobile_server_is/upload/share_image.jpg");
			Platform wechat = ShareSDK.getPlatform(Name);

			// Any stored authorisation for this platform is removed before sharing, so the share
			// starts without a cached account.
			if (wechat.isAuthValid()) {
				wechat.removeAccount(true);
			}

			wechat.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onCancel(Platform arg0, int arg1) {
					ExtUtils.shortToast(getActivity(), "分享取消");
				}

				@Override
				public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
					ExtUtils.shortToast(getActivity(), "分享成功");
				}

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					ExtUtils.shortToast(getActivity(), "分享失败");

				}
			});
			// Sends the share with the ShareParams built above; the listener set just before
			// reports the result with a toast.
			wechat.share(sp);
		}
	}

	private void shareMore() {
		// Hands a plain-text message, the app name and a download link on separate lines, to any
		// app that accepts ACTION_SEND, through a chooser titled "分享".
		Intent textintent = new Intent(Intent.ACTION_SEND);
		// 设置分享内容数据类型为纯文本
		textintent.setType("text/plain");
		textintent.putExtra(Intent.EXTRA_TEXT, "法律家" + "\n" + "http://www.share-host.example:11888/mobile_server/downflfg.html?key=d1503399183481");
		startActivity(Intent.createChooser(textintent, "分享"));
	}

	//取消登录状态
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the ShareSDK cache and the MobSDK user each time this fragment's view is
		// destroyed.
		ShareSDK.deleteCache();
		MobSDK.clearUser();
	}
}
