/*
 * Downloads one image URL, given as the first execute argument, on a background thread into the
 * app's external files directory under the URL's last path segment. When the whole length has
 * arrived and the URL is still a key in AsyncConstants.ImageAsyncMap, onPostExecute marks the
 * AdvertStartBean loaded, records its file path, removes the map entry and writes the bean back
 * into the start advert list that AdPreference saves. Cancelling sets finished, which stops the
 * read loop between chunks.
 */
package com.talrolor.cylato.download;

import android.app.Activity;
import android.os.AsyncTask;

import com.talrolor.cylato.ui.start.AdPreference;
import com.talrolor.library.model.AdvertStartBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * 下载启动广告图片的异步任务
 */
public class ImageAsync extends AsyncTask<String, Integer, String> {

	private static final String TAG = "RealTimeImageAsync";

	private boolean finished = false;

	private String strUrl;

	private int curSize = 0;
	private int length=0;
	String path;
	private AdvertStartBean synchronPic;
	private String filePath;

	public ImageAsync(Activity mIContext,
					  AdvertStartBean synchronPic) {

		this.synchronPic = synchronPic;

		 path = mIContext.getExternalFilesDir(null).getPath();
	}

	@Override
	protected String doInBackground(String... str) {

		RandomAccessFile out = null;
		InputStream bis = null;
		HttpURLConnection conn = null;
		strUrl = str[0];

		int beginIndex =  strUrl.lastIndexOf('/');

		// The slash is kept, so .../ad/a.png gives /a.png and the file becomes path/a.png.
		String imgUrl = strUrl.substring(beginIndex);


		try {
			// The size comes from a separate request: -1 if the server sends no Content-Length, 0
			// if the lookup fails. In either case curSize never equals it for a non-empty body, so
			// the loop reads to the end and onPostExecute skips the update.
			length=getContentLength(strUrl);
			URL requestUrl = new URL(strUrl);
			conn = (HttpURLConnection) requestUrl.openConnection();
			int code = conn.getResponseCode();
			if (code != 200)
			{
				AsyncConstants.ImageAsyncMap.remove(strUrl);
				return strUrl;
			}
			conn.setReadTimeout(10000);

			bis = conn.getInputStream();

			filePath= path + imgUrl;
			File file = new File(filePath);



			out = new RandomAccessFile(file,"rw");
			long nPos = 0;
			// 定位文件指针到nPos位置

			out.seek(nPos);
			byte[] buffer = new byte[1024 * 100];
			int offset = 0;
			curSize = 0;
			// Example: with length 250000 and reads that each fill the 102400-byte buffer, curSize
			// goes 102400, 204800, then 250000 and the loop breaks on the match.
			while (!finished && (offset = bis.read(buffer)) != -1) {
				out.write(buffer, 0, offset);
				curSize += offset;

				if (curSize == length)
				{
					break;
				}
			}
			if (!finished)
				finished = true;

			bis.close();
			out.close();
			conn.disconnect();

		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			finished = true;
			try {
				if (bis != null) {
					bis.close();
					if (out != null) {
						out.close();
					}

					if (conn != null) {
						conn.disconnect();
					}

				}
			} catch (IOException e) {
			}
		}
		// The URL is returned even after an IOException; onPostExecute judges success only by
		// curSize and length.
		return strUrl;
	}

	@Override
	protected void onPostExecute(String str) {
		super.onPostExecute(str);
		if (str == null) {
			return;
		}
		try {
			if ((AsyncConstants.ImageAsyncMap.containsKey(str))
					&& (AsyncConstants.ImageAsyncMap.get(str) != null))
			{

				if (filePath != null && curSize == length)
				{
					finished = true;

					updateDownloadImg();
				}
			}
		} catch (NumberFormatException e) {
		}
	}



	@Override
	protected void onCancelled() {
		finished = true;
		super.onCancelled();
	}

	/**
	 * 获取内容长度
	 * 
	 * @param strURL
	 * @return
	 */
	private int getContentLength(String strURL) {
		int length = 0;
		try {
			URL url = new URL(strURL);
			URLConnection conn = url.openConnection();
			length = (int) conn.getContentLength();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return length;
	}

	/**
	 * 图片下载好后更新广告缓存
	 */
	private void updateDownloadImg() {
		// 更新数据
		synchronPic.setLoadStatus(1);
		synchronPic.setFilePath(filePath);
		AsyncConstants.ImageAsyncMap.remove(strUrl);


		List<AdvertStartBean> startAdvertList = AdPreference.getInstance().getStartAdvertList();
		if (startAdvertList == null){
			return;
		}
		// indexOf relies on AdvertStartBean equality; the bean is replaced in place and the list
		// is saved only when a match is found.
		int nIndex = startAdvertList.indexOf(synchronPic);
		if (nIndex >= 0) {
			startAdvertList.remove(nIndex);
			startAdvertList.add(nIndex, synchronPic);
			AdPreference.getInstance().saveStartAdvertList(startAdvertList);
		}

	}


}
