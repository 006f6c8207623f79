/*
 * Holds a request time limit of 15000 ms (15 s) and a retry count of one.
 */
package com.brarolia.library.http.content;

/**
 * 网络请求相关数据
 */
@SuppressWarnings("WeakerAccess")
public final class HttpConstants {
	public static final int TIME_OUT = 15000;//请求最大时间
	public static final int RETRY_TIMES = 1;//重试次数

}
