/*
 * Serializable response page holding the coupon list plus two timestamps, read through getters
 * only.
 */
package com.talrolor.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * list :列表数据 {@link CouponItemBean}
 * timestamp : 服务器返回的时间戳 毫秒
 */
public class CouponListBean implements Serializable {

    /**
     * getList returns this reference as is, so callers share the list, and it stays null if never
     * filled.
     */
    List<CouponItemBean> list;
    long timestamp;
    long timestampServer;

    public List<CouponItemBean> getList() {
        return list;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTimestampServer() {
        return timestampServer;
    }
}
