/*
 * Pairs one HouseBean with the list of ServiceBean entries for it; both are read-only here.
 */
package com.talrolor.identity.bean;

import java.util.List;

public class HouseInfoBean {
    private HouseBean  houseInfo;//房源信息
    private List<ServiceBean> houseServiceInfo;//服务信息

    public HouseBean getHouseInfo() {
        return houseInfo;
    }

    public List<ServiceBean> getHouseServiceInfo() {
        return houseServiceInfo;
    }
}
