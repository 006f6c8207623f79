/*
 * Holds one address list split into deliverable entries and non-deliverable entries, plus a title
 * for the non-deliverable group. It has getters only, so the fields are filled from outside this
 * class.
 */
package com.talrolor.takeaway.bean.address;

import java.util.List;

public class AddressListBean {
    private List<AddressItemBean> normal_address;
    private String disabled_title;//无法配送地址

    public List<AddressItemBean> getNormal_address() {
        return normal_address;
    }

    public String getDisabled_title() {
        return disabled_title;
    }

    public List<AddressItemBean> getDisabled_address() {
        return disabled_address;
    }

    private List<AddressItemBean> disabled_address;

}
