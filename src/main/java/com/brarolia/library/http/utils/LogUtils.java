/*
 * Wraps android.util.Log and tags every message "API". Each method writes only when isDebug was
 * true at class load and otherwise does nothing.
 */
package com.brarolia.library.http.utils;

import android.util.Log;

import com.brarolia.library.constant.Config;

public class LogUtils {

	private static final String TAG = "API";

	/**
	 * Copied from Config.isDebug once, when the class initialises, so later changes to
	 * Config.isDebug are not seen here.
	 */
	private static boolean isDebug = Config.isDebug;

	public static void e(String msg) {
		if (isDebug) {
			Log.e(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (isDebug) {
			Log.w(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (isDebug) {
			Log.i(TAG, msg);
		}
	}

	public static void v(String msg) {
		if (isDebug) {
			Log.v(TAG, msg);
		}
	}
}
