/*
 * Constants for WeChat sharing: the app ID and two share-target codes.
 */
package com.test.aranya_share;

public class Config {

    public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public final static int WECHAT_SHARE = 0;
    public final static int WECHAT_PENGYOUQUAN_SHARE = 1;
}
