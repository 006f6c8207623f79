/*
 * Model for a points history list. Each entry is one period (date) with totals of points gained,
 * used and expired, plus the PointMonthList records for that period. Unlike most beans here it
 * does not implement Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.talrolor.point.bean;

import java.util.List;

/**
 * 积分明细-列表
 */

public class PointListBean {

    String date;
    String getPoint;
    String usePoint;
    String invalidPoint;
    List<PointMonthList> pointList;

    /**
     * Sets all five fields; there are no setters, so values are fixed after construction.
     */
    public PointListBean(String date, String getPoint, String usePoint, String invalidPoint, List<PointMonthList> pointList) {
        this.date = date;
        this.getPoint = getPoint;
        this.usePoint = usePoint;
        this.invalidPoint = invalidPoint;
        this.pointList = pointList;
    }

    public String getDate() {
        return date;
    }

    public String getGetPoint() {
        return getPoint;
    }

    public String getUsePoint() {
        return usePoint;
    }

    public String getInvalidPoint() {
        return invalidPoint;
    }

    public List<PointMonthList> getPointList() {
        return pointList;
    }

    /**
     * One points record within a period, with its name, amount, date, description and optional
     * order links.
     */
    public static class PointMonthList {

        String id;
        String name;
        /**
         * type and status are plain integer codes; no meaning for their values is defined in this
         * class.
         */
        int type;
        int status;
        String number;
        String date;
        String desc;
        String content;
        String orderId;
        String minsuOrderUrl;

        /**
         * Leaves id, content, orderId and minsuOrderUrl unset. With no setters, those stay null on
         * instances built here.
         */
        public PointMonthList(String name, int type, int status, String number, String date, String desc) {
            this.name = name;
            this.type = type;
            this.status = status;
            this.number = number;
            this.date = date;
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getNumber() {
            return number;
        }

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }

        public String getContent() {
            return content;
        }

        public String getOrderId() {
            return orderId;
        }

        /**
         * 民宿订单 URL
         */
        public String getMinsuOrderUrl() {
            return minsuOrderUrl;
        }
    }
}
