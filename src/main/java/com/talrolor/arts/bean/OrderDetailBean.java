/*
 * Extends OrderBaseBean with the full detail of one order. Most fields have getters only, so once
 * an instance is built, only status can be changed, through setStatus.
 */
package com.talrolor.arts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An arts order as its detail screen shows it: state, amounts, members and what may be done.
 */
public class OrderDetailBean extends OrderBaseBean {
    private String expire_time;
    private String mobile;
    private String notice;
    private int status;
    private String status_name;
    private int venue_id;
    private int wait_payment_time;
    /**
     * This is an int here, while ArtsItemsBean.PackageItemsBean keeps is_allow_refund as a
     * boolean, so the two cannot be compared directly.
     */
    private int is_allow_refund;
    /**
     * Both lists share ArrBean, a pair of title and description, so code that renders one list can
     * render the other.
     */
    private List<ArrBean> order_amount_arr;
    private List<ArrBean> order_status_arr;
    private List<MembersBean> members;

    public String getExpire_time() {
        return expire_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNotice() {
        return notice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public int getVenue_id() {
        return venue_id;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getIs_allow_refund() {
        return is_allow_refund;
    }

    public List<ArrBean> getOrder_amount_arr() {
        return order_amount_arr;
    }

    public List<ArrBean> getOrder_status_arr() {
        return order_status_arr;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public static class ArrBean implements Serializable {
        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Not the same class as RefundBean.MembersBean: this one has no id, so these members cannot be
     * placed into a PostRefundOrder as they are.
     */
    public static class MembersBean implements Serializable {
        private String name;
        private String id_number;

        public String getName() {
            return name;
        }

        public String getId_number() {
            return id_number;
        }
    }
}
