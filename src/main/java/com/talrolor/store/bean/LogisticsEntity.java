/*
 * Read-only shipment model. order_info rows are title/desc pairs shaped like DistributionInfoBean,
 * and routes_info entries pair a remark with its accept_time string.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order's shipment: its information rows and the route of the parcel.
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
        private String remark;
        /**
         * accept_time is a plain string, so routes are kept in the order they were filled in, with
         * no parsing or sorting here.
         */
        private String accept_time;

        public String getRemark() {
            return remark;
        }

        public String getAccept_time() {
            return accept_time;
        }
    }
}
