/*
 * Sends one or more files plus two text fields as a multipart POST on a background thread, with a
 * non-cancelable horizontal progress dialog fed by byte counts from the entity. The JSON reply is
 * reduced to one result string: an image URL, "success", the server's already-uploaded message, or
 * "error". onPostExecute turns that string into a toast or log line and hands any URL to the
 * ReturnImageUrl callback, which must be set before execute.
 */
package com.quatevik.vandalibnetwork.uploadwithprogress.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.quatevik.vandalibnetwork.staticdata.CommonDataClass;

import java.io.File;
import java.net.ProxySelector;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

public class HttpMultipartPostForFae extends AsyncTask<String, Integer, String> {
	private ProgressDialog pd;
	private Context context;
	/**
	 * url is written in doInBackground and read in onPostExecute, so it carries the image link
	 * across threads.
	 */
	private String postUrl, url;
	private File[] file;
	private long totalSize;
	/**
	 * These default to "", so the five-argument constructor sends an empty "user" part.
	 */
	private String postParams = "", postParams1 = "", postParams2 = "";

	public HttpMultipartPostForFae(Context context, String postUrl,
			String postParams, File[] file, String postParams2) {
		super();
		this.context = context;
		this.file = file;
		this.postUrl = postUrl;
		this.postParams = postParams;
		this.postParams2 = postParams2;
	}

	public HttpMultipartPostForFae(Context context, String postUrl,
			String postParams, File[] file, String postParams1,
			String postParams2) {
		super();
		this.context = context;
		this.file = file;
		this.postUrl = postUrl;
		this.postParams = postParams;
		this.postParams1 = postParams1;
		this.postParams2 = postParams2;
	}

	/**
	 * Optional callback; if it is never set, a returned image URL is dropped silently.
	 */
	private ReturnImageUrl mReturnImageUrl;

	public void setmReturnImageUrl(ReturnImageUrl mReturnImageUrl) {
		this.mReturnImageUrl = mReturnImageUrl;
	}

	public interface ReturnImageUrl {
		void returnImageUrl(String imageUrl);
	}

	@Override
	protected void onPreExecute() {
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("图片上传中...");
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected String doInBackground(String... params) {
		DefaultHttpClient client = new DefaultHttpClient();
		// Routes through the system proxy setting (http.proxyHost), as the platform's client does.
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));

		HttpPost post = new HttpPost(postUrl);
		String resultStr = "error";
		CommonDataClass cdc = null;
		try {
			CustomMultipartEntity multipartEntity = new CustomMultipartEntity(
					new CustomMultipartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {
							// Percent of the body sent so far, for example 512 of 2048 bytes gives
							// 25; totalSize is assigned before execute writes the body.
							publishProgress((int) (((float) num / (float) totalSize) * 100));
						}
					});
			multipartEntity.addPart("user", new StringBody(postParams1,
					Charset.forName("UTF-8")));
			multipartEntity.addPart("userId", new StringBody(postParams2,
					Charset.forName("UTF-8")));
			// Every file goes under the same part name, postParams, in array order.
			for (int i = 0; i < file.length; i++) {
				if (i != 0) {
					multipartEntity.addPart(postParams, new FileBody(file[i]));
				} else {
					multipartEntity.addPart(postParams, new FileBody(file[i]));
				}
			}
			totalSize = multipartEntity.getContentLength();
			post.setEntity(multipartEntity);
			HttpResponse response = client.execute(post,RequestManager.CURRENT_CONTEXT);
		    String result = EntityUtils.toString(response.getEntity(), RequestManager.getContentEncoding(response, "utf8"));
			// Drops one character from each end before parsing, so a body shorter than two
			// characters throws and ends as "error".
			result = result.substring(1, result.length() - 1);
		    Gson gson = new Gson();
	       	cdc=gson.fromJson(result,CommonDataClass.class);
			/*文件已上传了*/
			if(cdc!=null&&"文件已上传！".equals(cdc.msg))
			{
				return "文件已上传！";
			}
			else if (cdc != null&&cdc.imglist!=null) {
                /*上传成功*/
				if (cdc.imglist.size() > 0) {
					// Only the first image's link is kept, and only this branch sets url.
					url = cdc.imglist.get(0).lineUrl + "";
					resultStr = url;
				}else
				{
					resultStr = "error";
				}
			}else if(cdc!=null&&"上传成功！".equals(cdc.msg))
			{
				resultStr = "success";
			}
			else
			{
				resultStr = "error";
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultStr = "error";
		} finally {
			// Releases the client's connections on every path, success or failure.
			client.getConnectionManager().shutdown();
		}

		return resultStr;

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		pd.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		pd.dismiss();
		// doInBackground never returns null, so these equals calls cannot throw.
		if (result.equals("error")) {
			Toast.makeText(context, "上传失败！！", Toast.LENGTH_SHORT).show();
			return;
		} else if(result.equals("success"))
		{
			Log.i("MultipartPostForFae--->", "提交成功！");
		}else if(result.equals("文件已上传！"))
		{
			Toast.makeText(context, "文件已上传！请勿重复提交", Toast.LENGTH_SHORT).show();
		}
		// url is non-blank only after the imglist branch, so the callback fires just for a real
		// image link.
		if (isNotEmpty(url)) {
			if (mReturnImageUrl != null) {
				mReturnImageUrl.returnImageUrl(url);
			}
		}

	}

	@Override
	protected void onCancelled() {

	}

	/**
	 * whether the string is null, empty or blank
	 */
	public static boolean isEmpty(String s) {
		// For example, null, "" and "   " all count as empty.
		if (s == null)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;

		return false;
	}

	/**
	 * whether the string is not null, empty or blank
	 */
	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

}
