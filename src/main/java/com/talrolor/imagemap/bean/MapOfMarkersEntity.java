/*
 * Holds one place read through getters: its id, name, label colour as text, and its point on the
 * guide picture.
 */
package com.talrolor.imagemap.bean;

/**
 * 地图标记：a place drawn on the guide picture at pixel (point_x, point_y), labelled with its name
 * in text_color.
 */
public class MapOfMarkersEntity {
    private int id;
    private String name;
    private String text_color;
    /**
     * Picture pixels, not view pixels; ImageMark holds the separate position that ImageMapView
     * draws from.
     */
    private float point_x;
    private float point_y;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText_color() {
        return text_color;
    }

    public float getPoint_x() {
        return point_x;
    }

    public float getPoint_y() {
        return point_y;
    }
}
