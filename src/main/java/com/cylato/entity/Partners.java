/*
 * Serializable record of one partner: an int id, a name, a relation_type and two flags, apply and
 * checked, each with plain accessors.
 */
package com.cylato.entity;

import java.io.Serializable;

public class Partners implements Serializable{
    /**
     * id : 2
     * name : 服务员02
     * apply : true
     * checked : false
     */

    private int id;
    private boolean apply;
    /**
     * checked is held apart from apply, so setting one leaves the other unchanged.
     */
    private boolean checked;
    /**
     * relation_type is absent from the sample above and reads 0 until set.
     */
    private int relation_type;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
