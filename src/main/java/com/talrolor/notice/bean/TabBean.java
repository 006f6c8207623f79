/*
 * Read-only notice category from the tag endpoint: id, display name, article count and read flag;
 * Serializable so it can be put into an Intent or Bundle.
 */
package com.talrolor.notice.bean;

import java.io.Serializable;

public class TabBean implements Serializable {

    private int id;
    private String type_name;
    private int article_count;
    private int is_read;

    public TabBean(int id, String type_name, int article_count, int is_read) {
        this.id = id;
        this.type_name = type_name;
        this.article_count = article_count;
        this.is_read = is_read;
    }

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getArticle_count() {
        return article_count;
    }
}
