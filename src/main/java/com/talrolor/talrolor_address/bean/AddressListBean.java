/*
 * Serializable holder for the list of addresses returned by the list endpoint, read through
 * getAddressBean.
 */
package com.talrolor.talrolor_address.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable {
    public List<AddressBean> address;

    public List<AddressBean> getAddressBean() {
        return address;
    }

    public void setAddressBean(List<AddressBean> addressBeanList) {
        this.address = addressBeanList;
    }
}
