/*
 * Serializable holder for one story card's title, subtitle, description, image, image id, download
 * link, timestamp and auth type, read through getters only.
 */
package com.talrolor.ecard.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ECardBean implements Serializable {

    private String story_title;
    private String story_subtitle;
    private String story_desc;
    private String story_image;
    private String story_image_id;
    private String download_url;
    private String current_datetime;
    private String auth_type;
    public String getStory_title() {
        // Replaces each "——" with "|", so "A——B" reads "A|B"; a null or empty title is returned as
        // it is.
        if (!TextUtils.isEmpty(story_title))
            return story_title.replace("——","|");
        return story_title;
    }

    public String getStory_subtitle() {
        return story_subtitle;
    }

    /**
     * getType, setType and getAuth_type all read or write the same auth_type field.
     */
    public String getType() {
        return auth_type;
    }
    public void setType(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getStory_desc() {
        return story_desc;
    }

    public String getStory_image() {
        return story_image;
    }

    public String getAuth_type() {
        return auth_type;
    }

    public String getCurrent_datetime() {
        return current_datetime;
    }

    public String getDownload_url() {
        return download_url;
    }


    public String getStory_image_id() {
        return story_image_id;
    }

}
