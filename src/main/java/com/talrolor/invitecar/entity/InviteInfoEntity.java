/*
 * An invite type with its id, name and the identity cards attached to it; the type and each card
 * carry a check flag that callers set.
 */
package com.talrolor.invitecar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An invite type the user may invite as, with the identity cards bound for it.
 */
public class InviteInfoEntity implements Serializable {
    private int invite_type_id;
    private String invite_type_name;
    private List<CardBean> card;
    /**
     * The type's check flag can be both set and read, and it starts false.
     */
    private boolean check;

    public int getInvite_type_id() {
        return invite_type_id;
    }

    public String getInvite_type_name() {
        return invite_type_name;
    }

    public List<CardBean> getCard() {
        return card;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * An identity card: its id, number and owner.
     */
    public static class CardBean implements Serializable {
        private int card_id;
        private String card_number;
        private String card_owner;
        /**
         * A card's check flag has a setter but no getter, so it can be written here but nothing in
         * this class reads it.
         */
        private boolean check;

        public int getCard_id() {
            return card_id;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getCard_owner() {
            return card_owner;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
