/*
 * Holds a venue map response: the list rows in venueLists and the marker points in mapPoints. Both
 * can be read only through getters, and either stays null if never filled.
 */
package com.map.bean;

import com.talrolor.library.model.MapOfMarkersEntity;
import com.talrolor.library.model.VenueEntity;

import java.util.List;

public class MapOfVenueBean {

    List<VenueEntity> venueLists;
    List<MapOfMarkersEntity> mapPoints;

    public List<MapOfMarkersEntity> getMapPoints() {
        return mapPoints;
    }

    public List<VenueEntity> getVenueLists() {
        return venueLists;
    }
}
