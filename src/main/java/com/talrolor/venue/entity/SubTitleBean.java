/*
 * Pairs a title with right-side text, and its title getter adds a colon when none is present.
 */
package com.talrolor.venue.entity;

import java.io.Serializable;

public class SubTitleBean implements Serializable {
    private String title;
    private String right_title;

    /**
     * Adds a full-width colon only when the title has no ASCII or full-width colon anywhere in it.
     * For example, "Hours" becomes "Hours：" while "Hours:" stays unchanged. A null title throws
     * NullPointerException.
     */
    public String getTitle() {
        return title.contains(":") || title.contains("：") ?  title : title + "：";
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getRight_title() {
        return right_title;
    }

    public void setRight_title(String right_title) {
        this.right_title = right_title;
    }
}
