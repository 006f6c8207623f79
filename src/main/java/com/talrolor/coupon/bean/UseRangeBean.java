/*
 * Usage-restriction detail for one coupon: text, order links, check-in dates, limits and
 * verification items, all read through getters without setters. getOrderStatus turns the
 * payment-mode code into a boolean, and getValidTime converts the deadline to milliseconds.
 */
package com.talrolor.coupon.bean;

import com.talrolor.point.bean.LimitsBean;

import java.util.List;

/**
 * content": "string",       //限制文案
 * "title":"",
 * "couponType":"",
 *
 */
public class UseRangeBean {

    //套餐
    String title;
    String content;
    String dateTime;  //有效期

    //酒店
    String dayCount;
    String orderID;
    String orderNo;
    String orderUrl;
    String[] checkinDate;
    List<LimitsBean> list;

    //使用优惠券限定
    String rules;

    // 0到店付1网上付  代金券使用
    int orderStatus;

    long validTime;  //使用的截止时间
    int couponType;      //优惠券大类型 1：票券 2：酒店 3：超市
    long timestamp;

    List<BaseItemBean> verifications;   //已经校验信息(麻烦)
    int state; //有效期状态（1正常，2已失效）


    /**
     * True only for orderStatus 0; 1 and any other value give false.
     */
    public boolean getOrderStatus() {
        return orderStatus == 0;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNo() {
        return orderNo;
    }


    public String getDayCount() {
        return dayCount;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this bean.
     */
    public String[] getCheckinDate() {
        return checkinDate;
    }

    public List<LimitsBean> getList() {
        return list;
    }

    public List<BaseItemBean> getVerifications() {
        return verifications;
    }

    public long getValidTime() {
        // Fewer than 13 decimal digits are treated as seconds and multiplied by 1000, so
        // 1600000000 becomes 1600000000000; longer values pass through unchanged.
        if (String.valueOf(validTime).length() < 13){
            return validTime * 1000;
        }
        return validTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getRules() {
        return rules;
    }

    public int getState() {
        return state;
    }
}
