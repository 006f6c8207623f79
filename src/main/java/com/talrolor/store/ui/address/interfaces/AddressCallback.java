/*
 * Carries row actions from the shipping address adapter to its host; ShippingAddressActivity
 * implements it.
 */
package com.talrolor.store.ui.address.interfaces;

import com.talrolor.store.ui.address.bean.AddressBean;

public interface AddressCallback {

    void setDefaultAddressCallback(int id);
    void editAddressCallback(AddressBean item);
    void deleteAddressCallback(int id);

}
