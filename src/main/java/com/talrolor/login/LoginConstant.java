/*
 * Login-module constants: the WeChat intent key, a success result code and a channel name.
 */
package com.talrolor.login;

public class LoginConstant {

    //传递的类型
    public static final String INTENT_WX = "wx";

    public static int LOGIN_SUCCESS_REQUEST = 1;
    public static int LOGIN_CANCEL_REQUEST;

    public static final String CHANNEL = "app";
}
