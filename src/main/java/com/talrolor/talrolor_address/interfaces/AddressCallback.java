/*
 * Host-side hooks the address row adapter calls on default, edit and delete taps, passing either
 * an address id or the whole bean.
 */
package com.talrolor.talrolor_address.interfaces;

import com.talrolor.talrolor_address.bean.AddressBean;

public interface AddressCallback {
    void setDefaultAddressCallback(int id);
    void editAddressCallback(AddressBean addressBean);
    void deleteAddressCallback(int id);

}
