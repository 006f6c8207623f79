/*
 * Holds one place-relation record, the element type of the list that ImageMapApi.mapPlaceRelations
 * returns. Its text and image fields are what the popup list adapter displays. The id, type,
 * hotle_id and can_open fields carry identifiers and flags. Every field is a private value exposed
 * through a getter and setter pair named after it.
 */
package com.talrolor.imagemap.bean;

/**
 * 地图标签详情实体类
 */

public class MapPlaceRelationsEntity {

    /**
     * These four string fields stay null unless set. The adapter passes them directly to the image
     * loader and to setText.
     */
    private String image_url;
    private String title;
    private String subtitle;
    private String desc_text;
    private int id;
    private int type;
    /**
     * The list adapter compares this value against 1 to choose how R.id.click is shown. An unset
     * field stays 0, which takes the non-1 path.
     */
    private int can_open;
    private int hotle_id;
    public int getHotle_id() {
        return hotle_id;
    }

    public void setHotle_id(int hotle_id) {
        this.hotle_id = hotle_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public void setDesc_text(String desc_text) {
        this.desc_text = desc_text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCan_open() {
        return can_open;
    }

    public void setCan_open(int can_open) {
        this.can_open = can_open;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
