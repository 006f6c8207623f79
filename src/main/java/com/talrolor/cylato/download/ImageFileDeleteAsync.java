/*
 * Deletes, on a background thread, the file at the path given to the constructor; execute
 * arguments are ignored and the result is always null.
 */
package com.talrolor.cylato.download;

import android.os.AsyncTask;

import java.io.File;

public class ImageFileDeleteAsync extends AsyncTask<String, Integer, String> {

	private String path;

	public ImageFileDeleteAsync(String path) {
		this.path =path;

	}

	@Override
	protected String doInBackground(String... str) {



		deleteDirectory(path);

		return null;
	}


	/**
	 * 删除图片文件
	 * @param filePathName
	 */
	private void deleteDirectory(String filePathName) {
		File dir = new File(filePathName);
		// 如果dir对应的文件不存在，则退出
		if (!dir.exists()) {
			return;
		}

		if (dir.exists()) {
			// File.delete removes a directory only if it is empty.
			dir.delete();
		}
	}

}
