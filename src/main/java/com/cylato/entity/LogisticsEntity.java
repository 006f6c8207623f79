/*
 * Holds two lists: order_info entries, each a title and desc, and routes_info entries, each a time
 * and desc. Both lists are null until written and are returned as stored.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A parcel's facts and its route.
 */
public class LogisticsEntity implements Serializable {
    private List<OrderInfoBean> order_info;
    private List<RoutesInfoBean> routes_info;

    public List<OrderInfoBean> getOrder_info() {
        return order_info;
    }

    public List<RoutesInfoBean> getRoutes_info() {
        return routes_info;
    }

    /**
     * Same title/desc shape as the DistributionInfoBean classes of the order details, but a
     * separate type, so one cannot be passed where the other is expected.
     */
    public static class OrderInfoBean implements Serializable {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class RoutesInfoBean implements Serializable {
        private String time;
        private String desc;

        public String getTime() {
            return time;
        }

        public String getDesc() {
            return desc;
        }
    }
}
