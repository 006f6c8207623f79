/*
 * Holds one help article entry from a response. Only the id and subject can be read; the other
 * fields have no getters.
 */
package com.talrolor.udesk.bean;

public class ArticlesBean {

    private int id;
    private String category_id;
    private String section_id;
    private String subject;
    private String category;
    private String section;

    public int getId() {
        return this.id;
    }

    public String getSubject() {
        return this.subject;
    }
}
