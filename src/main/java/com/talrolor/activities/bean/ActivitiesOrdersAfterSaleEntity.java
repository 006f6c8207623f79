/*
 * Holds refund-page data: instruction text, a message about members who cannot be refunded, the
 * reasons on offer and two member lists. The allowed members feed the checkbox list, which stores
 * ticks on the beans, and the refused members feed the read-only list with reasons. The refund
 * body reuses ReasonsBean and MembersBean, so picks can be passed straight into it.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The refund page of an activity order: reasons to pick, the members that may and may not be refunded.
 */
public class ActivitiesOrdersAfterSaleEntity implements Serializable {
    private String instruction;
    private String no_refund_member_msg;
    private List<ReasonsBean> reasons;
    private List<MembersBean> allow_refund_members;
    /**
     * Each refused member's refuse_refund_reason is the text the refuse list shows.
     */
    private List<MembersBean> refuse_refund_members;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getNo_refund_member_msg() {
        return no_refund_member_msg;
    }

    public void setNo_refund_member_msg(String no_refund_member_msg) {
        this.no_refund_member_msg = no_refund_member_msg;
    }

    public List<ReasonsBean> getReasons() {
        return reasons;
    }

    public void setReasons(List<ReasonsBean> reasons) {
        this.reasons = reasons;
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

    /**
     * A refund reason whose checked flag holds whether it was ticked; the same type fills the
     * refund body's reasons list.
     */
    public static class ReasonsBean implements Serializable {
        private int id;
        private String name;
        /**
         * False until set.
         */
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

}
