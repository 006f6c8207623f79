/*
 * Forms a refund request for one order: order_id picks the order, refund_ticket_num gives the
 * ticket count, and members lists the guests whose tickets are returned. Nothing here checks that
 * the count matches the size of members.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A refund asked for a play-freely order: how many tickets and whose.
 */
public class PlayFreelyRefundBody implements Serializable {
    private int order_id;
    private int refund_ticket_num;
    private List<MembersBean> members;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getRefund_ticket_num() {
        return refund_ticket_num;
    }

    public void setRefund_ticket_num(int refund_ticket_num) {
        this.refund_ticket_num = refund_ticket_num;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * One guest named in the request. Its fields match
     * PlayFreelyRefundEntity.AllowRefundMembersBean minus the price and the select flag, so a
     * chosen guest's id, name and id_number can be copied across one field at a time.
     */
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
