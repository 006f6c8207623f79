/*
 * Models one venue in the list from playFreelyLists or playFreelyListsById. Beyond plain getters,
 * it works out an image aspect ratio from width and height strings and turns the comment
 * permission flag into a boolean. The state and permission fields default to -1, so a missing
 * value can be told apart from a real one. Review data sits in a nested object that may be null.
 */
package com.talrolor.talrolor_playfreely.entity;

import com.talrolor.library.utils.UnitUtils;

public class PlayFreelyListEntity {


    /**
     * id : 2
     * image : images/520b1ba76de185d4724b4d6b29afa8337a70454b.png
     * name : 银川国家电影公园
     * type : ["6","7"]
     * navigation_name : 金凤区
     * img_width : 900
     * img_height : 600
     * comment_score : 4分
     * comment_count : 3人点评
     * state : 1
     */

    private int id;
    private String image;
    private String name;
    private String navigation_name;
    private String img_width;
    private String img_height;
    private String[] type;
    private Comment comment_details;
    /**
     * -1 marks a state the response did not supply.
     */
    private int state = -1;
    /**
     * -1 if the field is missing; only 2 counts as allowed in getIs_allow_comment.
     */
    private int is_allow_comment = -1;
    private String longitude;
    private String latitude;

    public int getState() {
        return state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
     * Returns width divided by height, so 900 and 600 give 1.5. If either value parses to zero or
     * less, with 0.0 passed as the fallback, it returns 0.0 instead of dividing, which avoids an
     * infinite or negative ratio.
     */
    public double imageScale() {
        return UnitUtils.parseDouble(img_width, 0.0) > 0 && UnitUtils.parseDouble(img_height, 0.0) > 0
                ? UnitUtils.parseDouble(img_width, 0.0) / UnitUtils.parseDouble(img_height, 0.0) : 0.0;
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

    public String getLatitude(){
        return latitude;
    }

    public String getLongitude(){
        return longitude;
    }

    /**
     * True only when the raw value is 2; the -1 default and any other value give false.
     */
    public boolean getIs_allow_comment() {
        return is_allow_comment == 2;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing PlayFreelyListEntity.
     */
    public class Comment {
        private String score;
        private String comment_count;

        public String getScore() {
            return score;
        }

        public String getComment_count() {
            return comment_count;
        }
    }

    /**
     * Prints only the id, image, name and size fields; the rest are left out of the text.
     */
    @Override
    public String toString() {
        return "PlayFreelyListEntity{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", img_width='" + img_width + '\'' +
                ", img_height='" + img_height + '\'' +
                '}';
    }
}
