/*
 * Read-only comment entry made of author name, icon, text, date string and image list.
 */
package com.talrolor.store.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of a product's comment list.
 */
public class MallCommentListEntity implements Serializable {
    private int id;
    private String name;
    private String icon;
    private String content;
    private String comment_date;
    private List<String> image;
    /**
     * Kept as the raw int; this class gives its values no meaning.
     */
    private int current_user_owner;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getComment_date() {
        return comment_date;
    }

    public List<String> getImage() {
        return image;
    }

    public int getCurrent_user_owner() {
        return current_user_owner;
    }
}
