/*
 * Detail model for a points exchange order. An OrderInfo describes the exchanged product and its
 * QR code, and a list of DistributionInfo rows holds label and value pairs that may be marked as
 * copyable. Both inner classes keep integer flags: DistributionInfo turns isCopy into a boolean,
 * while OrderInfo returns qrcodeValid as the raw int.
 */
package com.talrolor.point.bean;

import java.util.List;

/**
 * 积分订单--详情
 */

public class PointStoreOrderDetailBean {

    OrderInfo orderInfo;
    List<DistributionInfo> distributionInfo;

    public PointStoreOrderDetailBean(OrderInfo orderInfo, List<DistributionInfo> distributionInfo) {
        this.orderInfo = orderInfo;
        this.distributionInfo = distributionInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }


    public List<DistributionInfo> getDistributionInfo() {
        return distributionInfo;
    }

    /**
     * 信息
     */
    public static class OrderInfo {

        /**
         * Not set by the constructor, so it stays null on instances built here.
         */
        String id;
        // 商品图片
        String icon;
        // 商品名称
        String name;
        // 积分
        String score;
        // 类型 1:实物券  2：虚拟券 3：民宿券
        int couponType;
        // 二维码是否有效：1：有效，0：无效
        int qrcodeValid;
        // 二维码地址链接
        String qrCodeUrl;
        // 取码id
        String qrcodeId;
        // 无效描述
        String invalidDesc;

        /**
         * Sets every field except id, in the same order as the parameters.
         */
        public OrderInfo(String icon, String name, String score, int couponType, int qrcodeValid, String qrCodeUrl, String qrcodeId, String invalidDesc) {
            this.icon = icon;
            this.name = name;
            this.score = score;
            this.couponType = couponType;
            this.qrcodeValid = qrcodeValid;
            this.qrCodeUrl = qrCodeUrl;
            this.qrcodeId = qrcodeId;
            this.invalidDesc = invalidDesc;
        }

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

        public int getCouponType() {
            return couponType;
        }

        /**
         * Returned as the raw int, so callers compare against 1 (valid) or 0 (invalid) themselves;
         * invalidDesc gives the text for the invalid case.
         */
        public int getQrcodeValid() {
            return qrcodeValid;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public String getQrcodeId() {
            return qrcodeId;
        }

        public String getInvalidDesc() {
            return invalidDesc;
        }
    }

    /**
     * 配送信息
     */
    public static class DistributionInfo {

        String title;
        String rightTitle;
        int isCopy;
        /**
         * 民宿订单号
         */
        String isOrderNo;

        /**
         * Sets only title, rightTitle and isCopy; isOrderNo stays null on instances built this
         * way.
         */
        public DistributionInfo(String title, String rightTitle, int isCopy) {
            this.title = title;
            this.rightTitle = rightTitle;
            this.isCopy = isCopy;
        }

        public String getTitle() {
            return title;
        }

        public String getRightTitle() {
            return rightTitle;
        }

        public String getIsOrderNo() {
            return isOrderNo;
        }

        /**
         * 是否复制
         */
        public boolean getIsCopy() {
            // True only for 1; 0 or any other value means the row is not copyable.
            return isCopy == 1;
        }
    }

}
