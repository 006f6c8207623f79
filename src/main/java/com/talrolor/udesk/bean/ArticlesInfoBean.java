/*
 * Article details returned by getArticlesInfo; only the content body is exposed.
 */
package com.talrolor.udesk.bean;

public class ArticlesInfoBean {

    private int id;
    private String subject;
    private String category;
    private String section;
    private String content;


    public String getContent() {
        return this.content;
    }
}
