/*
 * Serializable model of one comment row: author id, name and avatar, text, images, comment and
 * follow-up dates, score, type and ownership flags, plus a nested list of replies. The only setter
 * is setComment_score, so every other field keeps whatever it was filled with when the object was
 * built.
 */
package com.talrolor.comment.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable{

    private String id;
    private String user_id;
    private String name;
    private String icon;//    用户头像地址
    private String content;//    评论内容
    private int state;//    评论类型（回复加精追评等）
    private String review_msg;//    评论筛选说明
    /**
     * Kept as a raw int, unlike CommentBaseBean, which exposes its flag as a boolean, so callers
     * compare the value themselves.
     */
    private int comment_ismy;//    是否是自己的评论
    private int comment_flag;
    private String comment_date;//评论时间
    private String change_comment_date;//追评时间
    private String comment_score;
    private List<String> image;//    评论图片
    private List<ReplyBean> reply;//    评论回复列表

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public String getReview_msg() {
        return review_msg;
    }

    public int getComment_ismy() {
        return comment_ismy;
    }

    public int getComment_flag() {
        return comment_flag;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public String getComment_score() {
        return comment_score;
    }

    public List<String> getImage() {
        return image;
    }

    /**
     * Returns the reply field itself, not a copy, and null if nothing filled it.
     */
    public List<ReplyBean> getReplyList() {
        return reply;
    }

    public String getComment_date() {
        return comment_date;
    }

    public String getChange_comment_date() {
        return change_comment_date;
    }

    /**
     * Each reply holds its text, time and replier name as strings. It is Serializable so that a
     * CommentBean can be serialized whole together with its replies.
     */
    public static class ReplyBean implements Serializable{
        private String reply;//    回复内容
        private String reply_date;//    回复时间
        private String reply_name;// 回复人名称

        public String getReply() {
            return reply;
        }

        public String getReply_date() {
            return reply_date;
        }

        public String getReply_name() {
            return reply_name;
        }
    }
}
