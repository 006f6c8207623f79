/*
 * One page of venue comments, returned by venue_evaluate_page and nested inside
 * DetailTagCommentBean. It holds two counts, a total and the current user's own, plus two
 * CommentBean lists: all comments and the user's own. Every member is a plain getter or setter
 * with no derived values.
 */
package com.talrolor.venue.entity;

import com.talrolor.comment.bean.CommentBean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>评论列表 </p >
 */
public class CommentListBean implements Serializable {

    /**
     * my_comments_num : 0
     * comment_total_num : 0
     * comments : []
     * my_comments : []
     */

    private int my_comments_num;
    /**
     * The counts are stored separately from the lists. Nothing here keeps comment_total_num equal
     * to comments.size() or my_comments_num equal to my_comments.size().
     */
    private int comment_total_num;
    private List<CommentBean> comments;
    private List<CommentBean> my_comments;

    public void setMy_comments_num(int my_comments_num) {
        this.my_comments_num = my_comments_num;
    }

    public void setComment_total_num(int comment_total_num) {
        this.comment_total_num = comment_total_num;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setMy_comments(List<CommentBean> my_comments) {
        this.my_comments = my_comments;
    }

    public int getMy_comments_num() {
        return my_comments_num;
    }

    public int getComment_total_num() {
        return comment_total_num;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public List<CommentBean> getMy_comments() {
        return my_comments;
    }
}
