/*
 * Groups point records under one date with three totals for points gained, used and invalidated.
 * The totals are passed in as strings rather than computed from pointList, so nothing here keeps
 * them consistent with the records. Unlike the other beans it is not Serializable.
 */
package com.talrolor.mine.bean;

import java.util.List;

public class PointListBean {
    public PointListBean(String date, String getPoint, String usePoint, String invalidPoint,
                         List<PointMonthList> pointList) {
        this.date = date;
        this.getPoint = getPoint;
        this.usePoint = usePoint;
        this.invalidPoint = invalidPoint;
        this.pointList = pointList;
    }

    String date;
    String getPoint;
    String usePoint;
    String invalidPoint;
    List<PointMonthList> pointList;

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
     * A single point record; type and status are plain ints whose values are not interpreted in
     * this class.
     */
    public static class PointMonthList {

        /**
         * The constructor leaves id, content and orderId unset, so their getters return null for
         * constructed instances.
         */
        String id;
        String name;
        int type;
        int status;
        String number;
        String date;
        String desc;
        String content;
        String orderId;

        /**
         * Sets six of the nine fields; number and date are kept as strings without parsing.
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
    }
}
