/*
 * Shows the user-centre screen. Depending on the saved login flags, it shows either the login and
 * register buttons or the member panel with the decoded user name. Each tapped row goes to an
 * activity, a broadcast, the browser or a share flow, and a logged-in user can change the avatar.
 * An avatar change runs through the static MyCamera: onActivityResult hands it the result with a
 * fixed cache path, and it calls updataUiForPhotoPath. That method uploads the file with
 * HttpMultipartPostForFae and shows a local preview, and the upload reports the server URL to
 * returnImageUrl, which stores it in StaticData.sp for later loads. The shared preferences
 * StaticData.sp hold all login and avatar state, and mContext and skip must be set through
 * newInstance before the view is built.
 */
package io.dcloud.H5B79C397.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.mob.MobSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quatevik.vandalib.camera.MyCamera;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.fragment.BaseFragment;
import com.quatevik.vandalibnetwork.staticdata.StaticData;
import com.quatevik.vandalibnetwork.uploadwithprogress.http.HttpMultipartPostForFae;
import com.quatevik.vandalibnetwork.utils.BitmapUtils;
import com.quatevik.vandalibnetwork.utils.CacheUtils;
import com.quatevik.vandalibnetwork.view.CircularImage;

import io.dcloud.H5B79C397.R;
import io.dcloud.H5B79C397.activity.Collect_Activity;
import io.dcloud.H5B79C397.activity.LoginActivity;
import io.dcloud.H5B79C397.activity.Myself_About_FaeActivity;
import io.dcloud.H5B79C397.activity.Myself_ConnectUsActivity;
import io.dcloud.H5B79C397.activity.Myself_HelpActivity;
import io.dcloud.H5B79C397.activity.Myself_ManagerActivity;
import io.dcloud.H5B79C397.activity.Myself_QR_Invitation;
import io.dcloud.H5B79C397.activity.Myself_SetActivity;
import io.dcloud.H5B79C397.activity.NoticeActivity;
import io.dcloud.H5B79C397.activity.RegisterActivity;
import io.dcloud.H5B79C397.pojo.InformmationData;
import io.dcloud.H5B79C397.util.ActionBarUtil;
import io.dcloud.H5B79C397.util.ExtUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseFragment typed on InformmationData, whose hooks near the end supply the request
 * address, parameters and response class; it also serves as the upload's URL callback and the
 * camera helper's photo-path callback.
 */
public class MyselfFragment extends BaseFragment<InformmationData> implements View.OnClickListener,HttpMultipartPostForFae.ReturnImageUrl, MyCamera.UpdataUiForPhoto{

	private TextView mTextViewUserName;
	private RelativeLayout layout_advise,layout_collect,layout_logo,layout_share,layout_qr_code,layout_help,layout_set,layout_url,layout_relation,layout_loginOrRegister;
	private LinearLayout layout_manager;
	private Button btnLogin,btnRegister,mButtonUserManager;
	private Context mContext;
	public View view;
	/**
	 * Set only by newInstance; in onClick the value 2 opens the collection screen directly, and
	 * any other value, including the default 0, sends the START_SKIP broadcast instead.
	 */
	private int skip=0;
    private Bitmap bitmap=null;
    private CircularImage mUserImg;
    /**上传文件方法*/
    private HttpMultipartPostForFae post;
    private ArrayList<String> selectedPic;
    private IWXAPI api;
    /**
     * Static, so the helper built by the most recent initView is the one onActivityResult forwards
     * results to.
     */
    public static MyCamera mMyCamera;
    /**
     * Application ID passed to WXAPIFactory each time a WeChat share starts.
     */
    public String WX_APP_ID="YOUR_WX_APP_ID";
    
	/**
	 * Inflates the layout and wires every view through initView before returning it; initView
	 * reads mContext, so newInstance must have set it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_information, container, false);
		initView();
		return view;
	}
	
	/**
	 * Repeats the avatar load and login check from initView each time the fragment starts, so a
	 * login finished in LoginActivity or a URL saved by returnImageUrl shows when the user comes
	 * back; both drawable arguments are the default logo.
	 */
	@Override
	public void onStart() {
		super.onStart();
		RequestManager.loadImage(StaticData.sp.getString("userImg", ""), 
				RequestManager.getImageListener(mUserImg, 0,mContext.getResources().getDrawable(R.mipmap.myself_user_logo),
				mContext.getResources().getDrawable(R.mipmap.myself_user_logo)));
		
		if (StaticData.sp.getBoolean("Login", false)) {
			layout_loginOrRegister.setVisibility(View.GONE);
			layout_manager.setVisibility(View.VISIBLE);
			 try {
				    // Third-party logins display the saved "name", the rest display the saved
				    // "user"; either is URL-decoded first and falls back to "---" when absent.
				    if(StaticData.sp.getBoolean("thirdlogin", false)){
				    	mTextViewUserName.setText(ExtUtils.toURLDecoder(StaticData.sp.getString("name", "---")));
				      }else{
				    	  mTextViewUserName.setText(ExtUtils.toURLDecoder(StaticData.sp.getString("user", "---")));
				      }
				    
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		}else {
			layout_loginOrRegister.setVisibility(View.VISIBLE);
			layout_manager.setVisibility(View.GONE);
		}
	}
	private void initView() {
		new ActionBarUtil(view,R.id.actionBar,R.id.Back,R.id.Title,R.id.Activity,"我的管理中心",getActivity(),2);
		layout_loginOrRegister=(RelativeLayout) view.findViewById(R.id.myself_login_register);
		layout_manager=(LinearLayout) view.findViewById(R.id.myself_usermanager);
		mButtonUserManager=(Button) view.findViewById(R.id.userManager);
		mTextViewUserName=(TextView) view.findViewById(R.id.userName);
		
		
		if (StaticData.sp.getBoolean("Login", false)) {//判断是否登录
			layout_loginOrRegister.setVisibility(View.GONE);
			layout_manager.setVisibility(View.VISIBLE);
			 try {   //判断是否三方登录
				    if(StaticData.sp.getBoolean("thirdlogin", false)){
				    	mTextViewUserName.setText(ExtUtils.toURLDecoder(StaticData.sp.getString("name", "---")));
				      }else{
				    	  mTextViewUserName.setText(ExtUtils.toURLDecoder(StaticData.sp.getString("user", "---")));
				      }
				    
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		}else {
			layout_loginOrRegister.setVisibility(View.VISIBLE);
			layout_manager.setVisibility(View.GONE);
		}
		layout_advise=(RelativeLayout) view.findViewById(R.id.myself_advise);
		layout_collect=(RelativeLayout) view.findViewById(R.id.myself_collect);
		layout_logo=(RelativeLayout) view.findViewById(R.id.myself_logo);
		layout_share=(RelativeLayout) view.findViewById(R.id.myself_share);
		layout_qr_code=(RelativeLayout) view.findViewById(R.id.myself_qr_code);
		layout_help=(RelativeLayout) view.findViewById(R.id.myself_help);
		layout_set=(RelativeLayout) view.findViewById(R.id.myself_set);
		layout_url=(RelativeLayout) view.findViewById(R.id.myself_url);
		layout_relation=(RelativeLayout)view.findViewById(R.id.myself_relation);
		btnLogin=(Button) view.findViewById(R.id.myself_login);
		btnRegister=(Button) view.findViewById(R.id.myself_register);
		mUserImg =(CircularImage) view.findViewById(R.id.myself_user_Logo);
		RequestManager.loadImage(StaticData.sp.getString("userImg", ""), 
				RequestManager.getImageListener(mUserImg, 0,mContext.getResources().getDrawable(R.mipmap.myself_user_logo),
				mContext.getResources().getDrawable(R.mipmap.myself_user_logo)));

		// The camera helper is rebuilt with each new view and receives this fragment both as host
		// and as the listener for photo paths.
		mMyCamera= new MyCamera(mContext, MyselfFragment.this);
		mMyCamera.setUpdataUiForPhotoInterface(MyselfFragment.this);
		
		// Every row and button shares the single onClick below, which switches on the view id.
		layout_advise.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
		layout_logo.setOnClickListener(this);
		layout_share.setOnClickListener(this);
		layout_qr_code.setOnClickListener(this);
		layout_help.setOnClickListener(this);
		layout_set.setOnClickListener(this);
		layout_url.setOnClickListener(this);
		layout_relation.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		mButtonUserManager.setOnClickListener(this);
		mUserImg.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myself_advise:
			//意见箱
			startActivity(new Intent(getActivity(), NoticeActivity.class));
			break;
		case R.id.myself_collect:
			//收藏
			if (skip==2) {
			startActivity(new Intent(getActivity(), Collect_Activity.class));
			}else {
				mContext.sendBroadcast(new Intent("START_SKIP"));
			}
			break;
		case R.id.myself_logo:
			//关于
			startActivity(new Intent(getActivity(), Myself_About_FaeActivity.class));
			break;
		case R.id.myself_share:
			//分享
			if (ExtUtils.isNetworkConnected(mContext)){
				getShareMune();
			}else {
				ExtUtils.shortToast(mContext,"请检查网络");
			}
			break;
		case R.id.myself_qr_code:
			//二维码
			startActivity(new Intent(getActivity(), Myself_QR_Invitation.class));
			break;
		case R.id.myself_help:
			//帮助
			startActivity(new Intent(getActivity(), Myself_HelpActivity.class));
			break;
		case R.id.myself_set:
			//设置
			startActivity(new Intent(getActivity(), Myself_SetActivity.class));
			break;
		case R.id.myself_url:
			//用浏览器打开网站
			Uri uri = Uri.parse("http://www.lawapp.example/");  
			Intent s = new Intent(Intent.ACTION_VIEW, uri);  
			startActivity(s);
			break;
		case R.id.myself_login:
			//登陆
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.myself_register:
			//注册
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;
		case R.id.userManager:
			//会员管理
			startActivity(new Intent(getActivity(), Myself_ManagerActivity.class));
			break;
		case R.id.myself_relation:
			//联系我们
			startActivity(new Intent(getActivity(), Myself_ConnectUsActivity.class));
			break;
		case R.id.myself_user_Logo:
			//更换头像
			if (selectedPic==null) {
				selectedPic=new ArrayList<String>();
			}
			// Only a user with neither the Login nor the thirdlogin flag is sent to log in; either
			// flag alone opens the photo chooser.
			if (!StaticData.sp.getBoolean("Login", false)&&!StaticData.sp.getBoolean("thirdlogin", false)) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}else {
				mMyCamera.showPhotoAndProcess();
			}
			break;
		default:
			break;
		}
	}
	
	//分享界面
		private void getShareMune() {
			//创建一个Dialog
			final Dialog mdialog=new Dialog(getActivity(), R.style.photo_dialog);
			// Builds a dialog anchored to the bottom of the screen with QQ, WeChat chat, WeChat
			// Moments, system share and cancel buttons; each share handler runs its share and then
			// dismisses the dialog.
			View inflate = View.inflate(getActivity(), R.layout.layout_popwindow, null);
			mdialog.setContentView(inflate);
		    Window window = mdialog.getWindow(); // 得到对话框窗口

		    WindowManager.LayoutParams wl = window.getAttributes();
		    wl.gravity = Gravity.BOTTOM;
		    wl.y = 20;//设置弹出窗口离底部的距离 
		    window.setContentView(R.layout.layout_popwindow);
		    
		    // Buttons are looked up through the window, whose content the line above set to the
		    // popup layout.
		    Button btnQQ=(Button) window.findViewById(R.id.btn_QQ);
			Button btnWechat=(Button) window.findViewById(R.id.btn_wechatfirend);
			Button btnWechat1=(Button) window.findViewById(R.id.btn_wechatfirend1);
			Button btnMore=(Button) window.findViewById(R.id.btn_more);
			Button btnCancel=(Button) window.findViewById(R.id.btn_cancel);
			//设置相关的点击事件
			btnQQ.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// QQ goes through the OnekeyShare flow, while both WeChat buttons share
					// directly through ShareWeChat with different platform names.
					ShareQQ(QQ.NAME);
					mdialog.dismiss();
				}
			});
			btnWechat.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ShareWeChat(Wechat.NAME);
					mdialog.dismiss();
				}
			});			
			btnWechat1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ShareWeChat(WechatMoments.NAME);
					mdialog.dismiss();
				}
			});			
			btnMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					shareMore();
					mdialog.dismiss();
				}
			});			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mdialog.dismiss();
				}
			});
		    mdialog.show();
		 
		}

	    //MobSDK
	    private void ShareQQ(String name) {
	    	// MobSDK is initialised before every share; the share gets a title link, remote image,
	    	// title and text, is fixed to the platform passed in, and reports the outcome through
	    	// toasts.
	    	MobSDK.init(mContext);
	    	OnekeyShare oks = new OnekeyShare();
	    	//关闭sso授权
	    	oks.disableSSOWhenAuthorize(); 
	    	//设置分享弹窗风格
	    	oks.setDialogMode(true);
	    	// titleUrl是标题的网络链接
	    	oks.setTitleUrl("http://www.lawapp.example/");
	    	// 分享图片的网络地址
	    	oks.setImageUrl("http://www.lawapp.example:11888/mobile_server_is/upload/share_logo.jpg");
	    	// title标题
	    	oks.setTitle("法律家");
	    	// text是分享文本
	    	oks.setText("法律法规、审判规则、指导性案例、法律文书、合同范本、法律工具库查询为一体的手机客户端软件");
	    	oks.setPlatform(name);
	    	oks.setCallback(new PlatformActionListener() {
	    		
	    		@Override
	    		public void onError(Platform platform, int action, Throwable throwable) {
	    			ExtUtils.shortToast(getActivity(), "分享失败");
	    		}
	    		
	    		@Override
	    		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
	    			ExtUtils.shortToast(getActivity(), "分享成功");
	    		}
	    		
	    		@Override
	    		public void onCancel(Platform platform, int action) {
	    			ExtUtils.shortToast(getActivity(), "已返回");
	    		}
	    	});
	    	// 启动分享GUI
	    	oks.show(getActivity());
	    }

	    //使用SDK分享
    private void ShareWeChat(String platformName) {
    	// A fresh IWXAPI is created on every share; when WeChat is missing it is unregistered
    	// again and the method returns before any ShareSDK work.
    	api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
      	boolean  result = api.isWXAppInstalled();
      	
      	if (!result) {
      		ExtUtils.shortToast(mContext, "请安装微信!");
              api.unregisterApp();
              return;
          }
    	MobSDK.init(mContext);
    	// One set of web-page parameters (title, text, link, thumbnail image) serves both chat and
    	// Moments; platformName alone picks the target.
    	Platform.ShareParams wp = new Platform.ShareParams();
    	wp.setTitle("法律家");
    	wp.setText("法律法规、审判规则、指导性案例、法律文书、合同范本、法律工具库查询为一体的手机客户端软件");
		wp.setShareType(Platform.SHARE_WEBPAGE);
		wp.setUrl("http://www.lawapp.example/");
		wp.setImageUrl("http://www.lawapp.example:11888/mobile_server_is/upload/share_logo.jpg");
		Platform weixin = ShareSDK.getPlatform(platformName);
		//已有授权时先移除，避免重复授权
		if (weixin.isAuthValid()) { 
			weixin.removeAccount(true);
			}
		// Each outcome only shows a toast: failure, success or cancel.
		weixin.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				ExtUtils.shortToast(getActivity(), "分享失败");
			}
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				ExtUtils.shortToast(getActivity(), "分享成功");
			}
			@Override
			public void onCancel(Platform platform, int action) {
				ExtUtils.shortToast(getActivity(), "分享取消");
			}
		});
		// Starts the share; the result arrives through the listener set just above.
		weixin.share(wp);
	}
	/**
	 * 进行other分享
	 */
	private void shareMore(){
		// Hands the app name and a fixed link as plain text to the system chooser, so this path
		// needs no SDK setup, only the network check already done in onClick.
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "法律家\nhttp://www.lawapp.example:11888/mobile_server/downflfg.html?key=d1503399183481");
		startActivity(Intent.createChooser(intent, "分享"));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//清除掉所有分享平台授权信息
		ShareSDK.deleteCache();
		// Also clears the MobSDK user, so a rebuilt view starts without stored platform sessions.
		MobSDK.clearUser();
	}

	/**
	 * The only place mContext and skip are assigned, so this fragment has to be created through
	 * this factory rather than the constructor.
	 */
	public static MyselfFragment newInstance(Context mContext,int skip){
		MyselfFragment mMyImageFragment = new MyselfFragment();
		mMyImageFragment.mContext=mContext;
		mMyImageFragment.skip=skip;
		return mMyImageFragment;
	}
	
	/** 联网请求完毕之后, 通知处理这部分数据
	 * @param data*/
	@Override
	protected void processData(InformmationData data) {
		super.processData(data);
	}
	@Override
	protected Class<InformmationData> getResponseDataClass() {
		return InformmationData.class;
	}
	/**请求失败时输出错误日志*/
	@Override
	protected void errorData(VolleyError volleyError) {
		super.errorData(volleyError);
		  ExtUtils.errorLog("-----MyselfFragment----volleyError--------->", ""+volleyError);
	}
	@Override
	protected Map<String, String> getParamMap() {
		return null;
	}

	@Override
	protected String getRequestUrl() {
		return "http://www.lawapp.example:11888/mobile_server/";
	}
	
	//返回图片的url给MyselfFragment界面
	@Override
	public void returnImageUrl(String string) {
		if (string!=null) {
			SharedPreferences.Editor editor=StaticData.sp.edit();
			editor.putString("userImg", string);
			editor.commit();
		}
	}

	//返回图片路径给MyselfFragment界面
	@Override
	public void updataUiForPhotoPath(String string) {
		final File tempFile1 = new File(string);
		final File[] photoFiles ={tempFile1} ;
        if (tempFile1.exists()) {
        	// Sends the single file under the "file" field together with the saved user name and
        	// user id, and registers this fragment so returnImageUrl gets the resulting URL.
        	post = new HttpMultipartPostForFae(mContext, "http://www.lawapp.example:11888/mobile_server_is/FileUserServlet", "file", photoFiles,
        			StaticData.sp.getString("user", ""), StaticData.sp.getString("userId", ""));
        	post.setmReturnImageUrl(this);
			post.execute();
		} else {
			// A missing file shows a toast and skips the upload, but the preview step below still
			// runs.
			ExtUtils.shortToast(getActivity(), "文件不存在");
		}
        
        if (string != null) {
        	if(bitmap!=null){
        		if (bitmap.isRecycled()) {  
        			bitmap.recycle();  
        		}
        	}
            // Decodes the file at 120 by 120 for the avatar preview rather than loading the
            // full-size photo.
            bitmap = BitmapUtils.decodeBitmapFromSDCard(string,120,120);
            mUserImg.setImageBitmap(bitmap);
        	bitmap.recycle();
            }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mMyCamera.processonActivityResult(requestCode, resultCode, data, new MyCamera.TakePhotoInterface() {
			@Override
			public String getTakingPicturePath() {
				return CacheUtils.getExternalCachePath(getActivity())+"faceimage.jpg";
			}
			@Override
			public String getTakingCellPicturePath() {
				return CacheUtils.getExternalCachePath(getActivity())+"faceimage.jpg";
			}
		});
	}
	
}
