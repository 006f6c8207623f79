/*
 * Groups the parts of a hotel detail response: base info, a facility summary and a comment block.
 * Setters can replace base_info and facility, while hotel_comment has only a getter.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;
import java.util.List;

public class HotelDetailBean implements Serializable {

    private HotelInfoBean base_info;

    private FacilityBean facility;

    private HotelCommentBean hotel_comment;

    public HotelCommentBean getHotel_comment() {
        return hotel_comment;
    }

    public HotelInfoBean getBase_info() {
        return base_info;
    }

    public void setBase_info(HotelInfoBean base_info) {
        this.base_info = base_info;
    }

    public FacilityBean getFacility() {
        return facility;
    }

    public void setFacility(FacilityBean facility) {
        this.facility = facility;
    }

    /**
     * Facility summary. total_num is stored separately from list, and nothing here keeps it equal
     * to list.size(); the sample above shows a total of 10 with two listed items.
     */
    public static  class FacilityBean implements Serializable {
        /**
         * total_num : 10
         * list : [{"id":102,"name":"停车场"},{"id":103,"name":"接送服务"}]
         */

        private int total_num;
        private List<HotelFacilityBean> list;

        public FacilityBean(int total_num, List<HotelFacilityBean> list) {
            this.total_num = total_num;
            this.list = list;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public List<HotelFacilityBean> getList() {
            return list;
        }

        public void setList(List<HotelFacilityBean> list) {
            this.list = list;
        }

    }
}
