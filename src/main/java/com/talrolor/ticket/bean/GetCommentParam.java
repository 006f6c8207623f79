/*
 * Paging, id and comment-type fields with no constructor, getters or setters.
 */
package com.talrolor.ticket.bean;

public class GetCommentParam {
    private int page;
    private int size;
    private String ID;
    private String typeId;
}
