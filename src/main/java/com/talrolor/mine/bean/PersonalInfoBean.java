/*
 * Mutable row holding a label, a value and a show flag. All three fields have setters, so rows can
 * be built in code as well as deserialized; a new instance starts with null text and show false.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * One row of the personal information list: label, value and whether it opens something.
 */
public class PersonalInfoBean implements Serializable {
    private String name;
    private String value;
    private boolean show;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
