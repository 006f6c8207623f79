/*
 * Read-only entry in a venue's activity list, holding an id, a thumbnail poster URL and a title;
 * it has no setters.
 */
package com.talrolor.venue.entity;

/**
 * <p>活动详情实体类 </p >
 */
public class ActivityOfDetailEntity {
    private String id;
    private String  postersThumb;//缩略图海报URL
    private String title;

    public String getId() {
        return id;
    }

    public String getPostersThumb() {
        return postersThumb;
    }

    public String getTitle() {
        return title;
    }
}
