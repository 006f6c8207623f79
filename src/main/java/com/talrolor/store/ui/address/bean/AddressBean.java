/*
 * Extends SaveAddressEntity with address_id, a display name and a default flag, so it carries both
 * the inherited id and address_id as two separate ints.
 */
package com.talrolor.store.ui.address.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A shipping address, or a region of the region picker (name, full name and the ids above it).
 */
public class AddressBean extends SaveAddressEntity {
    private int address_id;
    private String name;
    private boolean is_default;

    public int getAddress_id() {
        return address_id;
    }

    public String getName() {
        return name;
    }

    public boolean getIs_default() {
        return is_default;
    }
}
