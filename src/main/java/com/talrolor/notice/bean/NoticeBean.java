/*
 * Gson-mapped notice article row shown in the list; its URL opens the detail page and is_read
 * drives the read state.
 */
package com.talrolor.notice.bean;

import com.google.gson.Gson;

public class NoticeBean {

    /**
     * Gson binds JSON keys to these field names directly, so renaming a field stops it from being
     * filled.
     */
    private int id;
    private String article_title;
    private String article_created_date;
    private String article_sub_content;
    private String article_url;
    /**
     * The list screen writes 2 here when a row is tapped, before opening its URL.
     */
    private int is_read;
    /**
     * Parses one JSON object; malformed JSON makes Gson throw, and absent keys leave defaults of 0
     * or null.
     */
    public static NoticeBean objectFromData(String str) {

        return new Gson().fromJson(str, NoticeBean.class);
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_created_date() {
        return article_created_date;
    }

    public void setArticle_created_date(String article_created_date) {
        this.article_created_date = article_created_date;
    }

    public String getArticle_sub_content() {
        return article_sub_content;
    }

    public void setArticle_sub_content(String article_sub_content) {
        this.article_sub_content = article_sub_content;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
