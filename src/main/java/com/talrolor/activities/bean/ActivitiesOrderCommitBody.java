/*
 * Gathers an order request: activity id, booking date, time slot id, partner list, remark and an
 * int type. It only holds data and checks nothing.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The order posted for an activity: date, time slot, participants and remark.
 */
public class ActivitiesOrderCommitBody implements Serializable {
    private int activity_id;
    private String date;
    /**
     * Primitive ints stay 0 if never set, so an unset activity or slot reads as 0 rather than as
     * missing.
     */
    private int time_id;
    /**
     * Each Partners entry may carry a discount code and rate, which the verify list uses to price
     * that partner.
     */
    private List<Partners> partners;
    private String remark;
    private int type;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTime_id() {
        return time_id;
    }

    public void setTime_id(int time_id) {
        this.time_id = time_id;
    }

    public List<Partners> getPartners() {
        return partners;
    }

    public void setPartners(List<Partners> partners) {
        this.partners = partners;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
