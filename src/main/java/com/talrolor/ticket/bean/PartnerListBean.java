/*
 * Holds the traveller list together with a name-authentication URL, both exposed only through
 * getters.
 */
package com.talrolor.ticket.bean;

import java.util.List;

public class PartnerListBean {

    List<PartnersBean> partners;
    String nameAuthUrl;

    public List<PartnersBean> getPartners() {
        return partners;
    }

    public String getNameAuthUrl() {
        return nameAuthUrl;
    }

}
