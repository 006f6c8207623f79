/*
 * Read-only container for a page of comments and their total count; the count is held as a String
 * and is not tied to the list's size.
 */
package com.talrolor.hotel.bean;

import com.talrolor.comment.bean.CommentBean;

import java.io.Serializable;
import java.util.List;

public class HotelCommentBean implements Serializable {

    List<CommentBean> comments;

    public List<CommentBean> getComments() {
        return comments;
    }

    String comment_total_num;

    public String getComment_total_num() {
        return comment_total_num;
    }
}
