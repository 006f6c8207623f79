package com.talrolor.venue.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What of an order may be refunded: order_type 1/3 by count (left_num), 2 by the members listed.
 */
public class PlayFreelyRefundEntity implements Serializable {
    private int is_allow_refund;
    private int left_num;
    private int order_type;
    private List<AllowRefundMembersBean> allow_refund_members;
    private List<RefuseRefundMembersBean> refuse_refund_members;

    public int getIs_allow_refund() {
        return is_allow_refund;
    }

    public int getLeft_num() {
        return left_num;
    }

    public int getOrder_type() {
        return order_type;
    }

    public List<AllowRefundMembersBean> getAllow_refund_members() {
        return allow_refund_members;
    }

    public List<RefuseRefundMembersBean> getRefuse_refund_members() {
        return refuse_refund_members;
    }

    /**
     * A member whose ticket may be refunded; select marks the ones chosen.
     */
    public static class AllowRefundMembersBean implements Serializable {
        private String id;
        private String name;
        private String id_number;
        private String price;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getId_number() {
            return id_number;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A member whose ticket may not be refunded.
     */
    public static class RefuseRefundMembersBean implements Serializable {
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
