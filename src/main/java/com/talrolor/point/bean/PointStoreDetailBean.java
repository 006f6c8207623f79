/*
 * Detail model for one points store product: score cost, day count, description URL, exchange flag
 * and a UseRange describing where a resulting coupon applies. UseRange carries a coupon type
 * compared against its TYPE_* constants, check-in dates, a day count and nested StoreLimitsBean
 * clauses. Neither class has a setter or a constructor that takes values, so every field starts as
 * null or 0 until written by other means.
 */
package com.talrolor.point.bean;

import java.util.List;

/**
 * 积分商城-详情
 */

public class PointStoreDetailBean {

    // 商品id
    String id;
    // 商品图片
    String icon;
    // 商品名称
    String name;
    // 积分
    String score;
    // 天数
    String dayCount;
    // 商品描述url
    String descUrl;
    //是否可兑换 1:不可兑换,0:可兑换
    int canExchange;
    // 不可兑换理由
    String reason;
    // 使用范围
    UseRange couponUseRange;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getDayCount() {
        return dayCount;
    }

    public String getDescUrl() {
        return descUrl;
    }

    /**
     * Same inverted rule as the list bean: a stored 0 returns true (exchangeable), and any other
     * value returns false.
     */
    public boolean getCanExchange() {
        return canExchange == 0;
    }

    public String getReason() {
        return reason;
    }

    public UseRange getCouponUseRange() {
        return couponUseRange;
    }

    /**
     * 使用范围
     */
    public static class UseRange {

        // 类型1:活动 2:酒店消费 3:商城 4:民宿优惠券 5:线下活动
        // 活动
        public static final int TYPE_ACTIVITY = 1;
        // 酒店消费
        public static final int TYPE_HOTEL = 2;
        // 商城
        public static final int TYPE_STORE = 3;
        // 民宿优惠券
        public static final int TYPE_MINSU = 4;
        // 线下活动
        public static final int TYPE_OFFLINE = 5;

        // 限制条款---标题
        String title;
        // 内容
        String content;
        // 优惠券类型，取值见 TYPE_*
        int couponType;
        // 入住日期
        String[] checkinDate;
        // 入住天数
        String dayCount;
        // 集合
        List<StoreLimitsBean> list;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * Compare with TYPE_ACTIVITY through TYPE_OFFLINE; a value outside 1 to 5 matches none of
         * them.
         */
        public int getCouponType() {
            return couponType;
        }

        /**
         * Returns the stored array itself, so changes a caller makes to its elements show up in
         * this bean.
         */
        public String[] getCheckinDate() {
            return checkinDate;
        }

        public String getDayCount() {
            return dayCount;
        }

        public List<StoreLimitsBean> getList() {
            return list;
        }
    }
}
