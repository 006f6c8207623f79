/*
 * Holds one read-only comment: the author's name, an icon, the text and a date, all as Strings.
 * The date is kept as the text received, and any field may be null.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A comment on a takeaway restaurant.
 */
public class RestaurantsCommentEntity implements Serializable {
    private String name;
    private String icon;
    private String content;
    private String comment_date;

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
}
