/*
 * Holds the current user's name, avatar and identity categories, as returned by
 * ByBusApi.queryMyIdentity.
 */
package com.talrolor.bus.service.bean;

import java.util.List;

public class MyEfficientIdentityBean {

    String avatar;
    String name;
    List<IdentityBean> identityList;

    public String getName() {
        return name;
    }
    public String getAvatar() {
        return avatar;
    }

    public List<IdentityBean> getIdentityList() {
        return identityList;
    }
}
