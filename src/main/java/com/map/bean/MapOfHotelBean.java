/*
 * Holds a hotel map response: the list rows in hotelLists and the marker points in mapPoints. Both
 * can be read only through getters, and either stays null if never filled.
 */
package com.map.bean;

import com.talrolor.library.model.MapOfMarkersEntity;

import java.util.List;

public class MapOfHotelBean {

    List<MapPlaceHotelEntity> hotelLists;
    List<MapOfMarkersEntity> mapPoints;

    public List<MapOfMarkersEntity> getMapPoints() {
        return mapPoints;
    }

    public List<MapPlaceHotelEntity> getHotelLists() {
        return hotelLists;
    }
}
