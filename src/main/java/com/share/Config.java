/*
 * Holds the WeChat app id constant and the two share-target type codes: 0 for a chat, 1 for
 * Moments.
 */
package com.share;

public class Config {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 0,好友会话；1,分享朋友圈
     */
    public static final int WECHAT_SHARE = 0;
    public static final int WECHAT_PENGYOUQUAN_SHARE = 1;

}
