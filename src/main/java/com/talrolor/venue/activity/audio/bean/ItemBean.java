/*
 * A read-only data holder for a guide item with an id, texts, an image, the h5_url page address
 * and a list of type strings. It is Serializable so it can travel in a Bundle, which works only if
 * the types list is itself serializable.
 */
package com.talrolor.venue.activity.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One exhibition room or one opus of the audio guide; h5_url is the page that plays it.
 */
public class ItemBean implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String image;
    private String h5_url;
    private List<String> types;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImage() {
        return image;
    }

    public String getH5_url() {
        return h5_url;
    }

    public List<String> getTypes() {
        return types;
    }
}
