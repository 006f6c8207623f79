/*
 * Callbacks that let address item actions reach the hosting screen: pick an address, edit it,
 * delete it, toggle its default flag, and record which address is currently the default.
 */
package com.talrolor.takeaway.ui.address.interfaces;

import com.talrolor.takeaway.bean.address.AddressItemBean;

public interface AddressCallback {
    void setDefaultAddressCallback(AddressItemBean addressItemBeanSelect);
    void editAddressCallback(AddressItemBean editAddress);
    /**
     * In AddressListActivity a deleteType of 0 means the normal list and 1 the disabled list, and
     * deletePosition is the row index in that list.
     */
    void deleteAddressCallback(int deleteType, int deletePosition, AddressItemBean itemBeanDelete);
    void editAddressDefault(int address_type ,int update_address_position,AddressItemBean update_address);
    void setDefaultAddressData(AddressItemBean defaultAddress);

}
