/*
 * Holds one public static base URL constant, read without an instance.
 */
package com.talrolor.set.api;

public class ApiConfig {
    /**
     *  测试地址
     */
    public static final String HTTP_URL = "https://staging2.app.example";
}
