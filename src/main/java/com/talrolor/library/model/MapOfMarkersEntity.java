/*
 * Map marker data whose text fields are converted on read: the colour falls back to a fixed
 * default, and the coordinates are parsed from strings into doubles.
 */
package com.talrolor.library.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A place marked on the map: its id and name, the colour of its label, where it is (latitude and
 * longitude as strings) and the hotel or venue it belongs to.
 */
public class MapOfMarkersEntity implements Serializable {
    private String id;
    private String name;
    private String text_color;
    private String latitude;
    private String longitude;
    private String hotelId;
    private String venueId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** A missing colour gives the app's green. */
    public String getText_color() {
        // TextUtils.isEmpty treats "" like null, so an empty string also yields the default.
        return TextUtils.isEmpty(text_color) ? "#FF1DB4A3" : text_color;
    }

    /** 0 when missing. */
    public double getLatitude() {
        // Any non-empty text must parse as a double; for example, "31.23" gives 31.23. Text that
        // does not parse makes Double.parseDouble throw NumberFormatException.
        return TextUtils.isEmpty(latitude) ? 0d : Double.parseDouble(latitude);
    }

    public double getLongitude() {
        // Same rule as the latitude: a missing value gives 0.
        return TextUtils.isEmpty(longitude) ? 0d : Double.parseDouble(longitude);
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getVenueId() {
        return venueId;
    }
}
