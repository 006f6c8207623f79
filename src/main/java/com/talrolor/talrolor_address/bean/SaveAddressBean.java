/*
 * Carries only the saved address's id, which reads 0 when absent.
 */
package com.talrolor.talrolor_address.bean;

import java.io.Serializable;

/**
 * Answer of the address save: the new address's id.
 */
public class SaveAddressBean implements Serializable {
    private int id;

    public int getId() {
        return id;
    }
}
