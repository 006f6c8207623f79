/*
 * Request body for a new invite order: the caller fills the invitee bean, the inviter bean and the
 * channel through setters, and the object is then sent as a whole.
 */
package com.talrolor.invitecar.entity;

import java.io.Serializable;

/**
 * Request body of a new invite order: the invitee, the inviter and the channel.
 */
public class InviteOrderEntity implements Serializable {
    /**
     * Holds the InviteInfoBean itself, not a copy, so later changes to that bean also appear in
     * this order.
     */
    private InviteInfoBean invite_info;
    private OwnerInfoBean owner_info;
    /**
     * channel_type is a free string; nothing in this class checks its value.
     */
    private String channel_type;

    public void setInvite_info(InviteInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    public void setOwner_info(OwnerInfoBean owner_info) {
        this.owner_info = owner_info;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    /**
     * The inviter: invite type (1 owner, 2 staff, 3 homestay), the identity card used and a phone.
     */
    public static class OwnerInfoBean implements Serializable {
        /**
         * invite_type_id is set by the caller, while invite_type_name and invite_user_name can
         * only be read, so setting the id does not fill in the name.
         */
        private int invite_type_id;
        private String invite_type_name;
        private String invite_user_name;
        private int card_id;
        private String card_number;
        private String phone_number;

        public void setInvite_type_id(int invite_type_id) {
            this.invite_type_id = invite_type_id;
        }

        public String getInvite_type_name() {
            return invite_type_name;
        }

        public String getInvite_user_name() {
            return invite_user_name;
        }

        /**
         * card_id and card_number are set separately, and nothing here checks that they belong to
         * the same card.
         */
        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }
    }
}
