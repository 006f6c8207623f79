/*
 * List item for a points exchange order with icon, name, score and order time. The constructor
 * sets these four fields and leaves id null.
 */
package com.talrolor.point.bean;

/**
 * 积分兑换订单
 */

public class PointStoreOrderBean {

    String id;
    String icon;
    String name;
    String score;
    String orderTime;

    public PointStoreOrderBean(String icon, String name, String score, String orderTime) {
        this.icon = icon;
        this.name = name;
        this.score = score;
        this.orderTime = orderTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getScore() {
        return score;
    }
}
