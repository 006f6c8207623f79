/*
 * Serialisable venue list item. The server fields are read-only apart from the attached map
 * marker, and check is purely local state. The image size arrives as strings, which imageScale
 * turns into a ratio. equals and hashCode use the id only, so the id constructor gives a lookup
 * key.
 */
package com.talrolor.library.model;

import com.talrolor.library.utils.UnitUtils;

import java.io.Serializable;

/**
 * 场馆（畅玩）列表项：图片与宽高、分类标签、导航名、坐标与地图标点、评分、营业状态；id 相同即同一场馆
 */
public class VenueEntity implements Serializable {
    private String id;
    private String name;
    private String image;
    /**
     * The width and height stay text and are only turned into numbers inside imageScale.
     */
    private String img_width;
    private String img_height;
    private String[] type;
    private String navigation_name;
    private String latitude;
    private String longitude;
    private MapOfMarkersEntity markersEntity;
    private Comment comment_details;
    private int business_status;
    /**
     * state and is_allow_comment start at -1 and keep that value until something overwrites them;
     * -1 makes getIs_allow_comment return false.
     */
    private int state = -1;
    private int is_allow_comment = -1;
    /** 在地图列表中是否选中（本地状态） */
    private boolean check;

    /**
     * An id-only entity works as a lookup key: list.indexOf(new VenueEntity("5")) finds the full
     * entity whose id is "5".
     */
    public VenueEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /** 图片宽高比，缺少宽高时为0 */
    public double imageScale() {
        // Both strings go through UnitUtils.parseDouble with 0 as the fallback. For example, "750"
        // by "500" gives 1.5, while a zero, missing or negative side gives 0 instead of dividing.
        double w = UnitUtils.parseDouble(img_width, 0), h = UnitUtils.parseDouble(img_height, 0);
        return w > 0 && h > 0 ? w / h : 0;
    }

    public String[] getType() {
        return type;
    }

    public String getNavigation_name() {
        return navigation_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public MapOfMarkersEntity getMarkersEntity() {
        return markersEntity;
    }

    public void setMarkersEntity(MapOfMarkersEntity markersEntity) {
        this.markersEntity = markersEntity;
    }

    public Comment getComment_details() {
        return comment_details;
    }

    /** 营业状态，0 为休息 */
    public int getBusiness_status() {
        return business_status;
    }

    public int getState() {
        return state;
    }

    /** 为 2 时不显示评分 */
    public boolean getIs_allow_comment() {
        // True only for exactly 2; the default -1 and every other value give false.
        return is_allow_comment == 2;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        // A null id never equals anything, not even this same object.
        return o instanceof VenueEntity && id != null && id.equals(((VenueEntity) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /** 评分和评论数 */
    public static class Comment implements Serializable {
        private float score;
        private String comment_count;

        public float getScore() {
            return score;
        }

        public String getComment_count() {
            return comment_count;
        }
    }
}
