/*
 * Describes what a refund screen may offer for one order. is_allow_refund covers the refund as a
 * whole, left_num is the count to refund by, and two member lists split the guests into those who
 * may be refunded and those who may not, each refused guest with a reason. order_info reuses
 * OrderListEntity for the order summary. AllowRefundMembersBean carries a changeable select flag
 * beside each guest's data, so that list also holds the selection state.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What of a play-freely order may be refunded: by count (order_type 1, 3) or by guest (2).
 */
public class PlayFreelyRefundEntity implements Serializable {
    private int order_type;
    private int is_allow_refund;
    /**
     * left_num is an int kept as received; nothing here checks a requested count against it.
     */
    private int left_num;
    private OrderListEntity order_info;
    /**
     * Each list field stays null until it is set, so check it before iterating.
     */
    private List<AllowRefundMembersBean> allow_refund_members;
    private List<RefuseRefundMembersBean> refuse_refund_members;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getIs_allow_refund() {
        return is_allow_refund;
    }

    public void setIs_allow_refund(int is_allow_refund) {
        this.is_allow_refund = is_allow_refund;
    }

    public int getLeft_num() {
        return left_num;
    }

    public void setLeft_num(int left_num) {
        this.left_num = left_num;
    }

    public OrderListEntity getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderListEntity order_info) {
        this.order_info = order_info;
    }

    public List<AllowRefundMembersBean> getAllow_refund_members() {
        return allow_refund_members;
    }

    public void setAllow_refund_members(List<AllowRefundMembersBean> allow_refund_members) {
        this.allow_refund_members = allow_refund_members;
    }

    public List<RefuseRefundMembersBean> getRefuse_refund_members() {
        return refuse_refund_members;
    }

    public void setRefuse_refund_members(List<RefuseRefundMembersBean> refuse_refund_members) {
        this.refuse_refund_members = refuse_refund_members;
    }

    public static class AllowRefundMembersBean implements Serializable {
        private int id;
        private String name;
        private String id_number;
        /**
         * This guest's ticket price as text; adding up the chosen guests means parsing each price
         * first.
         */
        private String price;
        /**
         * select starts false for every guest, as any boolean field does, and this class changes
         * it only through setSelect.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }

    /**
     * A guest who cannot be refunded. reason carries the text explaining why. Unlike
     * AllowRefundMembersBean, it has no price and no select flag.
     */
    public static class RefuseRefundMembersBean implements Serializable {
        private int id;
        private String name;
        private String id_number;
        private String reason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

    }

}
