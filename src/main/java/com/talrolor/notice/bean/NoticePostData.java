/*
 * Holds the three query values of a notice list request (type id, page and search title), set
 * together in the constructor.
 */
package com.talrolor.notice.bean;

public class NoticePostData {

    private String search_title;
    private int page;

    private int type_id;

    /**
     * Argument order matches the typed getNotice_list call: type id, then page, then title.
     */
    public NoticePostData(int type_id, int page, String search_title) {
        this.type_id = type_id;
        this.page = page;
        this.search_title = search_title;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSearch_title() {
        return search_title;
    }

    public void setSearch_title(String search_title) {
        this.search_title = search_title;
    }
}
