/*
 * Read-only coupon list response: the coupon items, two timestamp values, and a share page address
 * and title; none are assigned in this class.
 */
package com.talrolor.hotel.bean;

import java.util.List;

public class HotelCouponListBean {

    /**
     * list : [...],
     *      timestamp : ,
     * 	timestampServer : ,
     * 	shareFriendsH5Url : ,				//可跳转分享信息对应页面
     * 	shareFriendsH5Title : 我们一起去玩吧,		//分享信息标题
     */

    List<HotelCouponItemBean> list;
    /**
     * Two separate time values; nothing here relates one to the other.
     */
    long timestamp;
    long timestampServer;
    String shareFriendsH5Url;
    String shareFriendsH5Title;

    /**
     * Returns null when nothing has set the field.
     */
    public List<HotelCouponItemBean> getList() {
        return list;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTimestampServer() {
        return timestampServer;
    }

    public String getShareFriendsH5Url() {
        return shareFriendsH5Url;
    }

    public String getShareFriendsH5Title() {
        return shareFriendsH5Title;
    }
}
