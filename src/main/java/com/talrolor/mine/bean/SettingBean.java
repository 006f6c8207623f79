/*
 * Mutable settings row holding a label, a value and a show flag, all writable through setters.
 * Rows can therefore be assembled in code, and an untouched instance has null text and show false.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * One row of the settings list: label, value and whether it shows an arrow.
 */
public class SettingBean implements Serializable {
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
