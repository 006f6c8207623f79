/*
 * Read-only result holding the saved address id, which is 0 when absent.
 */
package com.talrolor.store.ui.address.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The address just saved.
 */
public class SaveAddressBean implements Serializable {
    private int id;

    public int getId() {
        return id;
    }
}
