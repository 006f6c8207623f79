/*
 * Models the response of BusApi.stations(): a banner image URL, the station list and a service
 * contact block. image and stations have setters so callers can replace them, while traffic_info
 * is read-only.
 */
package com.talrolor.bus.bean;

import java.io.Serializable;
import java.util.List;

public class BusIndexBean implements Serializable {
    private String image;

    private List<StationBean> stations;
    private TrafficInfo traffic_info;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<StationBean> getStations() {
        return stations;
    }

    public void setStations(List<StationBean> stations) {
        this.stations = stations;
    }

    public TrafficInfo getTraffic_info() {
        return traffic_info;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing BusIndexBean, and Java
     * serialization of it also writes that outer object.
     */
    public class TrafficInfo implements Serializable{
        private String phone_title;
        private String service_phone;
        private String sub_service_phone;
        private String business_time_info;

        public String getPhone_title() {
            return phone_title;
        }

        public String getService_phone() {
            return service_phone;
        }

        public String getSub_service_phone() {
            return sub_service_phone;
        }

        public String getBusiness_time_info() {
            return business_time_info;
        }
    }

    /**
     * Prints only image and stations; traffic_info is left out.
     */
    @Override
    public String toString() {
        return "BusIndexBean{" +
                "image='" + image + '\'' +
                ", stations=" + stations +
                '}';
    }
}
