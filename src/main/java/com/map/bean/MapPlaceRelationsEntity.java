/*
 * Read-only holder of one tapped place, with getters only and field names kept exactly as they
 * stand.
 */
package com.map.bean;

/**
 * Details of a place tapped on the map. type 1 is a hotel, 2 a venue; others open the homestay
 * page. Venue rows also carry navigation, rating, state and tags.
 */
public class MapPlaceRelationsEntity {
    private String id;
    private int type;
    private String image_url;
    private String title;
    private String subtitle;
    private String desc_text;
    private String price;
    private int can_open;
    private String minsu_h5_url;
    private String navigation_name;
    private CommentDetails comment_details;
    private int state;
    private int business_status;
    /**
     * The coordinates are strings, so any caller that wants numbers must parse them first.
     */
    private String latitude;
    private String longitude;
    /**
     * getTag_types returns this array itself, not a copy, so a caller that changes it changes the
     * entity too.
     */
    private String[] tag_types;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public String getPrice() {
        return price;
    }

    public int getCan_open() {
        return can_open;
    }

    public String getMinsu_h5_url() {
        return minsu_h5_url;
    }

    public String getNavigation_name() {
        return navigation_name;
    }

    public CommentDetails getComment_details() {
        return comment_details;
    }

    public int getState() {
        return state;
    }

    public int getBusiness_status() {
        return business_status;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String[] getTag_types() {
        return tag_types;
    }

    /**
     * The rating block: score is a float, while comment_count is kept as a string and is not
     * parsed here.
     */
    public static class CommentDetails {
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
