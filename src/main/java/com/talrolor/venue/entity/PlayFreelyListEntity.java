/*
 * Holds one venue row as parsed fields, with ids, image sizes and coordinates kept as strings and
 * a nested Comment for score and count. Two values are derived: imageScale turns the image size
 * into an aspect ratio, and getIs_allow_comment turns a numeric flag into a boolean. state and
 * is_allow_comment start at -1, which stays in place when no value is assigned.
 */
package com.talrolor.venue.entity;

import com.talrolor.library.utils.UnitUtils;

public class PlayFreelyListEntity {

    private String id;
    private String image;
    private String name;
    private String img_width;
    private String img_height;
    private String[] type;
    private String navigation_name;
    private String latitude;
    private String longitude;
    private Comment comment_details;

    /**
     * An inner, non-static class, so each Comment instance is tied to an enclosing
     * PlayFreelyListEntity.
     */
    public class Comment {
        private float score;
        private String comment_count;

        public float getScore() {
            return score;
        }

        public String getComment_count() {
            return comment_count;
        }
    }

    /**
     * Defaults to 0, which ClassifyAdapter shows with the opening icon while the venue is open.
     */
    int business_status;
    String business_status_text;

    /**
     * -1 matches none of the 0, 1 or 2 cases that ClassifyAdapter styles.
     */
    private int state = -1;

    public int getState() {
        return state;
    }

    /**
     * With the default -1, getIs_allow_comment returns false.
     */
    private int is_allow_comment = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns width divided by height. For example, "800" and "600" give about 1.333. If either
     * value is not above zero the result is 0, which avoids dividing by zero.
     */
    public double imageScale() {
        if (UnitUtils.parseDouble(img_width, 0) > 0 && UnitUtils.parseDouble(img_height, 0) > 0) {
            return UnitUtils.parseDouble(img_width, 0) / UnitUtils.parseDouble(img_height, 0);
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Includes only the id, image, name and image size fields.
        return "PlayFreelyListEntity{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", img_width='" + img_width + '\'' +
                ", img_height='" + img_height + '\'' +
                '}';
    }

    public String[] getType() {
        return type;
    }

    public String getNavigation_name() {
        return navigation_name;
    }


    public Comment getComment_details() {
        return comment_details;
    }


    public String getLatitude() {
        return latitude;
    }


    public String getLongitude() {
        return longitude;
    }

    /**
     * Only the value 2 gives true; 0, 1 and the default -1 all give false.
     */
    public boolean getIs_allow_comment() {
        return is_allow_comment == 2;
    }

    public int getBusiness_status() {
        return business_status;
    }

    public String getBusiness_status_text() {
        return business_status_text;
    }
}
