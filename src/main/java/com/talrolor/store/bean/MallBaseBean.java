/*
 * Read-only key/value strings, null until filled in; MallEntity lists these as its parameters.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One key/value row of a product's parameters.
 */
public class MallBaseBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
