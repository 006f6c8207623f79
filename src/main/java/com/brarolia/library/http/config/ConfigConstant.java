/*
 * Holds the OkHttp connect timeout, in seconds, that ApiImpl applies.
 */
package com.brarolia.library.http.config;

public class ConfigConstant {

    /**
     * OkHttpClient默认超时时间,单位:s
     */
    public static final int DEFAULT_TIMEOUT = 5;

}
