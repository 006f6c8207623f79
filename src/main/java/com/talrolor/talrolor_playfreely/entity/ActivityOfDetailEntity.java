/*
 * Read-only holder for one activity from getActivityListByIdList, exposing its id, title and
 * poster thumbnail.
 */
package com.talrolor.talrolor_playfreely.entity;

public class ActivityOfDetailEntity {
    private String id;
    private String title;
    private String postersThumb;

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
