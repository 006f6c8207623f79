/*
 * Carries one sort condition as three strings (id, icon and name), each with a getter and setter
 * and no other logic.
 */
package com.talrolor.takeaway.bean;

/**
 * A sort condition of the restaurant list.
 */
public class SearchConditionsBean {
    private String id;
    private String icon;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
