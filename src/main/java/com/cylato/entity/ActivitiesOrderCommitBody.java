/*
 * Collects the activity_id, date, time_id, partners, remark and type of an activity order through
 * setters only. With no getters, the values leave the object only by serialization or direct field
 * access.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An activity order to place: the chosen period, the people going and a note.
 */
public class ActivitiesOrderCommitBody implements Serializable {
    private int activity_id;
    private String date;
    private int time_id;
    /**
     * The list and each Partners element must be serializable for this object to serialize.
     */
    private List<Partners> partners;
    private String remark;
    private int type;

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime_id(int time_id) {
        this.time_id = time_id;
    }

    public void setPartners(List<Partners> partners) {
        this.partners = partners;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(int type) {
        this.type = type;
    }
}
