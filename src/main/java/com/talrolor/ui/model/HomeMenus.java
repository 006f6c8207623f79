/*
 * Holds one home menu entry. Only id and image have setters, and every other field is read-only
 * from this class.
 */
package com.talrolor.ui.model;

/**
 * 首页菜单; a blank cell that only fills a menu page keeps type -1.
 */
public class HomeMenus {
    private String id;
    private String title;
    /**
     * Starts at -1, so an entry whose type is never assigned reads as -1.
     */
    private int type = -1;
    private String item_id;
    private String image;
    private String room_id;
    private boolean enable_share;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getRoom_id() {
        return room_id;
    }

    public boolean isEnable_share() {
        return enable_share;
    }
}
