/*
 * A plain data holder with no logic: each getter returns its field unchanged and each setter
 * overwrites it, so any check on the values has to happen in the code that fills or reads it.
 * Because it is Serializable it can travel whole between components. Fields that are never set
 * keep Java defaults: 0, false or null.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A participant of an activity booking: who (name, relation), the form conditions filled in and the discount code checked for them.
 */
public class Partners implements Serializable {
    private int id;
    private int activity_id;
    private String name;
    /**
     * relation_type sits next to the relation text, but nothing here keeps the two consistent, so
     * setting one does not update the other.
     */
    private int relation_type;
    private String relation;
    /**
     * The three flags start false on a new instance and change only through their setters.
     */
    private boolean self;
    private boolean apply;
    private boolean checked;
    private String discount_code;
    /**
     * code, status and discount_rate have the same names and types as the fields of
     * VerifyCouponCodesEntity, so a verification answer can be copied onto the participant one
     * setter at a time; discount_code is a separate field from code.
     */
    private String code;
    private int status;
    private double discount_rate;
    /**
     * Serializing the participant also serializes this list, which works only if both the list
     * implementation and ActivitiesConditionEntity are serializable; a null list stays null.
     */
    private List<ActivitiesConditionEntity> remark_conditions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDiscount_code() {
        return discount_code;
    }

    public void setDiscount_code(String discount_code) {
        this.discount_code = discount_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(double discount_rate) {
        this.discount_rate = discount_rate;
    }

    public List<ActivitiesConditionEntity> getRemark_conditions() {
        return remark_conditions;
    }

    public void setRemark_conditions(List<ActivitiesConditionEntity> remark_conditions) {
        this.remark_conditions = remark_conditions;
    }

}
