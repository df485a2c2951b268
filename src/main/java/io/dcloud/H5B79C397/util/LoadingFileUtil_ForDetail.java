/*
 * Shows a bottom dialog as soon as the object is constructed. The dialog offers to open a file
 * link in a viewer or to save a detail page as HTML on external storage. The save button builds a
 * servlet URL from the category index and the detail id and hands it to DownDetailHtml, which
 * downloads in the background.
 */
package io.dcloud.H5B79C397.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import io.dcloud.H5B79C397.R;

/* 加载文件 */
public class LoadingFileUtil_ForDetail {
	private Context mContext;
	/* 文件的URL */
	private String URL = "";
	private String itemStr1 = "";
	private String itemStr2 = "";
	private int classfyId = 0;
	/**
	 * Parallel to classfyUrl: the same index picks a type prefix here and a servlet name there, so
	 * classfyId must lie between 0 and 5.
	 */
	private String[] classfy = { "flfg", "flpc", "zdxal", "flws", "flht", "spgz" };
	/* Servlet路径的分类id对应值 */
	private String[] classfyUrl = { "FlfgServlet", "FlpcServlet", "ZdxalServlet", "FlwsServlet", "FlhtServlet",
			"SpgzServlet" };

	/* 选择界面 */
	public LoadingFileUtil_ForDetail(Context context, String url, String item1, String item2, int id, int detailId) {
		mContext = context;
		URL = url;
		classfyId = id;
		itemStr1 = item1;
		itemStr2 = item2;
		initView(detailId);
	}

	/* 初始化View */
	private void initView(int detailId) {
		LoadingFile(itemStr1, itemStr2, URL, detailId);
	}

	/* 保存界面 */
	private void LoadingFile(String str1, String str2, final String URL, final int detailId) {
		final Dialog dialog = new Dialog(mContext, R.style.photo_dialog);
		View inflate = View.inflate(mContext, R.layout.activity_detail_savefile_menu, null);
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		// With bottom gravity, y lifts the dialog 20 pixels above the bottom edge.
		layoutParams.y = 20;
		// This replaces the content set above, and the buttons are looked up afterwards, so the
		// listeners attach to the views actually shown.
		dialogWindow.setContentView(R.layout.activity_detail_savefile_menu);
		Button btn_Word = (Button) dialogWindow.findViewById(R.id.save_word);
		Button btn_Html = (Button) dialogWindow.findViewById(R.id.save_html);
		Button btn_cancel = (Button) dialogWindow.findViewById(R.id.btn_back);
		btn_Word.setText(str1);
		btn_Html.setText(str2);

		btn_Word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Uri uri = Uri.parse(URL);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				// The first button shows item1 and opens URL in any app that handles ACTION_VIEW.
				mContext.startActivity(it);
			}
		});
		btn_Html.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/io.dcloud.H5B79C397/temp";
					FileUtil.createIfNoExists(filePath);
					// For classfyId 2 and detailId 15 this gives
					// ZdxalServlet?type=zdxal-link-detail&id=15, which DownDetailHtml saves as
					// zdxal-link-detail15.html.
					String url = "http://data.example:11888/mobile_server_is/" + classfyUrl[classfyId] + "?type="
							+ classfy[classfyId] + "-link-detail&id=" + detailId;
					DownDetailHtml dh = new DownDetailHtml(url, Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/io.dcloud.H5B79C397/temp/");
					dh.down();
				} else {
					ExtUtils.shortToast(mContext, "内存卡不存在，请检查内存卡...");
				}
				// This runs in both branches and before the download ends, so the file may not
				// exist yet when the path is shown.
				ExtUtils.longToast(
						mContext,
						"保存路径:" + Environment.getExternalStorageDirectory().getAbsolutePath()
								+ "/io.dcloud.H5B79C397/temp/");
				dialog.dismiss();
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
}
