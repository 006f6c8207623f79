/*
 * Serializable holder for one comment's id, time, text, status, images, ownership flag and venue
 * id, with a constructor that fills everything except the venue id.
 */
package com.talrolor.comment.bean;

import java.io.Serializable;
import java.util.List;

public class CommentBaseBean implements Serializable {

    public String  id;
    public String   date;//    评论时间
    public String   content_desc;// 评论内容
    public int comment_status;// 评论状态
    List<String> comment_imgs;// 评论图片
    /**
     * Stored as an int; getComment_ismy turns it into a boolean.
     */
    private int comment_ismy;// 是否是自己的评论
    public String venue_id;

    public CommentBaseBean() {
    }

    public CommentBaseBean(String id,String date, String content_desc, int comment_status, List<String> comment_imgs,int comment_ismy) {
        this.id=id;
        this.date = date;
        this.content_desc = content_desc;
        this.comment_status = comment_status;
        this.comment_imgs = comment_imgs;
        this.comment_ismy = comment_ismy;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public void setComment_ismy(int comment_ismy) {
        this.comment_ismy = comment_ismy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Writes the same date field as setDate, so whichever of the two runs last decides the value.
     */
    public void setCreated_at(String date) {
        this.date = date;
    }

    public void setContent_desc(String content_desc) {
        this.content_desc = content_desc;
    }

    public void setComment_imgs(List<String> comment_imgs) {
        this.comment_imgs = comment_imgs;
    }

    public String getId() {
        return id;
    }

    public int getComment_status() {
        return comment_status;
    }

    public String getContent_desc() {
        return content_desc;
    }

    public List<String> getComment_imgs() {
        return comment_imgs;
    }

    /**
     * Only 1 gives true; 0, the default from the no-arg constructor, and any other value give
     * false.
     */
    public boolean getComment_ismy() {
        return comment_ismy == 1;
    }
}
