/*
 * Holds the station-position data returned by BusApi.get_stations_desc: a list of named stations
 * with coordinates kept as strings, and a URL for the notice text. It also has two section titles,
 * which default to fixed labels and have no setters.
 */
package com.talrolor.bus.bean;

import java.util.List;

public class BusHomeBean {
    private String station_position_title = "站点位置";
    private String station_desc_title = "班车提示";

    private List<Station> station_position_lists;
    private String station_desc_url;


    /**
     * Field initializers run inside every constructor. An instance made through this private
     * constructor, as a reflective deserializer may do, therefore still starts with both default
     * titles.
     */
    private BusHomeBean() {
    }

    public BusHomeBean(List<Station> station_position_lists, String station_desc_url) {
        this.station_position_lists = station_position_lists;
        this.station_desc_url = station_desc_url;
    }

    public String getStation_position_title() {
        return station_position_title;
    }

    public String getStation_desc_title() {
        return station_desc_title;
    }

    public List<Station> getStation_position_lists() {
        return station_position_lists;
    }

    public String getStation_desc_url() {
        return station_desc_url;
    }

    public static class Station {
        private String name;
        private String longitude;
        private String latitude;

        public Station(String name, String longitude, String latitude) {
            this.name = name;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getName() {
            return name;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }

}
