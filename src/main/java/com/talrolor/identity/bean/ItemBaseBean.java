/*
 * Holds one label and its content for a house detail row, with getters only.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;

/**
 * One name/content row of a house, e.g. "楼栋" / "A".
 */
public class ItemBaseBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
