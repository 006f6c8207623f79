/*
 * One facility category: its name and the facilities under it, each readable and replaceable
 * through a getter and setter pair.
 */
package com.talrolor.hotel.bean;

import java.util.List;

public class HotelFacilityListBean {

    /**
     * parent_facility_name : 网络设施
     * facilities : ["有线宽带"]
     */

    private String parent_facility_name;
    private String parent_facility_id ;
    private List<HotelFacilityBean> facilities;

    public String getParent_facility_name() {
        return parent_facility_name;
    }

    public void setParent_facility_name(String parent_facility_name) {
        this.parent_facility_name = parent_facility_name;
    }

    public List<HotelFacilityBean> getFacilities() {
        return facilities;
    }

    /**
     * Stores the caller's list by reference.
     */
    public void setFacilities(List<HotelFacilityBean> facilities) {
        this.facilities = facilities;
    }
}
