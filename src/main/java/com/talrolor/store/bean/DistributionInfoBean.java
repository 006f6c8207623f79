/*
 * Read-only title and desc strings shown as one row, each null when not filled in.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One title/value row of an order's delivery information.
 */
public class DistributionInfoBean implements Serializable {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
