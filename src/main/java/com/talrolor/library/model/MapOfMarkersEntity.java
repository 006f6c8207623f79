package com.talrolor.library.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 地图标点：名称、id、所属酒店/场馆、标点颜色和坐标（坐标以字符串下发，读取时转换）
 */
public class MapOfMarkersEntity implements Serializable {
    private String name;
    private String id;
    private String hotel_id;
    private String venue_id;
    private String text_color;
    private String latitude;
    private String longitude;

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

    public String getHotelId() {
        return hotel_id;
    }

    public String getVenueId() {
        return venue_id;
    }

    /** 没有颜色时用默认的青绿色 */
    public String getText_color() {
        return TextUtils.isEmpty(text_color) ? "#FF1DB4A3" : text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public double getLatitude() {
        return TextUtils.isEmpty(latitude) ? 0d : Double.parseDouble(latitude);
    }

    public double getLongitude() {
        return TextUtils.isEmpty(longitude) ? 0d : Double.parseDouble(longitude);
    }
}
