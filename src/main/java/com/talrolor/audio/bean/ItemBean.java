/*
 * Serializable data for one item of the audio guide, with an id, title, subtitle, image, the web
 * page that plays it, and a list of type strings. Because it is Serializable, it can be carried
 * whole in intent extras. Each field has a plain getter and setter and no checks, so any field may
 * be null when the source left it out.
 */
package com.talrolor.audio.bean;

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
    /**
     * Holds the address of the page that plays this item.
     */
    private String h5_url;
    /**
     * Any number of type strings; may be null when the data has none.
     */
    private List<String> types;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

}
