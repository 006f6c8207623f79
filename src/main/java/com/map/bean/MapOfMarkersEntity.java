/*
 * Holds a map marker's name, id, colour and coordinates as strings. The getters supply defaults: a
 * fixed colour when the colour is empty, and 0.0 when a coordinate is empty.
 */
package com.map.bean;

import android.text.TextUtils;

public class MapOfMarkersEntity {

    /**
     * 名称
     */
    private String name;

    /**
     * 唯一标示
     */
    private String id  ;

    /**
     * 地图标点颜色
     */
    private String text_color ;

    private String latitude  ;

    private String longitude  ;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }


    public String getText_color() {
        if(TextUtils.isEmpty(text_color)){
            return "#FF1DB4A3";
        }
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }


    /**
     * A null or empty value gives 0.0, placing the marker at 0,0. Text that is not a number makes
     * Double.parseDouble throw NumberFormatException.
     */
    public double getLatitude() {
        if(!TextUtils.isEmpty(latitude)) {
            return Double.parseDouble(latitude);
        }
        return .0d;
    }

    public double getLongitude() {
        if(!TextUtils.isEmpty(longitude)) {
            return Double.parseDouble(longitude);
        }
        return .0d;
    }
}
