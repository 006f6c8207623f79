/*
 * Reports the refundable parts of an arts order as a mutable holder without logic. Which counts
 * and lists matter depends on order_type, and nothing here checks that they agree with it.
 */
package com.talrolor.arts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * How much of an arts order may still be refunded: a count of tickets (order_type 1) or members (order_type 2).
 */
public class RefundBean implements Serializable {
    /**
     * order_type is a plain int, not an enum, so a value other than 1 or 2 is stored as it is.
     */
    private int order_type;
    private int left_num;
    /**
     * The three counts are independent fields; nothing here derives one from another or keeps them
     * within a range.
     */
    private int ticket_refund_num;
    private int ticket_right_num;
    /**
     * RefundBean.MembersBean is the type PostRefundOrder takes, so entries from
     * allow_refund_members can be passed to it directly.
     */
    private List<MembersBean> allow_refund_members;
    private List<MembersBean> refuse_refund_members;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getLeft_num() {
        return left_num;
    }

    public void setLeft_num(int left_num) {
        this.left_num = left_num;
    }

    public int getTicket_refund_num() {
        return ticket_refund_num;
    }

    public void setTicket_refund_num(int ticket_refund_num) {
        this.ticket_refund_num = ticket_refund_num;
    }

    public int getTicket_right_num() {
        return ticket_right_num;
    }

    public void setTicket_right_num(int ticket_right_num) {
        this.ticket_right_num = ticket_right_num;
    }

    public List<MembersBean> getAllow_refund_members() {
        return allow_refund_members;
    }

    public void setAllow_refund_members(List<MembersBean> allow_refund_members) {
        this.allow_refund_members = allow_refund_members;
    }

    public List<MembersBean> getRefuse_refund_members() {
        return refuse_refund_members;
    }

    public void setRefuse_refund_members(List<MembersBean> refuse_refund_members) {
        this.refuse_refund_members = refuse_refund_members;
    }

    public static class MembersBean implements Serializable {
        private int id;
        private String name;
        private String id_number;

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

    }

}
