package com.talrolor.invitecar.entity;

import java.util.List;

/**
 * One titled section of an invite detail; content may be null when the server leaves it out.
 * An invite order's detail instead carries the invitee, the inviter and the order's other info.
 */
public class InviteDetailEntity {
    private String title;
    private List<ContentInfoBean> content;
    private InviteInfoBean invite_info;
    private InviteOrderEntity.OwnerInfoBean owner_info;
    private OtherInfoBean other_info;

    public InviteInfoBean getInvite_info() {
        return invite_info;
    }

    public InviteOrderEntity.OwnerInfoBean getOwner_info() {
        return owner_info;
    }

    public OtherInfoBean getOther_info() {
        return other_info;
    }

    public String getTitle() {
        return title;
    }

    public List<ContentInfoBean> getContent() {
        return content;
    }

    /**
     * A single label/value pair shown as one row.
     */
    public static class ContentInfoBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * An invite order's number, state, amount, booking range, pay deadline and service phone.
     */
    public static class OtherInfoBean {
        private String order_number;
        private String status;
        private String status_zh;
        private String amount;
        private String booking_daterange;
        private String order_created_time;
        private String wait_payment_time;
        private String service_phone;

        public String getOrder_number() {
            return order_number;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_zh() {
            return status_zh;
        }

        public String getAmount() {
            return amount;
        }

        public String getBooking_daterange() {
            return booking_daterange;
        }

        public String getOrder_created_time() {
            return order_created_time;
        }

        public String getWait_payment_time() {
            return wait_payment_time;
        }

        public String getService_phone() {
            return service_phone;
        }
    }
}
