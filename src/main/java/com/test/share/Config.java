/*
 * Constants for WeChat sharing: the app id and the two share-target codes.
 */
package com.test.share;

public class Config {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"; //appId

    public static final int WECHAT_SHARE = 0;//分享到微信好友
    public static final int WECHAT_PENGYOUQUAN_SHARE = 1;//分享到朋友圈

}
