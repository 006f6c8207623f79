/*
 * Wraps the child regions under data; getData returns the held list itself, which is null when no
 * data was set.
 */
package com.talrolor.talrolor_address.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Regions one level below the one asked for (provinces, cities or counties).
 */
public class ProvincesBean implements Serializable {
    private List<AddressBean> data;

    public List<AddressBean> getData() {
        return data;
    }
}
