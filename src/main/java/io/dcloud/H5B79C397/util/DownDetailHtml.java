/*
 * Downloads web pages on a fixed thread pool and saves each one as a UTF-8 .html file in a single
 * folder. down queues one Task per link. Each Task fetches its page with getLinkToHtml, names the
 * file from the link's type and id query values through getParameter, and writes it with toHtml.
 * Pages that fail to load are skipped.
 */
package io.dcloud.H5B79C397.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: DownDetailHtml
 * @Description: 下载详细页面的Html
 */
public class DownDetailHtml {
	/**
	 * Prefix for every saved file; file names are appended directly, so it must end with a path
	 * separator.
	 */
	public String filePath;
	public String[] links;
	private ExecutorService cachedThreadPool;

	private int maxThreadSize = 5;

	public DownDetailHtml(final String link, String filePath) {
		this.filePath = filePath;
		this.links = new String[] { link };
		// A single link needs only one worker, so the pool gets one thread instead of five.
		maxThreadSize = 1;
		cachedThreadPool = Executors.newFixedThreadPool(maxThreadSize);
	}

	public DownDetailHtml(final String[] links, String filePath) {
		this.filePath = filePath;
		this.links = links;
		cachedThreadPool = Executors.newFixedThreadPool(maxThreadSize);
	}

	/**
	 * 下载开始方法
	 */
	public void down() {
		for (String link : links) {
			cachedThreadPool.execute(new Task(link));
		}
		// Queued tasks still run after shutdown, but the pool takes no new ones, so a second call
		// to down is rejected; down returns before the pages are saved.
		cachedThreadPool.shutdown();
	}

	class Task implements Runnable {
		public String link;

		public Task(String link) {
			this.link = link;
		}

		@Override
		public void run() {
			// For ?type=flfg-link-detail&id=7 the name is flfg-link-detail7; a missing key adds
			// the text null to the name.
			String fileName = getParameter("type", link) + getParameter("id", link);
			String text = getLinkToHtml(link);
			if (text != null) {
				toHtml(fileName, text);
			}
		}

	}

	/**
	 * 写入本地并保存为Html文件
	 * @param fileName
	 * @param content
	 */
	public void toHtml(String fileName, String content) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			// An existing file is overwritten, so links with equal type and id leave only the last
			// page written.
			fos = new FileOutputStream(filePath + fileName + ".html");
			osw = new OutputStreamWriter(fos, "UTF-8");
			osw.write(content);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 根据key得到URL对应的值
	 * @param key
	 * @param url
	 * @return value
	 */
	public static String getParameter(String key, String url) {
		// The value runs from after key= up to the next & or #, and the key must follow &, ? or $,
		// so &pid= does not match the key id.
		Pattern pattern = Pattern.compile("(&|\\?|\\$)" + key + "=([^&^#]*)");
		Matcher matcher = pattern.matcher(url);
		String value = null;
		try {
			if (matcher.find()) {
				value = matcher.group(0);
				// group(0) still holds the separator and key=, which this strips; with no match
				// the method returns null.
				value = value.replaceAll("(&|\\?|\\$)" + key + "=", "");
				if (value.contains("%")) {
					value = URLDecoder.decode(value, "UTF-8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 根据URL获得Html内容
	 * @param feedUrl
	 * @return
	 */
	public static String getLinkToHtml(String feedUrl) {
		// Lines are joined without newlines, and the body is always read as UTF-8. Any
		// IOException, including a malformed URL, returns null, so no partial page is saved.
		StringBuffer sb = new StringBuffer();
		URLConnection urlConn = null;
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			URL url = new URL(feedUrl);
			urlConn = url.openConnection();
			is = urlConn.getInputStream();
			isr = new InputStreamReader(is, "UTF-8");
			br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();
			isr.close();
			is.close();

		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (br != null) {
					br.close();
				} else if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}
}
