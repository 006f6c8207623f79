/*
 * Describes one area as serialisable data: its id, names and abbreviations, number, centre
 * coordinates, radius, time zone and whether map booking is open. Only the id and the name have
 * setters; the rest are read-only. Equality depends on the id alone.
 */
package com.talrolor.library.model;

import java.io.Serializable;

/**
 * 行政区域（园区）：id、名称、中心点和半径（公里）、时区（保存在本地 "area" / "area_last"）
 */
public class AreaBean implements Serializable {
    private String area_id;
    private String area_name;
    private String area_abbreviation;
    private String area_abbreviation_name;
    private String area_no;
    /**
     * Latitude and longitude are doubles, while the radius below is kept as a string, so any
     * arithmetic on the radius needs a parse first.
     */
    private double area_Latitude;
    private double area_longitude;
    private String area_radius;
    private String timeZone;
    private boolean open_booking_map;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_abbreviation() {
        return area_abbreviation;
    }

    public String getArea_abbreviation_name() {
        return area_abbreviation_name;
    }

    public String getArea_no() {
        return area_no;
    }

    public double getArea_Latitude() {
        return area_Latitude;
    }

    public double getArea_longitude() {
        return area_longitude;
    }

    public String getArea_radius() {
        return area_radius;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Reads the same field as getOpen_booking_map, so both getters always return the same value.
     */
    public boolean isOpen_booking_map() {
        return open_booking_map;
    }

    public AreaBean() {
    }

    /**
     * An id-only bean is enough to look an area up: because equals compares area_id,
     * list.indexOf(new AreaBean("12")) finds the full bean whose id is "12".
     */
    public AreaBean(String area_id) {
        this.area_id = area_id;
    }

    /** 是否可以在地图上预订 */
    public boolean getOpen_booking_map() {
        return open_booking_map;
    }

    /** 同一个区域（area_id 相同） */
    @Override
    public boolean equals(Object o) {
        // Two beans with null ids count as equal; an object that is not an AreaBean never does.
        if (this == o) return true;
        if (!(o instanceof AreaBean)) return false;
        String id = ((AreaBean) o).area_id;
        return area_id == null ? id == null : area_id.equals(id);
    }

    @Override
    public int hashCode() {
        // Hash of area_id, or 0 when it is null, matching equals.
        return area_id == null ? 0 : area_id.hashCode();
    }
}
