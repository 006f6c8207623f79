/*
 * Read-only holder of an activity's id, title and two image paths. The fields are protected and
 * have only getters, so values come from subclasses or from code in the same package.
 */
package com.talrolor.ticket.bean;

import java.io.Serializable;

/**
 * An activity as the ticket lists show it: id, title and thumbnail.
 */
public class ActivityBaseBean implements Serializable {

    protected String id;
    protected String title;
    protected String imagePath;
    protected String imagePathThumb;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImagePathThumb() {
        return imagePathThumb;
    }
}
